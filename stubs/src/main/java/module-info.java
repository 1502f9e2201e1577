// Stand-in for the host program's API module: only what the mDNS plug-in calls.
module com.obteren.discoinferno {

	exports com.obteren.discoinferno.event;
	exports com.obteren.discoinferno.service;
}

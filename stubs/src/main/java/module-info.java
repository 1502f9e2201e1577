// Stand-in for the host program's API module: only what the mDNS plug-in calls, and the example.
module com.obteren.discoinferno {

	exports com.obteren.discoinferno.event;
	exports com.obteren.discoinferno.service;
	uses com.obteren.discoinferno.service.HostFinder;
}

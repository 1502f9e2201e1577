/**
 * Depends on the core discovery module and JmDNS, and registers MDNSHostFinder as a HostFinder
 * service provider.
 */
module com.obteren.discoinferno.mdns {

	requires transitive com.obteren.discoinferno;
	requires org.slf4j;
	requires javax.jmdns;

	exports com.obteren.discoinferno.mdns;
	provides com.obteren.discoinferno.service.HostFinder with com.obteren.discoinferno.mdns.impl.MDNSHostFinder;
}

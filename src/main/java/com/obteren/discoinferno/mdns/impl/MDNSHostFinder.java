/*
 * Finds hosts by asking JmDNS for workstation services, keeping one JmDNS instance for each local
 * interface address across calls. getHosts looks up or creates the discovery for the address,
 * lists the workstation services and reports each of their addresses to the callback under the
 * given phase. Each discovery also listens for announced service types, logging and recording
 * them.
 */
package com.obteren.discoinferno.mdns.impl;

import com.obteren.discoinferno.event.ProgressCallback;
import com.obteren.discoinferno.event.ProgressPhase;
import com.obteren.discoinferno.service.HostFinder;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceInfo;
import javax.jmdns.ServiceTypeListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MDNSHostFinder implements HostFinder {

	final static Logger LOG = LoggerFactory.getLogger(MDNSHostFinder.class);
	public final static int TIMEOUT = 3000;
	/**
	 * Keyed by originating address, so repeated scans from one interface reuse the same JmDNS
	 * instance.
	 */
	private Map<InetAddress, MDNSDiscovery> map = new HashMap<>();

	public void getHosts(ProgressCallback callback, ProgressPhase phase, InetAddress originatingAddress) throws IOException {
		MDNSDiscovery discovery = map.get(originatingAddress);
		if (discovery == null) {
			discovery = new MDNSDiscovery(originatingAddress);
			map.put(originatingAddress, discovery);
		}
		// A null result reports nothing. A service may carry several addresses, and every one is
		// passed to the callback.
		ServiceInfo[] info = discovery.mdns.list("_workstation._tcp.local.");
		if (info != null) {
			for (int i = 0; i < info.length; i++) {
				for (InetAddress addr : info[i].getInetAddresses()) {
					callback.hostFound(phase, addr);
				}
			}
		}
	}

	public String getName() {
		return "mDNS";
	}

	class MDNSDiscovery implements ServiceTypeListener {

		private JmDNS mdns;
		private List<String> types = new ArrayList<>();
		/**
		 * Creation time used by waitForTypes. For example, if the discovery was created 1200 ms
		 * ago, it sleeps the remaining 1800 ms of TIMEOUT.
		 */
		private long started = System.currentTimeMillis();

		MDNSDiscovery(InetAddress address) throws IOException {
			// If creation throws IOException, it propagates out of getHosts before the map is
			// updated, so nothing is cached.
			mdns = JmDNS.create(address);
			mdns.addServiceTypeListener(this);
		}

		void waitForTypes() throws InterruptedException {
			long now = System.currentTimeMillis();
			long diff = now - started;
			if (diff < TIMEOUT) {
				Thread.sleep(TIMEOUT - diff);
			}

		}

		@Override
		public void subTypeForServiceTypeAdded(ServiceEvent event) {
			LOG.info("mDNS Sub Type for Service type Added " + event.getName() + ", " + event.getType());
		}

		@Override
		public void serviceTypeAdded(ServiceEvent event) {
			LOG.info("Adding mDNS server type " + event.getName() + ", " + event.getType());
			types.add(event.getType());
		}
	}
}

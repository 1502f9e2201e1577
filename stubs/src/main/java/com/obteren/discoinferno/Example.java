// Stand-in for the host program: prints the hosts that each HostFinder finds from the address given.
package com.obteren.discoinferno;

import com.obteren.discoinferno.event.ProgressPhase;
import com.obteren.discoinferno.service.HostFinder;

import java.net.InetAddress;
import java.util.ServiceLoader;

public class Example {

	public static void main(String[] args) throws Exception {
		InetAddress address = InetAddress.getByName(args[0]);
		for (HostFinder finder : ServiceLoader.load(HostFinder.class)) {
			finder.getHosts((phase, host) -> System.out.println(finder.getName() + ": " + host.getHostAddress()), new ProgressPhase(), address);
		}
		// The finders' JmDNS threads would keep the JVM running.
		System.exit(0);
	}
}

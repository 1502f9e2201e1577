/*
 * Tests the mDNS HostFinder plug-in: that ServiceLoader finds it under the name "mDNS", and that
 * it reports the addresses of two workstation services announced by local JmDNS instances and logs
 * their type to standard error. The seconds helper makes one getHosts call and adds each reported
 * address to the shared found set. It also checks that the phase comes back unchanged and returns
 * the time taken, so timings can tell reuse from a fresh wait.
 */
package com.obteren.discoinferno.mdns;

import static org.junit.jupiter.api.Assertions.*;

import com.obteren.discoinferno.event.ProgressPhase;
import com.obteren.discoinferno.service.HostFinder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.util.HashSet;
import java.util.ServiceLoader;
import java.util.Set;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;

import org.junit.jupiter.api.Test;

// Runs in a network namespace of its own (pom.xml): 127.0.0.2 and 127.0.0.3 are workstations.
class MDNSTest {

	/**
	 * A single shared instance lets the callback check identity with assertSame, not just
	 * equality.
	 */
	final static ProgressPhase PHASE = new ProgressPhase();

	Set<String> found = new HashSet<>();

	@Test
	void loadedByServiceLoader() {
		// In a named module, ServiceLoader.load throws ServiceConfigurationError unless that
		// module declares uses of the service, so the declaration is added at run time.
		getClass().getModule().addUses(HostFinder.class);
		assertEquals("mDNS", ServiceLoader.load(HostFinder.class).findFirst().orElseThrow().getName());
	}

	@Test
	void findsWorkstationsAndLogsTypes() throws Exception {
		try (JmDNS one = workstation("127.0.0.2"); JmDNS two = workstation("127.0.0.3")) {
			HostFinder finder = MDNS.mdns();
			PrintStream err = System.err;
			ByteArrayOutputStream log = new ByteArrayOutputStream();
			// Autoflush makes sure every message the finder writes reaches log before it is read.
			System.setErr(new PrintStream(log, true));
			seconds(finder);
			System.setErr(err);
			assertEquals(Set.of("127.0.0.2", "127.0.0.3"), found);
			assertTrue(log.toString().contains("type , _workstation._tcp.local."));
			// The same finder reuses its discovery; a new one waits again.
			found.clear();
			assertTrue(seconds(finder) < 2);
			assertEquals(Set.of("127.0.0.2", "127.0.0.3"), found);
			assertTrue(seconds(MDNS.mdns()) > 3);
		}
	}

	double seconds(HostFinder finder) throws IOException {
		long start = System.nanoTime();
		finder.getHosts((phase, host) -> {
			assertSame(PHASE, phase);
			found.add(host.getHostAddress());
		}, PHASE, InetAddress.getByName("127.0.0.1"));
		// Nanoseconds over 1e9 give seconds, so 3.5e9 elapsed gives 3.5.
		return (System.nanoTime() - start) / 1e9;
	}

	JmDNS workstation(String address) throws IOException {
		// Binds this responder to the given loopback address and uses that address as its host
		// name.
		JmDNS mdns = JmDNS.create(InetAddress.getByName(address), address);
		// Port 9 and the empty text are never checked; only the address the finder reports for the
		// service counts.
		mdns.registerService(ServiceInfo.create("_workstation._tcp.local.", address, 9, ""));
		return mdns;
	}
}

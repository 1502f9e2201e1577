// Stand-in for the host program's API: a plug-in that finds hosts.
package com.obteren.discoinferno.service;

import com.obteren.discoinferno.event.ProgressCallback;
import com.obteren.discoinferno.event.ProgressPhase;

import java.io.IOException;
import java.net.InetAddress;

public interface HostFinder {

	void getHosts(ProgressCallback callback, ProgressPhase phase, InetAddress originatingAddress) throws IOException;

	String getName();
}

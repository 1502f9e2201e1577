// Stand-in for the host program's API: told of each host that a finder finds.
package com.obteren.discoinferno.event;

import java.net.InetAddress;

public interface ProgressCallback {

	void hostFound(ProgressPhase phase, InetAddress host);
}

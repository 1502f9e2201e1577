/*
 * Static factory that hands out a new mDNS-backed host finder on each call.
 */
package com.obteren.discoinferno.mdns;

import com.obteren.discoinferno.mdns.impl.MDNSHostFinder;
import com.obteren.discoinferno.service.HostFinder;

public class MDNS {
	
	public final static HostFinder mdns() {
		return new MDNSHostFinder();
	}
}

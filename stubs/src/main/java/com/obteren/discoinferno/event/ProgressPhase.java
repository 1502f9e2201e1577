// Stand-in for the host program's API: the phase of a search, only passed through.
package com.obteren.discoinferno.event;

public class ProgressPhase {
}

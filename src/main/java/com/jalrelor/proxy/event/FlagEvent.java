/*
 * Event carrying one boolean; RemindReceiver posts it with true.
 */
package com.jalrelor.proxy.event;

public class FlagEvent {
	private boolean flag;

	public FlagEvent(boolean flag) {
		this.flag = flag;
	}

	public boolean getFlag() {
		return flag;
	}
}

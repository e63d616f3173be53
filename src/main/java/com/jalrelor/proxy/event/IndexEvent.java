/*
 * Event carrying an int index in a public, writable field.
 */
package com.jalrelor.proxy.event;

public class IndexEvent {
	public int index;
	public IndexEvent(int index){
		this.index=index;
	}
}

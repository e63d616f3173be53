/*
 * Event pairing a Level0Item with an int position, both set once in the constructor and returned
 * unchanged by the getters.
 */
package com.jalrelor.proxy.event;

import com.jalrelor.proxy.model.Level0Item;

public class ItemPositionEvent {

	private Level0Item item;
	private int position;

	public ItemPositionEvent(Level0Item item, int position) {
		this.item = item;
		this.position = position;
	}

	public Level0Item getItem() {
		return item;
	}

	public int getPosition() {
		return position;
	}
}

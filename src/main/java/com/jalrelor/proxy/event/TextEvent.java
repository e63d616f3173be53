/*
 * Event carrying one String text, returned by getText.
 */
package com.jalrelor.proxy.event;

public class TextEvent {
	private String text;

	public TextEvent(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}
}

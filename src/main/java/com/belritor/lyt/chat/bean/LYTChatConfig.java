/*
 * Public holder that keeps an LYTChatConfigPrivate given at construction and offers no accessors.
 */
package com.belritor.lyt.chat.bean;

public class LYTChatConfig {
	private LYTChatConfigPrivate mChatConfigPrivate;

	public LYTChatConfig(LYTChatConfigPrivate mChatConfigPrivate) {
		super();
		this.mChatConfigPrivate = mChatConfigPrivate;
	}
}

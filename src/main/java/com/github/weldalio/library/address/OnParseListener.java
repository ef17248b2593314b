/*
 * Listener for a parse outcome: completion without data, or failure with a message.
 */
package com.github.weldalio.library.address;

public interface OnParseListener {
	public void onComplete();
	
	public void onFailure(String msg);
}

/*
 * Wraps a command message body made of an action and a content string. It moves across Android
 * parcels by writing the two strings and reading them back in the same fixed order.
 */
package com.belritor.lyt.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LYTCMDMessageBody extends LYTMessageBody implements Parcelable {

	protected LYTCMDMessageBody(Parcel in) {
		// same order as writeToParcel: content first, then action
		String content = in.readString();
		String action = in.readString();
		lytObject = new LYTZCMDMessageBody(content, action);
		((LYTZCMDMessageBody) lytObject).setAction(action);
		((LYTZCMDMessageBody) lytObject).setContent(content);
	}

	/**
	 * Parameters come as action then content, the reverse of the order the wrapped body's
	 * constructor takes them.
	 */
	public LYTCMDMessageBody(String action, String content) {
		lytObject = new LYTZCMDMessageBody(content, action);
		((LYTZCMDMessageBody) lytObject).setAction(action);
		((LYTZCMDMessageBody) lytObject).setContent(content);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Content is written before action, and the Parcel constructor reads them in that same
		// order; changing either side alone would swap the two values.
		dest.writeString(((LYTZCMDMessageBody) lytObject).getContent());
		dest.writeString(((LYTZCMDMessageBody) lytObject).getAction());
	}

	/**
	 * Android calls this creator to rebuild instances from a parcel through the protected
	 * constructor.
	 */
	public static final Parcelable.Creator<LYTCMDMessageBody> CREATOR = new Parcelable.Creator<LYTCMDMessageBody>() {
		@Override
		public final LYTCMDMessageBody createFromParcel(Parcel source) {
			return new LYTCMDMessageBody(source);
		}

		@Override
		public final LYTCMDMessageBody[] newArray(int size) {
			return new LYTCMDMessageBody[size];
		}
	};
}

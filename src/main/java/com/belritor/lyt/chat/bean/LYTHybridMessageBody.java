/*
 * Parcelable message body with no state of its own. Writing adds nothing to the parcel and reading
 * consumes nothing, so a round trip gives a fresh empty instance.
 */
package com.belritor.lyt.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LYTHybridMessageBody extends LYTMessageBody implements Parcelable {

	/**
	 * This is the only constructor, so code outside the package or subclasses gets instances
	 * through CREATOR.
	 */
	protected LYTHybridMessageBody(Parcel in) {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	public static final Parcelable.Creator<LYTHybridMessageBody> CREATOR = new Parcelable.Creator<LYTHybridMessageBody>() {
		@Override
		public final LYTHybridMessageBody createFromParcel(Parcel source) {
			return new LYTHybridMessageBody(source);
		}

		@Override
		public final LYTHybridMessageBody[] newArray(int size) {
			return new LYTHybridMessageBody[size];
		}
	};
}

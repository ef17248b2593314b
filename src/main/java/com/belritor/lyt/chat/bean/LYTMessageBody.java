/*
 * Abstract message body whose subclasses keep their wrapped LYTZMessageBody in lytObject.
 */
package com.belritor.lyt.chat.bean;

import android.os.Parcelable;

public abstract class LYTMessageBody extends LYTBase<LYTZMessageBody> implements Parcelable {
    protected LYTZMessageBody lytObject;

}

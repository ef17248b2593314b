/*
 * Bundles the fields of one share as immutable values and looks up the app's display name on
 * demand.
 */
package com.github.dortelio.cf;

import android.content.Context;

/**
 * What to share: a title, text, link and image; the app's name is taken from the context.
 */
public class ShareRequest extends Request {

    private final String mTitle;
    private final String mContent;
    private final String mLink;
    private final String mImageUrl;

    public ShareRequest(Context context, String title, String content, String link, String imageUrl) {
        super(context);
        mTitle = title;
        mContent = content;
        mLink = link;
        mImageUrl = imageUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getContent() {
        return mContent;
    }

    public String getLink() {
        return mLink;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public String getAppName() {
        // Loads the app's label through the package manager on each call, using the context that
        // the Request superclass keeps.
        return mContext.getApplicationInfo().loadLabel(mContext.getPackageManager()).toString();
    }
}

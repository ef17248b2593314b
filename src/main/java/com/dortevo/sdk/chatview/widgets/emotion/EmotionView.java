/*
 * Hosts a ViewPager that fills the frame and gives it a pager adapter built from an emotion group.
 * setEmotionGroup picks the adapter from the first emotion alone. A non-null uri chooses the uri
 * adapter; otherwise, including for an empty group, it uses the resource adapter. Clicks go to the
 * listener passed in with the group.
 */
package com.dortevo.sdk.chatview.widgets.emotion;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.dortevo.sdk.chatview.widgets.emotion.adapter.EmotionPagerAdapter;
import com.dortevo.sdk.chatview.widgets.emotion.adapter.ResourcePagerAdapter;
import com.dortevo.sdk.chatview.widgets.emotion.adapter.UriPagerAdapter;
import com.dortevo.sdk.chatview.widgets.emotion.model.Emotion;
import com.dortevo.sdk.chatview.widgets.emotion.model.EmotionGroup;

/**
 * Pages of an emotion group; drawable emotions use ResourcePagerAdapter, uri ones UriPagerAdapter.
 */
public class EmotionView extends FrameLayout {
    private final ViewPager viewPager;

    public interface OnEmotionClickListener {
        void onEmotionClick(Emotion emotion, View view, String tag);

        void onActionClick(Emotion action, String tag);
    }

    public EmotionView(Context context) {
        this(context, null);
    }

    public EmotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // Android saves and restores view state only for views with an id, so the pager gets a
        // fresh unique one.
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setEmotionGroup(EmotionGroup group, OnEmotionClickListener listener) {
        boolean byUri = !group.emotions.isEmpty() && group.emotions.get(0).getUri() != null;
        EmotionPagerAdapter adapter = byUri ? new UriPagerAdapter(getContext(), viewPager, group, listener)
                : new ResourcePagerAdapter(getContext(), viewPager, group, listener);
        viewPager.setAdapter(adapter);
    }
}

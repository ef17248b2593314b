/*
 * Measures every attached child with unbounded height and makes the pager exactly as tall as the
 * tallest one. This applies unless the parent already fixed the height.
 */
package com.norvevik.lyygame.presentation.view.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A ViewPager as tall as its current page, so it can sit inside a scrolling page.
 */
public class ExViewPager extends ViewPager {

    public ExViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            // UNSPECIFIED lets each page report its natural height. Inside a scrolling parent, the
            // height spec the pager receives would not give that.
            getChildAt(i).measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, getChildAt(i).getMeasuredHeight());
        }
        // Under an EXACTLY spec from the parent, that height is kept and the children's heights
        // are ignored.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

/*
 * A LinearLayout that, while setNeedIntercept(true) is in effect, takes every touch from its
 * children.
 */
package com.dortevo.sdk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class ShieldLinearLayout extends LinearLayout {
    private boolean needIntercept;
    public ShieldLinearLayout(Context context) {
        super(context);
    }

    public ShieldLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShieldLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true sends this and later events of the gesture to the layout's own
        // onTouchEvent, and the children stop receiving them.
        if (needIntercept){
            return true;
        }else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    public void setNeedIntercept(boolean isNeedIntercept){
        this.needIntercept = isNeedIntercept;
    }
}

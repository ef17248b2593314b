package com.dortevo.sdk.chatview.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.dortevo.sdk.chatview.utils.ScreenUtil;

/**
 * Root of a window that resizes for the soft keyboard: a drop of its height by more than 100 dp
 * below the tallest height seen at this width means the keyboard is up, and the return means it
 * went down.
 */
public class KeyboardDetectorRelativeLayout extends RelativeLayout {
    private OnSoftKeyboardListener listener;
    private int fullHeight;
    private boolean keyboardShown;

    public interface OnSoftKeyboardListener {
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHidden();
    }

    public KeyboardDetectorRelativeLayout(Context context) {
        super(context);
    }

    public KeyboardDetectorRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSoftKeyboardListener(OnSoftKeyboardListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            // A new width (first layout or rotation) starts the measure again.
            fullHeight = 0;
        }
        // The tallest height seen at this width counts as the height with no keyboard.
        fullHeight = Math.max(fullHeight, h);
        // With a 1920 px full height and a current 1100, this is 820. At density 3, 100 dp is 300
        // px, so the keyboard counts as shown.
        int keyboardHeight = fullHeight - h;
        if (keyboardHeight > ScreenUtil.dip2px(getContext(), 100)) {
            keyboardShown = true;
            if (listener != null) {
                // Fires again on each resize while the keyboard stays up.
                listener.onKeyboardShown(keyboardHeight);
            }
        } else if (keyboardShown) {
            keyboardShown = false;
            if (listener != null) {
                listener.onKeyboardHidden();
            }
        }
    }
}

/*
 * A button with the three standard view constructors, each passing its arguments unchanged to
 * AppCompatButton. The two-argument constructor is the one layout inflation calls.
 */
package com.norvevik.lyygame.presentation.view.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * A plain button, such as the splash's skip button.
 */
public class SimpleButton extends AppCompatButton {

    public SimpleButton(Context context) {
        super(context);
    }

    public SimpleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

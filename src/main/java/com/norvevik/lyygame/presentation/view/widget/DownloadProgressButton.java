package com.norvevik.lyygame.presentation.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * A button that shows a download: its state, and while downloading, the part done as a bar behind
 * its text.
 */
public class DownloadProgressButton extends AppCompatButton {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_FINISH = 2;

    private final Paint mProgressPaint = new Paint();
    private int mState = STATE_NORMAL;
    private int mProgress;

    public DownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgressPaint.setColor(0x8800C853);
    }

    public int getState() {
        return mState;
    }

    public int getProgress() {
        return mProgress;
    }

    /** Sets the state, the percent done (0-100) and the text shown. */
    public void setState(int state, int progress, CharSequence text) {
        mState = state;
        // Out-of-range values are clamped, so -5 becomes 0 and 120 becomes 100.
        mProgress = Math.max(0, Math.min(100, progress));
        setText(text);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mState == STATE_DOWNLOADING) {
            // Width 300 at 40 percent gives a bar 120 px wide. Other states keep the progress but
            // draw no bar.
            canvas.drawRect(0, 0, getWidth() * mProgress / 100f, getHeight(), mProgressPaint);
        }
        // The background is already drawn, so the bar sits over it and under the text drawn here.
        super.onDraw(canvas);
    }
}

/*
 * Builds the scale-and-fade AnimationSets that the dialogs play when shown and hidden; both come
 * from one builder with mirrored values.
 */
package com.dortevo.sdk.views;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

/**
 * The dialogs' show and hide animations: a short grow and fade in, and the reverse.
 */
public final class AnimationLoader {

    public static AnimationSet getInAnimation(Context context) {
        return build(0.8f, 1.0f, 0.0f, 1.0f);
    }

    public static AnimationSet getOutAnimation(Context context) {
        return build(1.0f, 0.8f, 1.0f, 0.0f);
    }

    private static AnimationSet build(float fromScale, float toScale, float fromAlpha, float toAlpha) {
        AnimationSet set = new AnimationSet(true);
        // Scales about the view's centre. The in animation grows from 80% to full size while alpha
        // goes from 0 to 1, over 200 ms.
        set.addAnimation(new ScaleAnimation(fromScale, toScale, fromScale, toScale,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        set.addAnimation(new AlphaAnimation(fromAlpha, toAlpha));
        set.setDuration(200);
        // Keeps the end state, so after the out animation the view stays transparent at 80% size.
        set.setFillAfter(true);
        return set;
    }
}

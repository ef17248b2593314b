/*
 * Walks the app from its launcher activity: skip the splash, then sign in from the me page's tip.
 * After each step it prints the activity's class and title and every visible non-empty text in its
 * view tree. launch builds and sets up an activity from the class named in an intent's component.
 * print walks the decor view depth first.
 */
package com.norvevik.lyygame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvevik.lyygame.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the program in Robolectric, its Android host: launches the manifest's launcher activity,
 * follows each step and prints what the screen shows. Run with -Dtest=StartApp (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = launch(intent);
        print("launched", activity);
        // The skip click only records the next intent on the shadow; launch then builds that
        // activity from it.
        activity.findViewById(R.id.sb_skip).performClick();
        activity = launch(shadowOf(activity).getNextStartedActivity());
        print("skip clicked", activity);
        activity.findViewById(R.id.not_login_tip_tv).performClick();
        // Runs the work the sign-in click posted to the main looper before the screen is printed.
        shadowOf(Looper.getMainLooper()).idle();
        print("signed in from the not-logged-in tip", activity);
    }

    private static Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void print(String step, Activity activity) {
        System.out.println("== " + step + ": " + activity.getClass().getSimpleName() + " \"" + activity.getTitle() + "\"");
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        // A hidden or gone view ends its branch, so none of its children is printed either.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty text views are skipped. The indent is passed down unchanged, so every printed line
        // has the same depth.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }
}

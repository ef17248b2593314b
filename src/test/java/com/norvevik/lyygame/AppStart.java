package com.norvevik.lyygame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.norvevik.lyygame.data.db.manager.AccountManager;
import com.norvevik.lyygame.presentation.view.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Drives the app as a user does, from its start: splash, main screen, me page.
 */
public final class AppStart {

    /** Launches the app signed out, skips the splash and returns the main screen with the me page. */
    public static MainActivity mePage() throws Exception {
        // AccountManager is a single shared instance. Signing out first makes the me page show its
        // not-logged-in tip whatever an earlier test did.
        AccountManager.getInstance().signOut();
        // The manifest's launcher intent is used, so the test follows whichever activity the app
        // really starts with.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.norvevik.lyygame");
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        click(splash.findViewById(R.id.sb_skip));
        // The skip click asks for MainActivity; its intent is built here, since Robolectric starts
        // nothing on its own.
        return Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    /** The me page, signed in through its not-logged-in tip. */
    public static MainActivity signedIn() throws Exception {
        MainActivity main = mePage();
        click(main.findViewById(R.id.not_login_tip_tv));
        return main;
    }

    /** Clicks the view and lets the click's posted work run. */
    public static void click(View view) {
        view.performClick();
        // Work the click posts to the main looper runs only on idle. Without it, callers would see
        // state from before the click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view and starts the activity the click asked for. */
    public static AppCompatActivity open(Activity from, int viewId) throws Exception {
        click(from.findViewById(viewId));
        Intent next = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(AppCompatActivity.class), next)
                .setup().get();
    }

    /** The page a container activity hosts. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T page(AppCompatActivity activity) {
        // The cast is unchecked: a wrong T fails at the caller's assignment. It returns null if
        // main_container holds no fragment.
        return (T) activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }
}

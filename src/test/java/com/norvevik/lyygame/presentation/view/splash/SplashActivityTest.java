/*
 * Starts the app the way a launcher would, then checks the splash screen and where its skip button
 * leads. The launch intent comes from the manifest, and the splash activity is built from it. Then
 * skip is clicked, and the test checks that MainActivity was started and the splash is finishing.
 * MainActivity is then built from that same captured intent, and the test checks that it shows
 * MeFragment with the avatar and contact views in place.
 */
package com.norvevik.lyygame.presentation.view.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AppCompatActivity;

import com.norvevik.lyygame.R;
import com.norvevik.lyygame.presentation.view.main.MainActivity;
import com.norvevik.lyygame.presentation.view.me.MeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void launcherShowsSplashAndSkipOpensMePage() throws Exception {
        // getLaunchIntentForPackage resolves the activity that the manifest declares for
        // MAIN/LAUNCHER, so the cast below throws ClassCastException if any activity other than
        // SplashActivity is the launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.norvevik.lyygame");
        SplashActivity splash = (SplashActivity) Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        assertNotNull(splash.mSbSkip);
        // The advert image must be set as a bitmap drawable.
        assertTrue(splash.mLoginIv.getDrawable() instanceof BitmapDrawable);
        assertEquals("advert", splash.mLoginIv.getContentDescription());

        splash.findViewById(R.id.sb_skip).performClick();
        // getNextStartedActivity hands back the intent from the last startActivity and removes it
        // from Robolectric's queue. It gives null if nothing was started, which then fails on the
        // next line.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Building MainActivity from the captured intent passes on whatever extras the splash put
        // in it.
        AppCompatActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The cast throws if a fragment other than MeFragment sits in main_container.
        MeFragment me = (MeFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        assertTrue(me.isVisible());
        assertNotNull(main.findViewById(R.id.avatar_iv));
        assertNotNull(main.findViewById(R.id.layout_contact));
    }
}

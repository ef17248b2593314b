/*
 * Checks, under Robolectric, that QQShareHandler hands each share's outcome to the Callback
 * exactly once and keeps the caller's tag on it. The anonymous callback appends every result to
 * completed or failed. Each test makes one share call and then asserts the sizes and contents of
 * those two lists. setUp builds a started Activity and passes it to Cuttlefish.with before any
 * share. It also makes the one ShareRequest that every test reuses.
 */
package com.github.dortelio.cf.qq;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.github.dortelio.cf.Callback;
import com.github.dortelio.cf.Cuttlefish;
import com.github.dortelio.cf.Result;
import com.github.dortelio.cf.ShareRequest;
import com.github.dortelio.cf.ShareResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QQShareHandlerTest {

    /**
     * JUnit creates a new instance for each test method, so these lists count only the current
     * test's calls.
     */
    private final List<Result> completed = new ArrayList<>();
    private final List<Result> failed = new ArrayList<>();
    private final Callback<ShareResult> callback = new Callback<ShareResult>() {
        @Override
        public void onComplete(ShareResult result) {
            completed.add(result);
        }

        @Override
        public void onFailure(Result result) {
            failed.add(result);
        }
    };
    private Activity activity;
    private ShareRequest request;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Cuttlefish.with(activity);
        request = new ShareRequest(activity, "Title", "Text", "https://example.com/game", "https://example.com/icon.png");
    }

    @Test
    public void shareToQqReachesCallbackWithTag() {
        QQShareHandler.get(QQShareHandler.QQ).share(activity, request, callback, "qq-tag");
        assertEquals(1, completed.size());
        assertEquals("qq-tag", completed.get(0).getTag());
        assertEquals(0, failed.size());
    }

    @Test
    public void shareToQzoneReachesCallbackWithTag() {
        QQShareHandler.get(QQShareHandler.QZONE).share(activity, request, callback, "qzone-tag");
        assertEquals(1, completed.size());
        assertEquals("qzone-tag", completed.get(0).getTag());
        assertEquals(0, failed.size());
    }

    @Test
    public void shareWithoutQqAppIdFailsWithTag() {
        Application app = RuntimeEnvironment.getApplication();
        // Removes QQ_APP_ID from the package's metadata through the Robolectric package manager
        // shadow, so the share below runs as if the app declared no such entry.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.remove("QQ_APP_ID");
        QQShareHandler.get().share(activity, request, callback, "tag");
        assertEquals(0, completed.size());
        assertEquals(1, failed.size());
        assertEquals(-2147483646, failed.get(0).getCode());
        assertEquals("tag", failed.get(0).getTag());
    }

    @Test
    public void resultAfterCompletionReachesNoCallback() {
        QQShareHandler handler = QQShareHandler.get();
        handler.share(activity, request, callback, "tag");
        // Feeds in a cancelled result after the share has already completed. The counts stay at
        // one and zero, so the handler must not call the callback a second time.
        handler.onActivityResult(10103, Activity.RESULT_CANCELED, null);
        assertEquals(1, completed.size());
        assertEquals(0, failed.size());
    }
}

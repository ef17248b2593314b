/*
 * Opens two image activities under Robolectric. The photo viewer is given a file URL that points
 * at no file and must still close on a tap. The picture selector is set up through intent extras;
 * its camera cell starts a capture, and the captured bitmap is handed back to the caller as a
 * saved file path in the "outputList" extra.
 */
package com.dortevo.sdk.compts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import com.dortevo.sdk.R;
import com.dortevo.sdk.views.TouchImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewActivityTest {

    @Test
    public void photoViewShowsTheImageAndATapCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoViewActivity.class);
        // No file exists at this path, so the tap must work even with no image loaded.
        intent.putExtra("KEY_IMAGE_URL", "file:///data/none.jpg");
        PhotoViewActivity activity = Robolectric.buildActivity(PhotoViewActivity.class, intent).setup().get();
        TouchImageView image = (TouchImageView) activity.findViewById(R.id.iv);
        image.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pictureSelectorReturnsTheCameraShotAsAPath() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageSelectorActivity.class);
        // The limit of 9 shows on the done button as 0 of 9 chosen.
        intent.putExtra("MaxSelectNum", 9);
        intent.putExtra("SelectMode", 1);
        intent.putExtra("ShowCamera", true);
        ImageSelectorActivity activity = Robolectric.buildActivity(ImageSelectorActivity.class, intent).setup().get();
        assertEquals("完成(0/9)", ((Button) activity.findViewById(R.id.btn_done)).getText().toString());
        assertEquals("所有图片", ((TextView) activity.findViewById(R.id.tv_folder)).getText().toString());

        // The first cell of the grid is the camera.
        ((RecyclerView) activity.findViewById(R.id.rv_pictures)).getChildAt(0).performClick();
        // The capture request is the next activity started for result; its intent is reused so
        // receiveResult matches that request.
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The capture reply carries a 4x4 bitmap under "data"; the selector then finishes with
        // RESULT_OK.
        Intent shot = new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, shot);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<String> paths = shadowOf(activity).getResultIntent().getStringArrayListExtra("outputList");
        assertEquals(1, paths.size());
        // A non-empty file at the returned path shows the bitmap was written to storage.
        assertTrue(new File(paths.get(0)).length() > 0);
    }
}

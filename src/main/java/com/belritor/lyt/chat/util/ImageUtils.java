package com.belritor.lyt.chat.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

public class ImageUtils {

    /**
     * Longest side an image is sent with unless the original is asked for.
     */
    private static final int MAX_SIDE = 1280;

    /**
     * Decodes the header only, so outWidth and outHeight are filled and no pixels load. A file
     * that can't be decoded leaves sizes that aren't positive, so getScaledImage returns the path
     * unchanged.
     */
    public static BitmapFactory.Options getBitmapOptions(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }

    /**
     * The path of a smaller copy in the cache folder, or the path itself when the image is small
     * enough or can't be scaled.
     */
    public static String getScaledImage(Context context, String path) {
        BitmapFactory.Options options = getBitmapOptions(path);
        int sample = 1;
        // The sample only grows in powers of two. A 5000 px side tests 5000, 2500, 1250, so the
        // sample is 4 and the copy's side is about 1250.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        if (sample == 1) {
            return path;
        }
        BitmapFactory.Options scale = new BitmapFactory.Options();
        scale.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, scale);
        if (bitmap == null) {
            return path;
        }
        // The copy is named after the source's file name alone, so two sources with one name write
        // the same cache file.
        File out = new File(context.getCacheDir(), "scaled_" + new File(path).getName());
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            return out.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return path;
        } finally {
            // Runs whether compress succeeded or threw.
            bitmap.recycle();
        }
    }
}

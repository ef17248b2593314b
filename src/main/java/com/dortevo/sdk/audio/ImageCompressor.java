/*
 * Shrinks an image file and writes it as JPEG. compressImage first decodes only the bounds, takes
 * a power-of-two sample size from calculateSampleSize, then decodes the pixels at that size and
 * writes them to the target path.
 */
package com.dortevo.sdk.audio;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;

public final class ImageCompressor {
    private static int calculateSampleSize(BitmapFactory.Options options) {
        int height = options.outHeight;
        int width = options.outWidth;
        LogUtils.logDebug("", "origin, w= " + width + " h=" + height);
        int inSampleSize = 1;

        if (height > 650 || width > 450) {
            // Compares half of each side, so scaling starts only when both sides are at least
            // twice the 650×450 limits. Example: height 4000 and width 3000 give halves of 2000
            // and 1500. The size doubles to 2, then 4, and stops at 500 < 650, so the image
            // decodes at 1000×750. A 700×400 image stays at 1.
            final int heightRatio = height / 2;
            final int widthRatio = width / 2;

            while (heightRatio / inSampleSize >= 650
                    && widthRatio / inSampleSize >= 450) {
                inSampleSize *= 2;
            }
        }
        LogUtils.logDebug("", "sampleSize:" + inSampleSize);
        return inSampleSize;
    }

    private static ImageCompressor instance = new ImageCompressor();

    public static ImageCompressor getInstance() {
        return instance;
    }

    public static String compressImage(String srcPath, String targetPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;// 只读取图片尺寸
        // With inJustDecodeBounds set, this fills only outHeight and outWidth; the returned bitmap
        // is null and is replaced below.
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        options.inSampleSize = calculateSampleSize(options);
        options.inJustDecodeBounds = false;
        try {
            // Throwable is caught so an out-of-memory error during decoding is also absorbed,
            // leaving bitmap null.
            bitmap = BitmapFactory.decodeFile(srcPath, options);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(targetPath));
            // Re-encodes as JPEG at quality 80 whatever the source format was. Null is returned
            // when the source could not be decoded or writing fails.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bitmap.recycle();
            bos.flush();
            return targetPath;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

}

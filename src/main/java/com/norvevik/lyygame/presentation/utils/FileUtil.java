package com.norvevik.lyygame.presentation.utils;

import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * Where downloaded apk files are kept: one file per download url, named as the url's last part.
 */
public class FileUtil {

    public static String apkFileUrl(String apkUrl) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // Two urls ending in the same last segment share one file, e.g. .../a/game.apk and
        // .../b/game.apk.
        return new File(dir, Uri.parse(apkUrl).getLastPathSegment()).getAbsolutePath();
    }

    public static boolean isExistApkFile(String apkUrl) {
        return new File(apkFileUrl(apkUrl)).isFile();
    }
}

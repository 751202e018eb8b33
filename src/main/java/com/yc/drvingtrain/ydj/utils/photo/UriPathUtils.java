/*
 * Wraps a filesystem path in a file-scheme Uri built from a File.
 */
package com.yc.drvingtrain.ydj.utils.photo;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class UriPathUtils {

    public static Uri getUri(Context context, String path) {
        return Uri.fromFile(new File(path));
    }
}

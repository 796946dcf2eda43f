// Stand-in for PictureSelector 2.x (com.luck.picture.lib.tools).
package com.luck.picture.lib.tools;

import android.content.Context;

public final class PictureFileUtils {
    private PictureFileUtils() {
    }

    /** This picker hands over the system picker's files and keeps no cache of its own: nothing to delete. */
    public static void deleteCacheDirFile(Context context) {
    }
}

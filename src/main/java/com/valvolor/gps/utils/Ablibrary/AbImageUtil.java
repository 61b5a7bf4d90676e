/*
 * Frees a bitmap's pixel memory, skipping null and already recycled bitmaps.
 */
package com.valvolor.gps.utils.Ablibrary;

import android.graphics.Bitmap;

public class AbImageUtil {

    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled())
            bitmap.recycle();
    }
}

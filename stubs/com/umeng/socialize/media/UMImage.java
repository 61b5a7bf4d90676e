// Stand-in for the Umeng share SDK's UMImage: the picture of a share.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/** The stand-in hands no picture to the platform app (see ShareAction), so nothing is kept. */
public class UMImage {
    public UMImage(Context context, Bitmap bitmap) {
    }

    public UMImage(Context context, String url) {
    }
}

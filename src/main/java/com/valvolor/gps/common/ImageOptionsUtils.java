package com.valvolor.gps.common;

import org.xutils.image.ImageOptions;

/**
 * Image options for x.image(): size (0 = the view's own), corner radius, and the picture shown
 * when loading fails.
 */
public class ImageOptionsUtils {

    public static ImageOptions get(int width, int height, int radius) {
        return get(width, height, radius, 0);
    }

    public static ImageOptions get(int width, int height, int radius, int failureRes) {
        return new ImageOptions.Builder()
                .setSize(width, height)
                .setRadius(radius)
                .setFailureDrawableId(failureRes)
                .build();
    }
}

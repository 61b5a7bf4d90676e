/*
 * Converts design-canvas pixel values to screen pixels by the ratio of screen size to design size.
 * The design size is read from the application's meta-data on first use and kept in static fields.
 * Widths, horizontal paddings and horizontal margins scale by width; heights and vertical ones
 * scale by height. auto applies this in place to a view's size, padding, margins and minimum size.
 */
package com.valvolor.gps.view.autolayout.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.valvolor.gps.view.autolayout.attr.MinHeightAttr;
import com.valvolor.gps.view.autolayout.attr.MinWidthAttr;

import org.xutils.x;

/**
 * Scales sizes given in pixels of the design canvas (manifest meta-data design_width and
 * design_height) to the screen.
 */
public class AutoUtils {

    private static int designWidth;
    private static int designHeight;

    private static void readDesignSize() {
        // The design size is read only while designWidth is still zero or less, so after a
        // successful read later calls skip the package lookup.
        if (designWidth > 0)
            return;
        try {
            ApplicationInfo info = x.app().getPackageManager()
                    .getApplicationInfo(x.app().getPackageName(), PackageManager.GET_META_DATA);
            designWidth = info.metaData.getInt("design_width");
            designHeight = info.metaData.getInt("design_height");
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("design_width and design_height meta-data are needed", e);
        }
    }

    private static DisplayMetrics screen() {
        return x.app().getResources().getDisplayMetrics();
    }

    public static int getPercentWidthSize(int val) {
        readDesignSize();
        // The long product keeps val times pixels from overflowing an int, and the division
        // truncates. For example, 100 design pixels on a 1080-pixel-wide screen with design width
        // 750 give 108000 / 750 = 144.
        return (int) ((long) val * screen().widthPixels / designWidth);
    }

    public static int getPercentHeightSize(int val) {
        readDesignSize();
        return (int) ((long) val * screen().heightPixels / designHeight);
    }

    /** Scales by the larger of the width and height ratios. */
    public static int getPercentHeightSizeBigger(int val) {
        return Math.max(getPercentWidthSize(val), getPercentHeightSize(val));
    }

    /** Scales the view's width, height, padding, margins, and minimum size. */
    public static void auto(View view) {
        // Each call scales the view's current values again, so a view should go through auto only
        // once.
        autoSize(view);
        view.setPadding(getPercentWidthSize(view.getPaddingLeft()), getPercentHeightSize(view.getPaddingTop()),
                getPercentWidthSize(view.getPaddingRight()), getPercentHeightSize(view.getPaddingBottom()));
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) params;
            margin.setMargins(getPercentWidthSize(margin.leftMargin), getPercentHeightSize(margin.topMargin),
                    getPercentWidthSize(margin.rightMargin), getPercentHeightSize(margin.bottomMargin));
        }
        MinWidthAttr.generate(MinWidthAttr.getMinWidth(view), 3).apply(view);
        MinHeightAttr.generate(MinHeightAttr.getMinHeight(view), 3).apply(view);
    }

    /** Scales the width and height set in the view's layout params (not match/wrap). */
    public static void autoSize(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null)
            return;
        // Only positive sizes are scaled, so MATCH_PARENT, WRAP_CONTENT and zero stay as they are.
        if (params.width > 0)
            params.width = getPercentWidthSize(params.width);
        if (params.height > 0)
            params.height = getPercentHeightSize(params.height);
    }
}

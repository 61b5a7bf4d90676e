/*
 * Text view that applies one font taken from assets/fonts/xzmc.ttf in every constructor, along
 * with extra line spacing.
 */
package com.valvolor.gps.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.valvolor.gps.app.GpApplication;
import com.valvolor.gps.view.autolayout.utils.AutoUtils;

import org.xutils.x;

public class GpsTextView extends TextView {

    public GpsTextView(Context context) {
        super(context);
        setIosTypeface();
    }

    public GpsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIosTypeface();
    }

    public GpsTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIosTypeface();
    }

    private void setIosTypeface() {
        Typeface texttypeface = GpApplication.SA.get(1);
        // The first view finds nothing under key 1 in GpApplication.SA, so it loads the font from
        // assets and stores it there. Later views reuse the stored Typeface instead of reading the
        // file again.
        if (texttypeface == null) {
            Typeface typeface = Typeface.createFromAsset(x.app().getAssets(), "fonts/xzmc.ttf");
            GpApplication.SA.put(1, typeface);
            setTypeface(typeface);
        } else {
            setTypeface(texttypeface);
        }
        // Adds AutoUtils.getPercentHeightSize(5) as extra spacing, and the multiplier of 1 leaves
        // normal spacing otherwise unchanged.
        setLineSpacing(AutoUtils.getPercentHeightSize(5), 1f);
    }
}

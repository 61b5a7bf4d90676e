package com.valvolor.gps.view.autolayout.attr;

import android.view.View;

import com.valvolor.gps.view.autolayout.utils.AutoUtils;

/**
 * One layout value given in design pixels. baseWidth and baseHeight are sets of attribute flags
 * saying whether the value scales with the screen's width or height; with neither flag set the
 * attribute's default decides.
 */
public abstract class AutoAttr {
    protected int pxVal;
    protected int baseWidth;
    protected int baseHeight;

    public AutoAttr(int pxVal, int baseWidth, int baseHeight) {
        this.pxVal = pxVal;
        this.baseWidth = baseWidth;
        this.baseHeight = baseHeight;
    }

    public void apply(View view) {
        boolean byWidth;
        if ((baseWidth & attrVal()) != 0)
            byWidth = true;
        else if ((baseHeight & attrVal()) != 0)
            byWidth = false;
        else
            byWidth = defaultBaseWidth();
        execute(view, byWidth ? AutoUtils.getPercentWidthSize(pxVal) : AutoUtils.getPercentHeightSize(pxVal));
    }

    protected abstract int attrVal();

    protected abstract boolean defaultBaseWidth();

    protected abstract void execute(View view, int val);
}

/*
 * Sets a view's minimum width through the AutoAttr base and reads it back. It reports attrVal 8192
 * and defaultBaseWidth true, and applies the value with setMinimumWidth. Unlike the height
 * version, execute does not catch exceptions. getMinWidth reads the current minimum, and generate
 * builds instances that carry 8192 as baseWidth or baseHeight, depending on baseFlag.
 */
package com.valvolor.gps.view.autolayout.attr;

import android.os.Build;
import android.view.View;

import java.lang.reflect.Field;

public class MinWidthAttr extends AutoAttr {

    public MinWidthAttr(int pxVal, int baseWidth, int baseHeight)
    {
        super(pxVal, baseWidth, baseHeight);
    }

    @Override
    protected int attrVal()
    {
        return 8192;
    }

    @Override
    protected boolean defaultBaseWidth()
    {
        return true;
    }

    @Override
    protected void execute(View view, int val)
    {
        view.setMinimumWidth(val);
    }

    public static int getMinWidth(View view)
    {
        int minWidth = 0;
        // From API 16 the public getter is used. Older versions read View's private mMinWidth
        // field by reflection and return 0 if that fails.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            minWidth = view.getMinimumWidth();
        } else
        {
            try
            {
                Field mMinWidth = View.class.getDeclaredField("mMinWidth");
                mMinWidth.setAccessible(true);
                minWidth = (Integer) mMinWidth.get(view);
            } catch (Exception e)
            {
            }
        }

        return minWidth;
    }

    /**
     * baseFlag 1 puts 8192 in baseWidth, 2 puts it in baseHeight, and 3 leaves both 0. Any other
     * flag yields null.
     */
    public static MinWidthAttr generate(int val, int baseFlag)
    {
        MinWidthAttr minWidthAttr = null;
        switch (baseFlag)
        {
            case 1:
                minWidthAttr = new MinWidthAttr(val, 8192, 0);
                break;
            case 2:
                minWidthAttr = new MinWidthAttr(val, 0, 8192);
                break;
            case 3:
                minWidthAttr = new MinWidthAttr(val, 0, 0);
                break;
        }
        return minWidthAttr;
    }

}

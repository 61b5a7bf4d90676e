/*
 * Sets a view's minimum height through the AutoAttr base and reads it back. It reports attrVal
 * 32768 and defaultBaseWidth false. execute applies the value with setMinimumHeight and ignores
 * any exception. generate builds instances that carry that same 32768 as baseWidth or baseHeight,
 * depending on baseFlag. getMinHeight reads the current minimum either through the public getter
 * or by reflection.
 */
package com.valvolor.gps.view.autolayout.attr;

import android.os.Build;
import android.view.View;

import java.lang.reflect.Field;

public class MinHeightAttr extends AutoAttr {

    public MinHeightAttr(int pxVal, int baseWidth, int baseHeight)
    {
        super(pxVal, baseWidth, baseHeight);
    }

    @Override
    protected int attrVal()
    {
        return 32768;
    }

    @Override
    protected boolean defaultBaseWidth()
    {
        return false;
    }

    @Override
    protected void execute(View view, int val)
    {
        try
        {
            view.setMinimumHeight(val);
        } catch (Exception e)
        {
        }
    }

    /**
     * baseFlag 1 puts 32768 in baseWidth, 2 puts it in baseHeight, and 3 leaves both 0. Any other
     * flag returns null, so callers must check the result.
     */
    public static MinHeightAttr generate(int val, int baseFlag)
    {
        MinHeightAttr minHeightAttr = null;
        switch (baseFlag)
        {
            case 1:
                minHeightAttr = new MinHeightAttr(val, 32768, 0);
                break;
            case 2:
                minHeightAttr = new MinHeightAttr(val, 0, 32768);
                break;
            case 3:
                minHeightAttr = new MinHeightAttr(val, 0, 0);
                break;
        }
        return minHeightAttr;
    }

    public static int getMinHeight(View view)
    {
        int minHeight = 0;
        // getMinimumHeight exists only from API 16 on. Before that, View's private mMinHeight
        // field is read by reflection, and if reflection fails the result stays 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            minHeight = view.getMinimumHeight();
        } else
        {
            try
            {
                Field mMinHeight = View.class.getDeclaredField("mMinHeight");
                mMinHeight.setAccessible(true);
                minHeight = (Integer) mMinHeight.get(view);
            } catch (Exception e)
            {
            }
        }

        return minHeight;
    }
}

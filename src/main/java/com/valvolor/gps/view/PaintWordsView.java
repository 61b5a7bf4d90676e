/*
 * Collects touch strokes into one Path, which onDraw paints with a black, round-capped stroke 12
 * pixels wide. Each finger-down starts a new subpath in that same Path, so earlier strokes stay on
 * the pad until reStart resets it.
 */
package com.valvolor.gps.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.valvolor.gps.listener.PaintEventListener;

/**
 * Writing pad: the finger draws strokes over the kana; every drawn move is reported to the
 * listener. reStart() wipes the pad.
 */
public class PaintWordsView extends View {
    private final Path mPath = new Path();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PaintEventListener listener;

    public PaintWordsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeWidth(12);
    }

    public void setListener(PaintEventListener listener) {
        this.listener = listener;
    }

    /** Clears every stroke. */
    public void reStart() {
        mPath.reset();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only down and move change the path and redraw. Up, cancel and other actions return true
        // without invalidating, and returning true on down keeps the rest of the gesture coming to
        // this view.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mPath.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                mPath.lineTo(event.getX(), event.getY());
                // The listener is optional and is told once per move event, not once per stroke.
                if (listener != null)
                    listener.move();
                break;
            default:
                return true;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(mPath, mPaint);
    }
}

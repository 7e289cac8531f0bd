/*
 * Draws 27 index labels in equal horizontal bands down the view and turns a finger's Y position
 * into one of them. touched holds the band under the finger, or -1 when there is none;
 * onTouchEvent updates it and invalidates, so onDraw paints that band's label in the highlight
 * colour. The listener hears a band once each time the finger enters it, and once more on lift or
 * cancel.
 */
package com.calderio.lty.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.calderio.lty.all_interface.SideBarTouchListener;

/**
 * The contact list's index bar: "#" and A to Z from top to bottom. Touching or sliding over it
 * reports the letter under the finger (with true), and lifting the finger reports it again with
 * false.
 */
public class LetterSideBarView extends View {
    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SideBarTouchListener listener;
    private int touched = -1;

    public LetterSideBarView(Context context) {
        this(context, null);
    }

    public LetterSideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnSideBarTouchListener(SideBarTouchListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each label gets an equal share of the height: a 540-pixel view gives 20-pixel cells.
        float cell = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == touched ? Color.rgb(0x1E, 0x88, 0xE5) : Color.DKGRAY);
            // ascent is negative, so taking away half of ascent plus descent moves the baseline
            // down to centre the glyph in its cell.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell / 2 - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The Y fraction picks the band: Y 470 on a 540-pixel view gives 470/540*27 = 23.5, so
        // index 23, "W". The clamp turns touches above or below the view into "#" or "Z".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (index != touched) {
                    touched = index;
                    invalidate();
                    if (listener != null) listener.onTouch(LETTERS[index], true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touched = -1;
                invalidate();
                // The lift reports the band where the finger left the bar.
                if (listener != null) listener.onTouch(LETTERS[index], false);
                return true;
        }
        return super.onTouchEvent(event);
    }
}

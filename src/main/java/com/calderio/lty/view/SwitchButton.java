/*
 * Draws a CompoundButton as a pill-shaped track with a round knob; the checked state picks the
 * track colour and the end the knob sits at, and each toggle redraws it.
 */
package com.calderio.lty.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.calderio.lty.R;

/**
 * An on/off switch: a rounded track, blue when checked and grey when not, with a white knob at
 * the matching end. A tap toggles it (CompoundButton's own click handling).
 */
public class SwitchButton extends CompoundButton {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 44 by 24 density-independent pixels unless the parent's spec forces another
        // size: 88 by 48 pixels at density 2.
        setMeasuredDimension(resolveSize((int) (44 * density), widthMeasureSpec),
                resolveSize((int) (24 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        track.set(0, 0, w, h);
        paint.setColor(getResources().getColor(isChecked() ? R.color.blue : R.color.common_text_color_gray, null));
        // A corner radius of half the height makes both ends semicircles.
        canvas.drawRoundRect(track, h / 2, h / 2, paint);
        paint.setColor(getResources().getColor(R.color.white, null));
        // The knob's radius is 0.4 of the height, leaving a tenth as margin: at 48 pixels, radius
        // 19.2, centred 24 pixels from its end.
        float r = h / 2 - h / 10;
        canvas.drawCircle(isChecked() ? w - h / 2 : h / 2, h / 2, r, paint);
    }
}

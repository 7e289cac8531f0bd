package com.calderio.lty.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;

/**
 * The birthday wheel: a spinner-mode DatePicker (the layout sets the mode) that reports each
 * change with a 1-based month.
 */
public class CustomDatePicker extends DatePicker {

    public interface OnDateChangedListener {
        void onDateChanged(CustomDatePicker picker, int year, int month, int day);
    }

    public CustomDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDateChangedListener(CustomDatePicker.OnDateChangedListener listener) {
        super.setOnDateChangedListener((view, year, monthOfYear, dayOfMonth) ->
                listener.onDateChanged(this, year, monthOfYear + 1, dayOfMonth));
    }
}

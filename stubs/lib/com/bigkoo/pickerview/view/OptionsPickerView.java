package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Android-PickerView's OptionsPickerView (not served by any registry): a dialog with
 * three linked NumberPicker wheels (the second and third follow the choice in the one before);
 * OK reports the three indexes to the listener.
 */
public class OptionsPickerView<T> {
    private final OptionsPickerBuilder builder;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private List<T> items1 = new ArrayList<>();
    private List<List<T>> items2;
    private List<List<List<T>>> items3;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        items1 = options1;
        items2 = options2;
        items3 = options3;
    }

    public void show() {
        LinearLayout row = new LinearLayout(builder.context);
        for (int i = 0; i < 3; i++) {
            wheels[i] = new NumberPicker(builder.context);
            wheels[i].setTextColor(builder.textColorCenter);
            wheels[i].setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.contentTextSize,
                    builder.context.getResources().getDisplayMetrics()));
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        fill(wheels[0], items1);
        wheels[0].setOnValueChangedListener((p, o, n) -> follow(1));
        wheels[1].setOnValueChangedListener((p, o, n) -> follow(2));
        follow(1);
        // A centred AlertDialog stands in for the library's panel that rises from the screen's
        // bottom; the listener gets this row of wheels as its View, where the library passes the
        // view given to show(View).
        AlertDialog dialog = new AlertDialog.Builder(builder.context)
                .setTitle(builder.title)
                .setView(row)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, w) -> builder.listener.onOptionsSelect(
                        wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue(), row))
                .create();
        dialog.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
    }

    /** Refills wheel {@code level} (and the ones after it) for the choice made before it. */
    private void follow(int level) {
        int a = wheels[0].getValue();
        if (level == 1) {
            fill(wheels[1], items2 == null || items2.size() <= a ? null : items2.get(a));
        }
        int b = wheels[1].getValue();
        fill(wheels[2], items3 == null || items3.size() <= a || items3.get(a).size() <= b ? null : items3.get(a).get(b));
    }

    /**
     * A null list leaves a wheel showing one blank entry at index 0, where the library hides that
     * wheel.
     */
    private static void fill(NumberPicker wheel, List<?> items) {
        int n = items == null ? 0 : items.size();
        String[] names = new String[Math.max(n, 1)];
        names[0] = "";
        for (int i = 0; i < n; i++) {
            Object item = items.get(i);
            names[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setValue(0);
    }
}

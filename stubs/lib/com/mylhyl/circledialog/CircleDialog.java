package com.mylhyl.circledialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * Stand-in for the CircleDialog library (not served by any registry), with only the members the
 * app calls: a DialogFragment listing items, or a title, subtitle and text field with a positive
 * button that hands the text on; a cancel button below them.
 */
public class CircleDialog {

    public static class DialogParams {
        /** Background colour of a pressed item. */
        public int backgroundColorPress;
        /** Window animation style. */
        public int animStyle;
    }

    public static class ItemsParams {
        /** Row height and text size in px, text colour as a colour value. */
        public int itemHeight;
        public float textSize;
        public int textColor;
    }

    public static class InputParams {
        /** Typeface style of the typed text (Typeface.BOLD ...). */
        public int styleText;
    }

    public interface ConfigDialog {
        void onConfig(DialogParams params);
    }

    public interface ConfigItems {
        void onConfig(ItemsParams params);
    }

    public interface ConfigInput {
        void onConfig(InputParams params);
    }

    /** The positive button of an input dialog: the text typed and the text field. */
    public interface OnInputClickListener {
        void onClick(String text, View inputView);
    }

    public static class Builder {
        private final DialogParams dialogParams = new DialogParams();
        private final ItemsParams itemsParams = new ItemsParams();
        private float maxHeight;
        private List<?> items;
        private AdapterView.OnItemClickListener itemListener;
        private String negativeText;
        private View.OnClickListener negativeListener;
        private final InputParams inputParams = new InputParams();
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private String title;
        private String subTitle;
        private int inputHeight;
        private String positiveText;
        private OnInputClickListener positiveListener;

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            this.canceledOnTouchOutside = cancel;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setSubTitle(String subTitle) {
            this.subTitle = subTitle;
            return this;
        }

        /** Height of the text field in px. */
        public Builder setInputHeight(int inputHeight) {
            this.inputHeight = inputHeight;
            return this;
        }

        public Builder configInput(ConfigInput config) {
            config.onConfig(inputParams);
            return this;
        }

        /** Makes this an input dialog; the button closes it and hands on the text. */
        public Builder setPositiveInput(String text, OnInputClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder configDialog(ConfigDialog config) {
            config.onConfig(dialogParams);
            return this;
        }

        /** Largest height, as a fraction of the screen's. */
        public Builder setMaxHeight(float maxHeight) {
            this.maxHeight = maxHeight;
            return this;
        }

        public Builder configItems(ConfigItems config) {
            config.onConfig(itemsParams);
            return this;
        }

        public Builder setItems(List<?> items, AdapterView.OnItemClickListener listener) {
            this.items = items;
            this.itemListener = listener;
            return this;
        }

        public Builder setNegative(String text, View.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public DialogFragment show(FragmentManager manager) {
            Fragment fragment = new Fragment();
            fragment.builder = this;
            fragment.show(manager, "CircleDialog");
            return fragment;
        }
    }

    public static class Fragment extends DialogFragment {
        Builder builder;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Dialog dialog = new Dialog(requireContext());
            if (builder == null) {
                // Recreated without its builder: nothing to show.
                setShowsDialog(false);
                dismissAllowingStateLoss();
                return dialog;
            }
            Context context = requireContext();
            int maxHeight = (int) (context.getResources().getDisplayMetrics().heightPixels * builder.maxHeight);
            LinearLayout root = new LinearLayout(context) {
                @Override
                protected void onMeasure(int widthSpec, int heightSpec) {
                    if (maxHeight > 0) {
                        int size = MeasureSpec.getMode(heightSpec) == MeasureSpec.UNSPECIFIED ? maxHeight : Math.min(maxHeight, MeasureSpec.getSize(heightSpec));
                        heightSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.AT_MOST);
                    }
                    super.onMeasure(widthSpec, heightSpec);
                }
            };
            root.setOrientation(LinearLayout.VERTICAL);
            for (String line : new String[]{builder.title, builder.subTitle}) {
                if (line != null) {
                    TextView text = new TextView(context);
                    text.setText(line);
                    text.setPadding(32, 16, 32, 0);
                    root.addView(text);
                }
            }
            if (builder.positiveListener != null) {
                EditText input = new EditText(context);
                input.setSingleLine(true);
                input.setTypeface(null, builder.inputParams.styleText);
                root.addView(input, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        builder.inputHeight > 0 ? builder.inputHeight : ViewGroup.LayoutParams.WRAP_CONTENT));
                TextView positive = new TextView(context);
                positive.setText(builder.positiveText);
                styleItem(positive);
                positive.setOnClickListener(v -> {
                    dismiss();
                    builder.positiveListener.onClick(input.getText().toString(), input);
                });
                root.addView(positive);
            }
            if (builder.items != null) {
                ListView list = new ListView(context);
                list.setAdapter(new ArrayAdapter<Object>(context, android.R.layout.simple_list_item_1, (List<Object>) builder.items) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        TextView view = (TextView) super.getView(position, convertView, parent);
                        styleItem(view);
                        return view;
                    }
                });
                list.setOnItemClickListener((parent, view, position, id) -> {
                    dismiss();
                    if (builder.itemListener != null) {
                        builder.itemListener.onItemClick(parent, view, position, id);
                    }
                });
                root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            }
            if (builder.negativeText != null) {
                TextView negative = new TextView(context);
                negative.setText(builder.negativeText);
                styleItem(negative);
                negative.setOnClickListener(v -> {
                    dismiss();
                    if (builder.negativeListener != null) {
                        builder.negativeListener.onClick(v);
                    }
                });
                root.addView(negative);
            }
            dialog.setContentView(root);
            setCancelable(builder.cancelable);
            dialog.setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
            if (dialog.getWindow() != null) {
                // The window spans the full width with square corners on the theme's default
                // background, while CircleDialog draws its own rounded background.
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (builder.dialogParams.animStyle != 0) {
                    dialog.getWindow().setWindowAnimations(builder.dialogParams.animStyle);
                }
            }
            return dialog;
        }

        private void styleItem(TextView view) {
            ItemsParams p = builder.itemsParams;
            view.setGravity(Gravity.CENTER);
            if (p.itemHeight > 0) {
                view.setMinHeight(p.itemHeight);
            }
            if (p.textSize > 0) {
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, p.textSize);
            }
            if (p.textColor != 0) {
                view.setTextColor(p.textColor);
            }
            if (builder.dialogParams.backgroundColorPress != 0) {
                StateListDrawable background = new StateListDrawable();
                background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(builder.dialogParams.backgroundColorPress));
                view.setBackground(background);
            }
        }
    }
}

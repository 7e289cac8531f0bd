/*
 * Lists background images in an AdapterView with a checkbox each and keeps at most one box
 * checked: the row at index. A user tap on a checkbox moves index to that row, redraws every row
 * and passes the chosen position to UpdateThemeCallback.
 */
package com.calderio.lty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.calderio.lty.R;

public class ImageAdapter extends BaseAdapter {
        private Context context;
        private int index = 0;
        private Integer[] imageIds;
        private UpdateThemeCallback updateThemeCallback;

        /**
         * index is the row shown as selected at start. A value outside 0 to imageIds.length-1
         * leaves every box unchecked.
         */
        public ImageAdapter(Context context, Integer[] imageIds,UpdateThemeCallback updateThemeCallback,int index) {
            this.context = context;
            this.imageIds = imageIds;
            this.updateThemeCallback = updateThemeCallback;
            this.index = index;
        }

        @Override
        public int getCount() {
            return imageIds.length;
        }

        @Override
        public Object getItem(int position) {
            return imageIds[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a view is inflated only when convertView is null, so every view
            // state below must be set again on each call.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.image_adapter_item, parent, false);
            }

            ImageView imageView = convertView.findViewById(R.id.image_item_imageview);
            final CheckBox checkBox = convertView.findViewById(R.id.image_item_checkbox);
            // The state is set before the new listener is attached, so the old listener still on a
            // recycled view sees this change. The isPressed check below makes it ignore that
            // change.
            if(index == position){
                checkBox.setChecked(true);
            }else {
                checkBox.setChecked(false);
            }
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed is true only while the user is touching the box, so setChecked calls
                // made during binding never change index or fire the callback.
                if(buttonView.isPressed()){
                    index = position;
                    notifyDataSetChanged();
                    // The callback gets the row position, not the drawable id from imageIds.
                    updateThemeCallback.getBackGroundId(position);
                }
                }
            });

            imageView.setImageResource(imageIds[position]);

            return convertView;
        }
    public interface UpdateThemeCallback {
        void getBackGroundId(int index);
    }
}

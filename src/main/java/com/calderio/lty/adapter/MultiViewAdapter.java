/*
 * Shows six fixed file-category tiles and opens FilePickActivity with an upload_type extra for the
 * tapped one. titles and drawables are parallel arrays indexed by position. getItemCount comes
 * from titles, so both arrays must keep the same length and order. Each ImageTextHolder remembers
 * the position it was last bound to and uses it in its own click handler.
 */
package com.calderio.lty.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calderio.lty.R;
import com.calderio.lty.absolute.BindHolder;
import com.calderio.lty.control.FilePickActivity;

public class MultiViewAdapter extends RecyclerView.Adapter<BindHolder> {
    private Context context;
    private String[] titles = new String[]{"照片", "视频", "音乐", "文档", "压缩包", "APK"};
    /**
     * Entry i is the icon shown with titles[i].
     */
    private int[] drawables = new int[]{R.drawable.icon_photo, R.drawable.icon_mv, R.drawable.icon_music,
            R.mipmap.file_zip_icon, R.drawable.icon_rar, R.drawable.icon_apk};

    public MultiViewAdapter(Context context) {
        this.context = context;
    }

    @Override
    public BindHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_image_text_v,
                parent, false);
        return new ImageTextHolder(view);
    }

    @Override
    public void onBindViewHolder(BindHolder holder, int position) {
        // Position is passed as both the data and the position argument; ImageTextHolder uses only
        // the position.
        holder.bind(position, position);
    }

    class ImageTextHolder extends BindHolder implements View.OnClickListener {
        private ImageView imageView;
        private TextView textView;
        private Integer index;

        public ImageTextHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.ivIcon);
            textView = (TextView) view.findViewById(R.id.tvTitle);
        }

        @Override
        public void bind(Object data, int position) {
            // Stored on the holder so that onClick, which runs later, knows which tile this
            // recycled view currently shows.
            index = position;
            itemView.setOnClickListener(this);
            // getDrawable with a null theme resolves the drawable without applying theme
            // attributes.
            imageView.setImageDrawable(context.getResources().getDrawable(drawables[index], null));
            textView.setText(titles[index]);
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, FilePickActivity.class);
            // Positions 0 to 5 map to the photo, video, music, doc, rar and apk types. There is no
            // default case, so any other index would start the activity with no upload_type extra.
            switch (index) {
                case 0:
                    intent.putExtra("upload_type", "extra_photo");
                    break;
                case 1:
                    intent.putExtra("upload_type", "extra_video");
                    break;
                case 2:
                    intent.putExtra("upload_type", "extra_music");
                    break;
                case 3:
                    intent.putExtra("upload_type", "doc");
                    break;
                case 4:
                    intent.putExtra("upload_type", "rar");
                    break;
                case 5:
                    intent.putExtra("upload_type", "apk");
                    break;
            }
            ((Activity) context).startActivity(intent);
        }
    }

    @Override
    public int getItemCount() {
        return titles.length;
    }
}

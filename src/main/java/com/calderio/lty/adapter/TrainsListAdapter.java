/*
 * Shows a list of CloudFile records as rows with a shortened name, an icon or thumbnail and a
 * location line, for either uploaded or downloaded files. The adapter holds the list plus three
 * display settings that every CloudFileHolder reads when it binds: the upload/download type, edit
 * mode and select-all. Because every row reads them, each setter rebinds all rows. In edit mode a
 * checkbox appears, and a user tap on it updates the file's checked flag and the row background,
 * then reports the file id through TransListCallback.
 */
package com.calderio.lty.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.calderio.lty.R;
import com.calderio.lty.absolute.BindHolder;
import com.calderio.lty.absolute.iShowDialog;
import com.calderio.lty.control.PreviewPictureActivity;
import com.calderio.lty.modle.CloudFile;
import com.calderio.lty.util.Constant;
import com.calderio.lty.util.FileTypeUtil;
import com.calderio.lty.util.SmartFilenameEllipsizer;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class TrainsListAdapter extends RecyclerView.Adapter<BindHolder> {

    private Context context;
    private List<CloudFile> data;

    private iShowDialog callBack;
    private boolean isEdit = false;
    private boolean isCheckAll = false;
    /**
     * Chooses the location text. "upload" shows the file's key, and any other value, including
     * null, shows the local download folder.
     */
    private String type;
    private TransListCallback transListCallback;

    public TrainsListAdapter(Context context, List<CloudFile> data, iShowDialog listener, TransListCallback transListCallback) {
        this.context = context;
        this.data = data;
        this.callBack = listener;
        this.transListCallback = transListCallback;
    }


    @Override
    public BindHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(context).inflate(R.layout.view_file, viewGroup, false);
        return new CloudFileHolder(v);
    }

    @Override
    public void onBindViewHolder(BindHolder bindHolder, int i) {
        bindHolder.bind(data.get(i), i);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Clears the currently held list object in place, then keeps the given list itself rather than
     * a copy, so anyone else holding the old list sees it emptied.
     */
    public void setData(List<CloudFile> data, String type) {
        this.type = type;
        this.data.clear();
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Both setters rebind every row, because each row derives its checkbox visibility and
     * background from these flags.
     */
    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    public void setAll(boolean isCheckAll) {
        this.isCheckAll = isCheckAll;
        notifyDataSetChanged();
    }

    class CloudFileHolder extends BindHolder {
        @BindView(R.id.iv_icon)
        RoundedImageView imageView;
        @BindView(R.id.tv_filename)
        TextView tvName;

        @BindView(R.id.iv_more)
        ImageView ivMore;
        @BindView(R.id.tv_checkbox)
        CheckBox ivCheckBox;
        @BindView(R.id.tv_detail)
        TextView ivDetails;
        @BindView(R.id.tv_date)
        TextView tvDate;

        @BindView(R.id.iv_icon_play)
        ImageView ivIconPlay;

        CloudFileHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bind(Object object, int i) {
            // The file's type must not be null, since equals is called on it below.
            final CloudFile file = (CloudFile) object;

            // 文件名
            tvName.setText(SmartFilenameEllipsizer.ellipsize(file.name,tvName.getPaint(),50));

            tvName.setFocusable(false);

            ivDetails.setText("已上传至:" + file.key);
            ivCheckBox.setVisibility(View.GONE);

            if (!file.type.equals("photo")) {
                // Cancelling any Glide request left on this recycled view stops an earlier
                // thumbnail from replacing the type icon set next.
                Glide.with(context).clear(imageView);
                imageView.setImageResource(FileTypeUtil.getIconByFileType(file.type));
                ivIconPlay.setVisibility(View.GONE);

                // Videos keep the type icon as a placeholder until the thumbnail from thumbnailUrl
                // loads over it, and they show the play overlay.
                if (file.type.equals("video")) {

                    Glide.with(context)
                            .load(file.thumbnailUrl)
                            //缩略
                            .thumbnail(0.1f)
                            .into(imageView);

                    ivIconPlay.setVisibility(View.VISIBLE);
                }

            } else {
                // Photos load from their full url. thumbnail(0.1f) first shows a copy at a tenth
                // of the size while the full image loads.
                Glide.with(context)
                        .load(file.url)
                        //缩略
                        .thumbnail(0.1f)
                        .into(imageView);

                ivIconPlay.setVisibility(View.GONE);
            }


            // Only photos open the preview screen, and taps on other types do nothing.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (file.type.equals("photo")) {

                        Intent intent = new Intent(context, PreviewPictureActivity.class);
                        intent.putExtra("cloudFile", file);
                        context.startActivity(intent);

                    }

                }
            });


            // Replaces the location text set above, according to the adapter-wide type.
            if ("upload".equals(type)) {
                ivDetails.setText("已上传至:" + file.key);
            } else {
                ivDetails.setText("已下载至:" + Constant.FILE_PATH);
            }

            ivCheckBox.setChecked(file.isChecked);
            if (isEdit) {
                ivCheckBox.setVisibility(View.VISIBLE);
            } else {
                ivCheckBox.setVisibility(View.GONE);
            }
            // The select-all flag overrides the file's own checked state set just above, so on
            // every rebind the box shows isCheckAll.
            if (isCheckAll) {
                ivCheckBox.setChecked(true);
            } else {
                ivCheckBox.setChecked(false);
            }
            // A row turns gray only while editing and checked; otherwise it is white.
            itemView.setBackgroundColor(context.getResources().getColor(isEdit && ivCheckBox.isChecked() ? R.color.commom_bg_color_gray : R.color.white));
            // A recycled holder still carries its previous listener when setChecked runs above.
            // The isPressed test inside lets only a user tap through, so these programmatic
            // changes never touch the model or the callback.
            ivCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // 只处理用户点击引起的变化
                    if (buttonView.isPressed()) {
                        file.setChecked(isChecked);
                        if (isChecked) {              // 当CheckBox选中时，条目的背景色换成灰色
                            itemView.setBackgroundColor(context.getResources().getColor(R.color.commom_bg_color_gray));
                        } else {
                            itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
                        }
                        // Reports userFileId, not the storage key, together with the new state.
                        transListCallback.getCheckedFile(file.userFileId, isChecked);
                    }
                }
            });
        }
    }

    /**
     * Receives each user check or uncheck made in edit mode as the file id and the new state.
     */
    public interface TransListCallback {
        void getCheckedFile(String key, boolean isChecked);
    }
}

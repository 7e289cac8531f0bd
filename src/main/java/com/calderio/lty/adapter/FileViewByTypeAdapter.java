/*
 * Lists cloud files of one type and opens each one by type when tapped. The row holder fills in
 * the name, upload time, icon or thumbnail, checkbox visibility, state and background from a
 * CloudFile. A user tap on the checkbox updates the file's flag and reports it through the
 * callback. A row tap passes a folder path back, opens PDFs in an in-app page, starts a player or
 * preview for media, or hands the URL to another app. setData, refreshList and setCheckAll rebind
 * every row.
 */
package com.calderio.lty.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.calderio.lty.activity.login.UserProtocol_Activity;
import com.calderio.lty.control.AudioPlayerActivity;
import com.calderio.lty.control.PreviewPictureActivity;
import com.calderio.lty.control.VideoPlayerActivity;
import com.calderio.lty.modle.CloudFile;
import com.calderio.lty.util.FileTypeUtil;
import com.calderio.lty.util.SmartFilenameEllipsizer;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class FileViewByTypeAdapter extends RecyclerView.Adapter<BindHolder> {

    /**
     * FLAG 0 gives the cloud holder in onCreateViewHolder; any other value gives the local holder.
     */
    private int FLAG = 0;
    private Context context;
    private Intent intent;
    /**
     * May be null, which getItemCount counts as zero rows.
     */
    private List<CloudFile> data;
    private FileActivityByTypeCallback fileActivityCallback;
    private boolean reFresh = false;
    private boolean isCheckAll = false;

    public interface FileActivityByTypeCallback{
        /**
         * getCheckedFile receives a file after a user toggle. getFilePath receives a folder path
         * after a folder tap.
         */
        void  getCheckedFile(CloudFile file);
        void  getFilePath(String filePath);
    }

    public FileViewByTypeAdapter(Context context,List<CloudFile> data, FileActivityByTypeCallback fileActivityCallback) {
        this.context = context;
        this.fileActivityCallback = fileActivityCallback;
        this.data=data;
    }

    @NonNull
    @Override
    public BindHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both holder kinds share this row layout. The RecyclerView attaches it, so attachToRoot
        // is false.
        View view = LayoutInflater.from(context).inflate(R.layout.view_file, parent, false);
        if(FLAG == 0){
            return new CloudFileHolder(view);
        }else{
            return new LocalFileHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BindHolder holder, int position) {
        // The position must still be valid in data at bind time, or get throws.
        holder.bind(data.get(position),position);
    }

    @Override
    public int getItemCount() {
        return data==null?0:data.size();
    }

    class CloudFileHolder extends BindHolder{
        @BindView(R.id.tv_filename)
        TextView tvName;
        @BindView(R.id.iv_icon)
        RoundedImageView imageView;
        @BindView(R.id.iv_more)
        ImageView ivMore;
        @BindView(R.id.tv_checkbox)
        CheckBox ivCheckBox;
        @BindView(R.id.tv_detail)
        TextView ivDetails;
        @BindView(R.id.iv_icon_play)
        ImageView ivImagePlay;

        public CloudFileHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(Object object, int position) {
            final CloudFile file=(CloudFile)object;
            // The name is shortened by SmartFilenameEllipsizer, measured with the text view's
            // paint.
            tvName.setText(SmartFilenameEllipsizer.ellipsize(file.name, tvName.getPaint(), 50));
            tvName.setFocusable(false);
            ivDetails.setText(file.uploadTime);
            // For non-photo rows, any earlier Glide request is cleared so it cannot overwrite the
            // type icon on a recycled row. Videos then load their thumbnail and show the play
            // overlay.
            if(!file.type.equals("photo")){
                //载入文件类型图标
                Glide.with(context).clear(imageView);
                imageView.setImageResource(FileTypeUtil.getIconByFileType(file.type));
                ivImagePlay.setVisibility(View.GONE);
                if(file.type.equals("video"))
                {
                    //视频缩略图
                    Glide.with(context).load(file.thumbnailUrl).thumbnail(0.1f).into(imageView);
                    ivImagePlay.setVisibility(View.VISIBLE);
                }
            }else{
                //相册图片
                Glide.with(context).load(file.url).thumbnail(0.1f).into(imageView);
                ivImagePlay.setVisibility(View.GONE);
            }
            // While reFresh is set, each row starts unchecked before its file's flag is set below.
            if(reFresh)
            {
                ivCheckBox.setChecked(false);
            }
            // Folders hide the box, so they can only be opened, never selected by a tap on their
            // row's box.
            if("dir".equals(file.type)){
                ivCheckBox.setVisibility(View.GONE);
            }else{
                ivCheckBox.setVisibility(View.VISIBLE);
            }
            // A listener left from an earlier bind can still be attached during the setChecked
            // calls above. Its isPressed guard lets only a user touch change the file and call
            // back.
            ivCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(buttonView.isPressed())
                    {
                        file.setChecked(isChecked);
                        fileActivityCallback.getCheckedFile(file);
                        itemView.setBackgroundColor(isChecked?context.getResources().getColor(R.color.commom_bg_color_gray):context.getResources().getColor(R.color.white));
                    }
                }
            });
            // The file's own flag has the last word on the box for every row, overriding reFresh.
            ivCheckBox.setChecked(file.isChecked);
            // The background reads the box after it was set from the file: grey when checked,
            // white otherwise.
            itemView.setBackgroundColor(ivCheckBox.isChecked()?context.getResources().getColor(R.color.commom_bg_color_gray):context.getResources().getColor(R.color.white));
            itemView.setOnClickListener(view -> {
                if(file.type.equals("dir")){
                    if("dir".equals(file.type)){
                        if(file.key.equals("/")){
                            // A root key avoids a doubled slash. Key / with name docs gives /docs,
                            // and key /a with name docs gives /a/docs.
                            fileActivityCallback.getFilePath(file.key+file.name);
                        }else{
                            fileActivityCallback.getFilePath(file.key+"/"+file.name);
                        }
                    }
                }else if(file.type.equals("photo")){
                    //预览相册图片
                    intent = new Intent(context,PreviewPictureActivity.class);
                    intent.putExtra("cloudFile",file);
                    context.startActivity(intent);
                } else if(file.type.equals("video"))
                {
                    //播放视频
                    intent=new Intent(context, VideoPlayerActivity.class);
                    intent.putExtra("videoUrl",file.url);
                    context.startActivity(intent);
                }else if(file.type.equals("music")) {
                    //播放音频
                    intent=new Intent(context, AudioPlayerActivity.class);
                    intent.putExtra("audioUrl",file.url);
                    intent.putExtra("fileName",file.name);
                    context.startActivity(intent);
                }else if(file.type.equals("pdf")) {
                  //内置页面查看pdf
                    UserProtocol_Activity.startUserProtocol(context,"文档","file:///android_asset/index.html?"+file.url);
                }else {
                    //唤起第三方查看程序
                    Uri uri = Uri.parse(file.url);
                    intent=new Intent(Intent.ACTION_VIEW,uri);
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // no app can open this file type
                    }
                }
            });
        }
    }

    class LocalFileHolder extends BindHolder{
        @BindView(R.id.tv_filename)
        TextView textView;
        @BindView(R.id.iv_icon)
        RoundedImageView imageView;
        @BindView(R.id.iv_more)
        ImageView ivMore;

        public LocalFileHolder(View view) {
            super(view);
        }

        @Override
        public void bind(Object object, int position) {
            final CloudFile file = (CloudFile)object;
            textView.setText(file.name);
            // Local rows always show the folder icon.
            imageView.setImageResource(R.drawable.icon_folder);
            textView.setText(file.name);
        }
    }

    /**
     * Keeps the given list reference and rebinds every row.
     */
    public void setData(List<CloudFile> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * While the flag is true, each rebind unchecks the box before the file's own flag is applied.
     */
    public void refreshList(boolean isReFresh){
        reFresh=isReFresh;
        notifyDataSetChanged();
    }

    /**
     * Rebinds all rows; each box follows its file's flag, which the screen sets itself.
     */
    public  void setCheckAll(boolean check){
        isCheckAll=check;
        notifyDataSetChanged();

    }

}

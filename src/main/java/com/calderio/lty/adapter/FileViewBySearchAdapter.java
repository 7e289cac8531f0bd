/*
 * Lists cloud files found by a search and opens each one according to its type when tapped. Each
 * row holder fills in the name, upload time, icon or thumbnail, checkbox and background from one
 * CloudFile, then attaches two listeners. A user tap on the checkbox writes the file's flag and
 * reports the file through the callback. A row tap either passes a folder path back through the
 * callback or starts a viewer activity, but only while the stored searchFileCount preference reads
 * 0. setData, refreshList, setCheckAll and setChoiceMode each change state and then rebind every
 * row.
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
import com.calderio.lty.control.AudioPlayerActivity;
import com.calderio.lty.control.PreviewPictureActivity;
import com.calderio.lty.control.VideoPlayerActivity;
import com.calderio.lty.modle.CloudFile;
import com.calderio.lty.util.CommonUtils;
import com.calderio.lty.util.FileTypeUtil;
import com.calderio.lty.util.SharedPreferencesHelper;
import com.calderio.lty.util.SmartFilenameEllipsizer;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class FileViewBySearchAdapter extends RecyclerView.Adapter<BindHolder> {

    /**
     * Choice mode values accepted by setChoiceMode. Only the multiple value makes bind look at
     * isCheckAll.
     */
    public static final int SEARCH_MODE_SINGLE = 1;
    public static final int SEARCH_MODE_MULTIPLE = 2;
    /**
     * FLAG 0 makes onCreateViewHolder build the cloud holder; any other value builds the local
     * one.
     */
    private int FLAG = 0;
    private Context context;
    /**
     * Holds the intent most recently built by a row tap.
     */
    private Intent intent;
    /**
     * May be null, which getItemCount treats as an empty list.
     */
    private List<CloudFile> data;
    private FileActivityBySearchCallback fileActivityCallback;
    /**
     * Preference store named userDateSet. Every row tap reads searchFileCount from it.
     */
    private SharedPreferencesHelper sharedPreferencesHelper;
    private boolean reFresh = false;
    private boolean isCheckAll = false;
    private int choiceMode = SEARCH_MODE_SINGLE;

    public interface FileActivityBySearchCallback{
        /**
         * getCheckedFile gets a file after the user toggles its box. getFilePath gets the folder
         * path built on a folder tap.
         */
        void  getCheckedFile(CloudFile file);
        void  getFilePath(String filePath);
    }

    public FileViewBySearchAdapter(Context context,List<CloudFile> data, FileActivityBySearchCallback fileActivityCallback) {
        this.context = context;
        this.fileActivityCallback = fileActivityCallback;
        this.data=data;
        sharedPreferencesHelper=new SharedPreferencesHelper(context,"userDateSet");
    }

    @NonNull
    @Override
    public BindHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both holder types inflate the same row layout. It is not attached here because the
        // RecyclerView adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.view_file, parent, false);
        if(FLAG == 0){
            return new CloudFileHolder(view);
        }else{
            return new LocalFileHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BindHolder holder, int position) {
        // The list must still hold this position when the row is bound, or get throws.
        holder.bind(data.get(position),position);
    }

    @Override
    public int getItemCount() {
        return data==null?0:data.size();
    }

    class CloudFileHolder extends BindHolder {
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
            // The name is shortened by SmartFilenameEllipsizer, measured with this TextView's
            // paint.
            tvName.setText(SmartFilenameEllipsizer.ellipsize(file.name, tvName.getPaint(), 50));
            tvName.setFocusable(false);
            ivDetails.setText(file.uploadTime);
            // On non-photo rows, any pending Glide load is cleared first, so an image requested
            // for a recycled row cannot land over the type icon. Videos then load their thumbnail
            // over the icon and show the play overlay.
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

            // Detaches the listener left by the row's previous file, so the programmatic
            // setChecked calls below cannot trigger it.
            ivCheckBox.setOnCheckedChangeListener(null);
            //多选显示
            if(choiceMode == SEARCH_MODE_MULTIPLE){
                if(isCheckAll) {
                    ivCheckBox.setChecked(true);
                }else{
                    ivCheckBox.setChecked(false);
                }
            }
            // Whatever the branch above did, the box and the background end on the file's own
            // flag.
            ivCheckBox.setChecked(file.isChecked);
            itemView.setBackgroundColor(file.isChecked?context.getResources().getColor(R.color.commom_bg_color_gray):context.getResources().getColor(R.color.white));
            ivCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // isPressed is true only for a user touch, so setChecked calls from bind never
                    // change the file or reach the callback.
                    if(buttonView.isPressed())
                    {
                        file.setChecked(isChecked);
                        fileActivityCallback.getCheckedFile(file);
                        itemView.setBackgroundColor(isChecked?context.getResources().getColor(R.color.commom_bg_color_gray):context.getResources().getColor(R.color.white));
                    }
                }
            });

            itemView.setOnClickListener(view -> {
                // The stored value is compared as text, and 0 is used when the key is absent. Any
                // other value, for example 2, shows a toast and blocks every preview and folder
                // tap.
                if(!sharedPreferencesHelper.getSharedPreference("searchFileCount",0).toString().equals("0"))
                {
                    CommonUtils.toastShow(context,"选中状态下不能预览");
                    return;
                }
                if(file.type.equals("dir")){
                    if("dir".equals(file.type)){
                        // A root key avoids a doubled slash. Key / with name docs gives /docs, and
                        // key /a with name docs gives /a/docs.
                        if(file.key.equals("/")){
                            fileActivityCallback.getFilePath(file.key+file.name);
                        }else{
                            fileActivityCallback.getFilePath(file.key+"/"+file.name);
                        }
                    }
                }else if(file.type.equals("photo")){
                    //预览相册图片
                    intent = new Intent(context,PreviewPictureActivity.class);
                    // The whole CloudFile goes to the picture preview, while video and audio get
                    // only the URL.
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
            // Every local row shows the folder icon, whatever its type.
            textView.setText(file.name);
            imageView.setImageResource(R.drawable.icon_folder);
            textView.setText(file.name);
        }
    }

    /**
     * Keeps the given list itself and rebinds all rows.
     */
    public void setData(List<CloudFile> data) {
        this.data = data;
        notifyDataSetChanged();
    }
    /**
     * Only stores the flag and rebinds; bind in this adapter does not read it.
     */
    public void refreshList(boolean isReFresh){
        reFresh=isReFresh;
        notifyDataSetChanged();
    }

    /**
     * In multiple mode this flag sets the box during bind, before the file's flag is applied.
     */
    public  void setCheckAll(boolean check){
        isCheckAll=check;
        notifyDataSetChanged();

    }

    /**
     * Expects SEARCH_MODE_SINGLE or SEARCH_MODE_MULTIPLE and rebinds every row under the new mode.
     */
    public void setChoiceMode(int mode) {
        choiceMode=mode;
        notifyDataSetChanged();
    }
}

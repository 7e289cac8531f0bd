/*
 * Binds a list of CloudFile entries into a home-screen strip where only the first five rows show
 * anything. Rows 0 to 3 are previews, and row 4 is a tile covered by a mask with a "+count" label.
 * onBindViewHolder picks each row's image from FileTypeUtil.recognizeType on the file name: a
 * Glide-loaded picture for "photo", a type icon with a Glide thumbnail and play badge for "video",
 * and the plain type icon otherwise. It also wires the click that leaves the list. A click on rows
 * 0 to 3 opens a viewer chosen by the same type, and a click on row 4 opens AllFileActivity.
 */
package com.calderio.lty.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calderio.lty.R;
import com.calderio.lty.activity.home.AllFileActivity;
import com.calderio.lty.control.AudioPlayerActivity;
import com.calderio.lty.control.PreviewPictureActivity;
import com.calderio.lty.control.VideoPlayerActivity;
import com.calderio.lty.modle.CloudFile;
import com.calderio.lty.util.FileTypeUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class HomeFileTabListAdapter extends RecyclerView.Adapter<HomeFileTabListAdapter.ImageViewHolder> {
    private List<CloudFile> homeTabList = new ArrayList<CloudFile>();
    private Context mContext;
    private int index;
    private int count;

    /**
     * count is shown only as the "+count" text on row 4. The list is stored, not copied, so
     * getItemCount and binding read the caller's list as it is at that moment.
     */
    public HomeFileTabListAdapter(Context mContext, List<CloudFile> homeTabList, int count){
        this.mContext = mContext;
        this.homeTabList = homeTabList;
        this.count = count;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.home_file_recyclerview_item, viewGroup, false);
        ImageViewHolder imageViewHolder = new ImageViewHolder(itemView);
        return imageViewHolder;
    }

    @Override
    public void onBindViewHolder(ImageViewHolder viewHolder, final int position) {
        final CloudFile cloudFile = homeTabList.get(position);
        viewHolder.homeTabItemImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index = position;
                notifyDataSetChanged();
            }
        });
        // Row 4 is the overflow tile: with count 12 it reads "+12". Every other row hides the mask
        // and text explicitly, because a recycled holder may have been row 4 before.
        if(position == 4){
            viewHolder.homeTabItemMask.setVisibility(View.VISIBLE);
            viewHolder.homeTabItemTextView.setVisibility(View.VISIBLE);
            viewHolder.homeTabItemTextView.setText("+"+count);
        }else {
            viewHolder.homeTabItemMask.setVisibility(View.GONE);
            viewHolder.homeTabItemTextView.setVisibility(View.GONE);
        }
        // Rows past index 4 still count in getItemCount but show no image. With seven files, rows
        // 5 and 6 bind to hidden views.
        if(position <= 4){
            viewHolder.homeTabItemImageView.setVisibility(View.VISIBLE);
            if(FileTypeUtil.recognizeType(cloudFile.name).equals("photo")){
                Glide.with(mContext)
                        .load(cloudFile.url)
                        .thumbnail(0.1f)
                        .into(viewHolder.homeTabItemImageView);
                viewHolder.homeTabItemPlay.setVisibility(View.GONE);
            }else {
                // Clearing cancels any Glide request still attached to this recycled view, so a
                // late photo load cannot replace the icon set next.
                Glide.with(mContext).clear(viewHolder.homeTabItemImageView);
                viewHolder.homeTabItemImageView.setImageResource(FileTypeUtil.getIconByFileType(FileTypeUtil.recognizeType(cloudFile.name)));
                viewHolder.homeTabItemPlay.setVisibility(View.GONE);
                // For video, the type icon stays visible until Glide delivers the image from
                // thumbnailUrl, and the play badge marks the tile as playable.
                if(FileTypeUtil.recognizeType(cloudFile.name).equals("video")){
                    Glide.with(mContext)
                            .load(cloudFile.thumbnailUrl)
                            .thumbnail(0.1f)
                            .into(viewHolder.homeTabItemImageView);
                    viewHolder.homeTabItemPlay.setVisibility(View.VISIBLE);
                }
            }
        }else {
            viewHolder.homeTabItemImageView.setVisibility(View.GONE);
            viewHolder.homeTabItemMask.setVisibility(View.GONE);
        }
        viewHolder.homeTabItemImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position, not file type, decides row 4: even a photo in that slot opens the full
                // list instead of its preview.
                if(position != 4){
                    if(FileTypeUtil.recognizeType(cloudFile.name).equals("photo")){
                        Intent intent = new Intent(mContext,PreviewPictureActivity.class);
                        // The whole CloudFile travels as an extra, so it must be Serializable or
                        // Parcelable. Video and music get only their URL, and music also gets its
                        // name.
                        intent.putExtra("cloudFile",cloudFile);
                        mContext.startActivity(intent);
                    }else if(FileTypeUtil.recognizeType(cloudFile.name).equals("video")){
                        Intent videoPlayerIntent = new Intent(mContext, VideoPlayerActivity.class);
                        videoPlayerIntent.putExtra("videoUrl",cloudFile.url);
                        mContext.startActivity(videoPlayerIntent);
                    }else if(FileTypeUtil.recognizeType(cloudFile.name).equals("music")){
                        Intent audioPlayerIntent = new Intent(mContext, AudioPlayerActivity.class);
                        audioPlayerIntent.putExtra("audioUrl",cloudFile.url);
                        audioPlayerIntent.putExtra("fileName",cloudFile.name);
                        mContext.startActivity(audioPlayerIntent);
                    }else {
                        // Any other type goes to whichever app handles ACTION_VIEW for the URL. If
                        // no app does, nothing is opened.
                        Uri uri = Uri.parse(cloudFile.url); //网络文件URL
                Intent documentPlayerIntent = new Intent(Intent.ACTION_VIEW, uri);//uri文件地址
                        try {
                            mContext.startActivity(documentPlayerIntent);
                        } catch (ActivityNotFoundException e) {
                            // no app can open this file type
                        }
                    }
                }else {
                    // The title extra is the heading handed to AllFileActivity for the
                    // recent-files list.
                    Intent intent = new Intent(mContext, AllFileActivity.class);
                    intent.putExtra("title","近期文件");
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return homeTabList.size();
    }

    /**
     * Holds the four views of home_file_recyclerview_item: the preview image, the mask drawn over
     * it on row 4, the "+count" label and the play badge.
     */
    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView homeTabItemImageView;
        RoundedImageView homeTabItemMask;
        TextView homeTabItemTextView;
        ImageView homeTabItemPlay;
        public ImageViewHolder(View itemView) {
            super(itemView);
            homeTabItemImageView = (RoundedImageView) itemView.findViewById(R.id.home_file_recyclerview_item_imageview);
            homeTabItemPlay = (ImageView) itemView.findViewById(R.id.home_file_recyclerview_item_play);
            homeTabItemMask = (RoundedImageView) itemView.findViewById(R.id.home_file_recyclerview_item_mask);
            homeTabItemTextView = (TextView) itemView.findViewById(R.id.home_file_recyclerview_item_textview);
        }
    }
}

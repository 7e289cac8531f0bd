/*
 * Fills a grid of cloud photo and video thumbnails; each cell has a play icon for videos and a
 * check box with a dark mask for selection. getView reuses recycled views through a holder stored
 * in the view tag, loads the thumbnail with Glide and wires two taps. A tap on the picture either
 * opens a preview through the listener or plays the video, and a tap on the check box toggles the
 * mask and reports the new state. The isCheckAll flag, set by checkAll, overrides each cell's
 * check state whenever the cell is bound, and setData swaps in a copied list.
 */
package com.calderio.lty.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.calderio.lty.R;
import com.calderio.lty.control.VideoPlayerActivity;
import com.calderio.lty.modle.CloudFile;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class PhotoGridAdapter extends BaseAdapter {
    private Context context;
    /**
     * This is optional; with the one-argument constructor it stays null, so photo taps and check
     * box taps do nothing.
     */
    private OnPictureClickLintener pictureClickLintener;
    private List<CloudFile> images = new ArrayList<>();

    /**
     * The flag is applied on every bind, so it decides the check state of each cell drawn after
     * checkAll.
     */
    private boolean isCheckAll = false;
    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id belongs to a different file after setData.
        return position;
    }

    public PhotoGridAdapter(Context context) {
        this.context = context;
    }

    public PhotoGridAdapter(Context context, OnPictureClickLintener pictureClickLintener) {
        this.context = context;
        this.pictureClickLintener = pictureClickLintener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so the views are inflated and
        // their lookups stored in the tag for reuse.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.custom_one_picture_recycler, parent, false);
            holder = new ViewHolder();
            holder.imageView = convertView.findViewById(R.id.custom_one_picture_recycler_picture);
            holder.imageViewMask = convertView.findViewById(R.id.custom_iv_photo_mask);
            //阴影
            holder.customImageViewCheckBox = convertView.findViewById(R.id.custom_cb_photo); //选中图标
            holder.customImageViewPlay = convertView.findViewById(R.id.custom_iv_photo_item_play);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only type "photo" counts as a photo; any other type, including null, is treated as a
        // video. Videos load thumbnailUrl decoded at 100 by 100 pixels and show the play icon,
        // while photos load imagethumbnailUrl and hide it.
        if("photo".equals(images.get(position).type)){
            ((RequestBuilder) Glide.with(context).load(images.get(position).imagethumbnailUrl).placeholder(R.mipmap.picture_placeholder_icon)).into(holder.imageView);
            holder.customImageViewPlay.setVisibility(View.GONE);
        }else{
            ((RequestBuilder) ((RequestBuilder) Glide.with(context).load(images.get(position).thumbnailUrl).placeholder(R.mipmap.picture_placeholder_icon)).override(100,100)).into(holder.imageView);
            holder.customImageViewPlay.setVisibility(View.VISIBLE);
        }
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is read at tap time using the position from the bind, so the list must
                // still hold that position when the cell is tapped.
                if("photo".equals(images.get(position).type)){
                    if (pictureClickLintener !=null){
                        pictureClickLintener.onPictureClick(images.get(position));
                    }
                }else{
                    Intent intent = new Intent(context, VideoPlayerActivity.class);
                    intent.putExtra("videoUrl",images.get(position).url);
                    context.startActivity(intent);
                }
            }
        });
        // The final copy lets the anonymous listener reach the holder.
        final ViewHolder holder1 = holder;
        holder.customImageViewCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(pictureClickLintener!=null){
                    boolean isChecked = false;
                    // The mask's visibility is the check state: a hidden mask means unchecked, so
                    // a tap checks the cell, and a shown mask means checked, so a tap clears it.
                    if (holder1.imageViewMask.getVisibility()==View.GONE){
                        holder1.imageViewMask.setVisibility(View.VISIBLE);
                        holder1.customImageViewCheckBox.setImageResource(R.mipmap.check_box_checked);
                        isChecked = true;
                    }else {
                        holder1.imageViewMask.setVisibility(View.GONE);
                        holder1.customImageViewCheckBox.setImageResource(R.mipmap.check_box_normal);
                        isChecked = false;
                    }
                    // The listener receives the new state, which is true when the cell has just
                    // been checked.
                    pictureClickLintener.onCheckClick(images.get(position),isChecked);
                }
            }
        });
        // This runs after the listeners on every bind, so a check made by tapping is replaced by
        // the isCheckAll state once the cell is drawn again.
        if(isCheckAll){
            holder.customImageViewCheckBox.setImageResource(R.mipmap.check_box_checked);
            holder.imageViewMask.setVisibility(View.VISIBLE);
        }else {
            holder.customImageViewCheckBox.setImageResource(R.mipmap.check_box_normal);
            holder.imageViewMask.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        RoundedImageView imageView;
        RoundedImageView  imageViewMask;
        ImageView customImageViewPlay,customImageViewCheckBox;
    }

    public void checkAll(boolean isCheckAll){
        // All cells are refreshed so every visible one takes the new check state.
        this.isCheckAll = isCheckAll;
        notifyDataSetChanged();
    }

    /**
     * 加载新的相片，清除原来的数据
     *
     * @param list
     */
    public void setData(List<CloudFile> list) {
        // The list is copied, so the caller's later changes do not show.
        images.clear();
        images.addAll(list);
        notifyDataSetChanged();
    }




    public interface OnPictureClickLintener {
        /**
         * 相片预览
         *
         * @param cloudFile
         */
        void onPictureClick(CloudFile cloudFile);

        /**
         * 取消选择回调
         *
         * @param position
         */
        void unCheckClick(int position);


        void onCheckClick(CloudFile cloudFile,boolean isCheck);
    }


}

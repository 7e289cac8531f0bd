/*
 * Shows full-screen zoomable pictures, one CloudFile per page, and reports taps on a picture by
 * its position. Each page is a PhotoView that fills its parent, and its url is loaded with Glide,
 * with a small preview shown first. The optional tap listener set by setOnPhotoTapListener
 * receives the tapped page's position.
 */
package com.calderio.lty.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calderio.lty.modle.CloudFile;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

public class PhotoViewPagerAdapter extends RecyclerView.Adapter<PhotoViewPagerAdapter.PhotoViewHolder> {

    /**
     * The list is kept by reference and may be null, in which case no pages are shown.
     */
    private List<CloudFile> cloudFiles;
    private OnPhotoTapListener onPhotoTapListener;

    public PhotoViewPagerAdapter(List<CloudFile> cloudFiles) {
        this.cloudFiles = cloudFiles;
    }

    public void setOnPhotoTapListener(OnPhotoTapListener onPhotoTapListener) {
        this.onPhotoTapListener = onPhotoTapListener;
    }

    @NonNull
    @Override
    public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PhotoView photoView = new PhotoView(parent.getContext());
        // The PhotoView is the whole item view and is sized to fill its parent, so each page
        // covers the full list area.
        photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new PhotoViewHolder(photoView);
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoViewHolder holder, int position) {
        CloudFile cloudFile = cloudFiles.get(position);
        // A thumbnail request at 0.1 of the full size loads first and is shown until the full
        // image arrives.
        Glide.with(holder.photoView.getContext())
                .load(cloudFile.url)
                .thumbnail(0.1f)
                .into(holder.photoView);

        // The listener field is read at tap time, so a listener set after binding still receives
        // taps.
        holder.photoView.setOnPhotoTapListener((view, x, y) -> {
            if (onPhotoTapListener != null) {
                onPhotoTapListener.onPhotoTap(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return cloudFiles == null ? 0 : cloudFiles.size();
    }

    static class PhotoViewHolder extends RecyclerView.ViewHolder {
        PhotoView photoView;

        PhotoViewHolder(@NonNull View itemView) {
            super(itemView);
            // onCreateViewHolder makes a PhotoView the item view, so the cast holds for every
            // holder it creates.
            photoView = (PhotoView) itemView;
        }
    }

    public interface OnPhotoTapListener {
        void onPhotoTap(int position);
    }
}

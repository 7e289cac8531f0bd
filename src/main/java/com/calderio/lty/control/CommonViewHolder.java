/*
 * Caches child view lookups for one RecyclerView item and offers chainable setters that bind text,
 * image resources, visibility and externally loaded images to those children by view id.
 */
package com.calderio.lty.control;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class CommonViewHolder extends RecyclerView.ViewHolder {


    public CommonViewHolder(View itemView) {
        super(itemView);

    }

    /**
     * Maps each view id to the child found under itemView, so each id is searched for once per
     * holder.
     */
    private SparseArray<View> mView = new SparseArray<>();

    /**
     * 根据viewID,获取对应控件对象
     */
    public <T extends View>T getView(int viewId){
        // The cast is unchecked: asking for the wrong type fails with a ClassCastException at the
        // caller's assignment, not here.
        View view = mView.get(viewId);
        if(view == null){
            view = itemView.findViewById(viewId);
            mView.put(viewId,view);
        }
        return (T)view;
    }

    public CommonViewHolder setText(int viewId, CharSequence text){
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    /**
     * 根据imageViewID 设置imageview图片资源
     */
    public CommonViewHolder setImageResoucrce(int viewId, int color){

        ImageView view = getView(viewId);
        view.setImageResource(color);

        return this;
    }

    public CommonViewHolder setVisibility(int viewId, int visibility){
        // The view is taken as a TextView, so the id must refer to a TextView or one of its
        // subclasses.
        TextView view = getView(viewId);
        view.setVisibility(visibility);
        return this;
    }

    public CommonViewHolder setImagePath(int viewId, HolderImageLoader loader){
        ImageView view = getView(viewId);
        // The loader's own stored path is passed in, so setPath must be called before this to
        // change what gets loaded.
        loader.loadImage(view, loader.getPath());
        return this;
    }


    /**
     * Subclasses supply loadImage; the holder only hands over the ImageView and the path.
     */
    abstract static class HolderImageLoader {

        private String path;
        public HolderImageLoader(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        abstract void  loadImage(ImageView imageView, String path);
    }
}

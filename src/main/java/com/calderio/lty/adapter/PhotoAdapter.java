/*
 * Feeds a RecyclerView with cloud photos held in a list of maps, with separate holders for date
 * headers and photo cells. setData replaces the list. Each bind takes the first map's first value,
 * a fastjson JSONArray, turns it into JSON text and parses it with Gson into CloudFile objects,
 * whose url values are then loaded with Glide. When the RecyclerView uses a GridLayoutManager, a
 * span lookup based on view type lets date items take a full row.
 */
package com.calderio.lty.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.calderio.lty.R;
import com.calderio.lty.modle.CloudFile;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * These are view type codes: DATE picks the date_item layout and DateHolder, and any other
     * value picks the photo_item layout and PhotoHolder.
     */
    private final static int DATE = 0;
    private final static int PHOTO = 1;
    private List<Map> mList = new ArrayList<Map>();
    public PhotoAdapter(Context context){
        this.context = context;
    }

    //ViewHolder类
    class DateHolder extends RecyclerView.ViewHolder{
        TextView textView;
        public DateHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.date);
        }
    }
    class PhotoHolder extends RecyclerView.ViewHolder{
        ImageView imageView;
        public PhotoHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType){
        RecyclerView.ViewHolder holder= null;
        if(viewType == DATE){
            // Inflating against the parent with attachToRoot false keeps the item's layout params
            // without adding the view to the parent twice.
            View dateView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.date_item,viewGroup,false);
            holder = new DateHolder(dateView);
        }else{
            View photoView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.photo_item,viewGroup,false);
            holder = new PhotoHolder(photoView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,final int position){
      Log.d("TAG","EEEEEE"+mList.get(0));
        // The key set is copied into a list so its first key can be read by index; which key comes
        // first depends on the map type.
        List list = new ArrayList<String>(mList.get(0).keySet());

        // The value must be a fastjson JSONArray, otherwise the cast throws ClassCastException.
        String jsonArray = ((JSONArray) mList.get(0).get(list.get(0))).toString();
        // The anonymous TypeToken subclass keeps the generic List<CloudFile> type, which Gson
        // needs to build CloudFile elements instead of plain maps.
        Type type = new TypeToken<List<CloudFile>>(){}.getType();
        Gson gson = new Gson();
        List<CloudFile> CloudFileList = gson.fromJson(jsonArray, type);
        for(CloudFile CloudFile:CloudFileList) {
            // The holder is cast to PhotoHolder, so this line only works for holders created for a
            // non-DATE type.
            Glide.with(context).load(CloudFile.url).into(((PhotoHolder)holder).imageView);
        }
    }



    @Override
    public int getItemCount() {
        return mList.size();
    }
    @Override
    public int getItemViewType(int position) {
        return mList.size();
    }

    //set方法
    public void setData(List<Map> list){
        // The list is kept by reference, not copied, so the caller's later changes show on the
        // next bind.
        this.mList = list;
        Log.d("TAG","TTTTTTTTTTT"+list);
        notifyDataSetChanged();
    }


    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only grid layouts get the span lookup; other layout managers are left unchanged.
        if(layoutManager instanceof GridLayoutManager){
            final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // A DATE item spans every column (for example 4 of 4), while every other item
                    // takes a single column.
                    return getItemViewType(position) == DATE? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

}

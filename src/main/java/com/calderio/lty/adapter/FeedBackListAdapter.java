/*
 * Reads each feedback row from a raw map by string key and binds it to a holder that keeps its
 * three image views in an array, so image slot i shows the key imageUrl(i+1).
 */
package com.calderio.lty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calderio.lty.R;

import java.util.List;
import java.util.Map;

/**
 * Rows of the user's feedback, as the server lists them (maps): the text, when it was sent, its
 * images (imageUrl1..3) and the reply once there is one.
 */
public class FeedBackListAdapter extends RecyclerView.Adapter<FeedBackListAdapter.FeedBackHolder> {
    private final List<Map> list;
    private final Context context;

    public FeedBackListAdapter(List<Map> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public FeedBackHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FeedBackHolder(LayoutInflater.from(context).inflate(R.layout.feed_back_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FeedBackHolder holder, int position) {
        Map map = list.get(position);
        // String.valueOf turns a missing key into the text "null" rather than failing.
        holder.content.setText(String.valueOf(map.get("feedbackContent")));
        holder.time.setText(String.valueOf(map.get("createTime")));
        Object reply = map.get("replyContent");
        // A null or empty reply both show "待回复"; any other reply is shown after the prefix "回复：".
        holder.reply.setText(reply == null || reply.toString().isEmpty() ? "待回复" : "回复：" + reply);
        // The loop runs over the holder's array, so slots 0 to 2 read imageUrl1 to imageUrl3; a
        // null URL hides its view, which also hides an image left over from a recycled row.
        for (int i = 0; i < holder.images.length; i++) {
            Object url = map.get("imageUrl" + (i + 1));
            holder.images[i].setVisibility(url == null ? View.GONE : View.VISIBLE);
            if (url != null) {
                Glide.with(context).load(url.toString()).into(holder.images[i]);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class FeedBackHolder extends RecyclerView.ViewHolder {
        final TextView content;
        final TextView time;
        final TextView reply;
        final ImageView[] images;

        FeedBackHolder(View view) {
            super(view);
            content = view.findViewById(R.id.feed_back_item_content);
            time = view.findViewById(R.id.feed_back_item_time);
            reply = view.findViewById(R.id.feed_back_item_reply);
            images = new ImageView[]{view.findViewById(R.id.feed_back_item_image1),
                    view.findViewById(R.id.feed_back_item_image2), view.findViewById(R.id.feed_back_item_image3)};
        }
    }
}

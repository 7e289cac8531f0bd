package com.calderio.lty.absolute;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

/**
 * A list row whose views are bound from its {@code @BindView} fields.
 */
public abstract class BindHolder extends RecyclerView.ViewHolder {

    public BindHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public abstract void bind(Object data, int position);
}

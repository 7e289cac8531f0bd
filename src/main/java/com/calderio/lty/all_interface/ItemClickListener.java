/*
 * Callback that reports a clicked item by its position index.
 */
package com.calderio.lty.all_interface;

public interface ItemClickListener {
    void onItemClick(int pos);
}

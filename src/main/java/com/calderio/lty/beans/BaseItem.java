/*
 * Base for list items that report their view type: header or photo.
 */
package com.calderio.lty.beans;

public abstract class BaseItem {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_PHOTO = 1;
    public abstract int getItemType();
}

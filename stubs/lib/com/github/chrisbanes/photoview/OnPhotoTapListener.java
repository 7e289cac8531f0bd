// Stand-in for PhotoView's tap callback (see PhotoView.java): the view and the tap's place, each
// from 0 to 1 of the view's width and height.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}

/*
 * Stand-in for the carousel widget's image listener: sets the image of one page.
 */
package com.synnapps.carouselview;

import android.widget.ImageView;

public interface ImageListener {
    void setImageForPosition(int position, ImageView imageView);
}

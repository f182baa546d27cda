/*
 * Stand-in for the carousel widget (not served by the package registries here): a horizontal
 * pager with one image page per count, each image set by the image listener.
 */
package com.synnapps.carouselview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class CarouselView extends HorizontalScrollView {
    private final LinearLayout pages;
    private int pageCount;

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pages = new LinearLayout(context);
        addView(pages, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    /** Makes the pages again, asking the listener for each page's image. */
    public void setImageListener(ImageListener imageListener) {
        pages.removeAllViews();
        int width = getResources().getDisplayMetrics().widthPixels;
        for (int position = 0; position < pageCount; position++) {
            ImageView page = new ImageView(getContext());
            imageListener.setImageForPosition(position, page);
            pages.addView(page, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}

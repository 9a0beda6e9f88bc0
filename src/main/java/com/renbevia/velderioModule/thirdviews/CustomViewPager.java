/*
 * Plain ViewPager subclass with only the constructor used when inflating from layout XML.
 */
package com.renbevia.velderioModule.thirdviews;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the tab screens.
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Pager adapter over prebuilt registration pages. Each position shows the root view of the Page at
 * that index, added to the container when the pager asks for it and removed when the pager drops
 * it.
 */
package com.renbevia.velderioModule.registrationNew.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.renbevia.velderioModule.registrationNew.view.viewBuilder.Page;

import java.util.List;

public class CustomPagerAdapter extends PagerAdapter {
    private final List<Page> pages;

    public CustomPagerAdapter(List<Page> pages) {
        this.pages = pages;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The root view itself is returned as the key object, which isViewFromObject matches by
        // identity.
        container.addView(pages.get(position).getRootView());
        return pages.get(position).getRootView();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // This only detaches the view. The Page stays in the list, so instantiateItem can add it
        // again.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}

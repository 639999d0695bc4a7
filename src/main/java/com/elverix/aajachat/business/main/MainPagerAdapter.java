/*
 * Supplies the three pages of the main pager: home, category and profile. The list starts with
 * three null slots, and each page is created the first time its position is instantiated. Its view
 * is then added to the container and also used as the pager's key object. The host is given only
 * to HomePage, as its callback.
 */
package com.elverix.aajachat.business.main;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.elverix.aajachat.base.BasePage;
import com.elverix.aajachat.business.main.category.CategoryPage;
import com.elverix.aajachat.business.main.home.HomePage;
import com.elverix.aajachat.business.main.profile.ProfilePage;

import java.util.ArrayList;
import java.util.List;

public class MainPagerAdapter extends PagerAdapter {
    private List<BasePage> pages;
    private MainPagerHost host;

    MainPagerAdapter(MainPagerHost host) {
        this.host = host;
        initPages();
    }

    BasePage getPage(int position) {
        return pages.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A page is created and started at most once, and later calls reuse the stored instance.
        BasePage page = pages.get(position);
        if (page == null) {
            page = createPage(container.getContext(), position);
            page.onStart();
            // Only position 0 gets onShow on creation. Other positions are shown by the controller
            // when they are selected.
            if (position == 0) {
                page.onShow();
            }
            pages.set(position, page);
        }

        View view = page.getView();
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // The page remains in the list after onStop, so a later instantiateItem adds its view
        // again without calling onStart.
        if (pages.get(position) != null) {
            pages.get(position).onStop();
        }
    }

    @Override
    public int getCount() {
        // Must stay equal to the slot count in initPages and the cases in createPage.
        return 3;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    private void initPages() {
        pages = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            pages.add(null);
        }
    }

    private BasePage createPage(Context context, int position) {
        BasePage page;
        switch (position) {
            case 0:
                page = new HomePage(context, host);
                break;
            case 1:
                page = new CategoryPage(context);
                break;
            case 2:
                page = new ProfilePage(context);
                break;
            default:
                // Positions outside 0 to 2 throw.
                throw new RuntimeException("position invalid");
        }
        return page;
    }

    /**
     * Adds no members. It only lets the controller be passed to HomePage as its callback.
     */
    interface MainPagerHost extends HomePage.HomePageCallback {
    }
}

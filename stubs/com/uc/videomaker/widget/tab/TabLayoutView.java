// Stand-in for the maker's library (com.uc.videomaker): holds the pager listener of the tab widgets.
package com.uc.videomaker.widget.tab;

public class TabLayoutView {
    /**
     * Told which page the pager has moved to.
     */
    public interface ViewPagerListener {
        void onPageSelected(int position);
    }
}

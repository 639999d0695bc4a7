package com.elverix.aajachat.business.search.item;

/**
 * Header above the recommended groups.
 */
public class RecommendHeaderItem extends SearchItem {

    public RecommendHeaderItem() {
        type = 1;
    }
}

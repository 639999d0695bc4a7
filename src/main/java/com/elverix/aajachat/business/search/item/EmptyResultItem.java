package com.elverix.aajachat.business.search.item;

/**
 * Row telling that the word matched no group.
 */
public class EmptyResultItem extends SearchItem {

    public EmptyResultItem() {
        type = 0;
    }
}

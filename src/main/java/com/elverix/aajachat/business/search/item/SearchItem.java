package com.elverix.aajachat.business.search.item;

/**
 * One search result row. type 0 is the empty-result row, 1 the recommend header, 2 a group;
 * SearchResultAdapter uses it as the view type.
 */
public class SearchItem {
    public int type;
}

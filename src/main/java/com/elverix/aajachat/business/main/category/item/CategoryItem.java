package com.elverix.aajachat.business.main.category.item;

/**
 * Base list entry. Left at -1, its type is rejected by CategoryAdapter with an exception.
 */
public class CategoryItem {
    // View type: 0 top title, 1 all title, 2 top list, 3 row of two categories
    public int type = -1;
}

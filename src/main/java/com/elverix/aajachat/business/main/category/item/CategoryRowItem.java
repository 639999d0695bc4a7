/*
 * Item of type 3, holding the one or two categories of one row.
 */
package com.elverix.aajachat.business.main.category.item;

public class CategoryRowItem extends CategoryListItem {
    public CategoryRowItem() {
        super();
        this.type = 3;
    }
}

/*
 * Item of type 2, holding the top categories shown by FourColumnView.
 */
package com.elverix.aajachat.business.main.category.item;

public class CategoryTopListItem extends CategoryListItem {
    public CategoryTopListItem() {
        super();
        this.type = 2;
    }
}

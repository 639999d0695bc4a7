/*
 * Callback for a tapped category, carrying its name and id.
 */
package com.elverix.aajachat.business.main.category;

public interface CategoryListener {
    void onCategoryClick(String catName, String catId);
}

/*
 * Section heading item of type 1, whose text is read from the all_category_title string resource
 * through the application context.
 */
package com.elverix.aajachat.business.main.category.item;

import com.elverix.aajachat.R;
import com.elverix.aajachat.base.AajaChatApplication;

public class AllTitleItem extends TitleItem {
    public AllTitleItem() {
        super();
        this.type = 1;
        this.title = AajaChatApplication.getAppContext().getResources().getString(R.string.all_category_title);
    }
}

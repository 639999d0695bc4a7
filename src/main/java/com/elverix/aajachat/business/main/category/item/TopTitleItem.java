/*
 * Section heading item of type 0, whose text is read from the top_category_title string resource
 * through the application context.
 */
package com.elverix.aajachat.business.main.category.item;

import com.elverix.aajachat.R;
import com.elverix.aajachat.base.AajaChatApplication;

public class TopTitleItem extends TitleItem {
    public TopTitleItem() {
        super();
        this.type = 0;
        this.title = AajaChatApplication.getAppContext().getResources().getString(R.string.top_category_title);
    }
}

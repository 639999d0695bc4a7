/*
 * Base for items that carry a list of category beans.
 */
package com.elverix.aajachat.business.main.category.item;

import com.elverix.aajachat.common.bean.CategoryBean;

import java.util.List;

public class CategoryListItem extends CategoryItem {
    public List<CategoryBean> items;

}

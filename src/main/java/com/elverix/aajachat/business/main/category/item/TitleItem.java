/*
 * Base for heading items, holding the text a TitleView displays.
 */
package com.elverix.aajachat.business.main.category.item;

public class TitleItem extends CategoryItem {
    public String title;

}

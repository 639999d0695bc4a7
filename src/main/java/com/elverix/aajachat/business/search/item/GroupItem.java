package com.elverix.aajachat.business.search.item;

import com.elverix.aajachat.common.bean.GroupBean;

/**
 * A group row, either a match or a recommendation.
 */
public class GroupItem extends SearchItem {
    public GroupBean group;

    public GroupItem() {
        type = 2;
    }
}

/*
 * Holds the display data and the click handler for one task row, as read by TaskItemView.bind.
 */
package com.elverix.aajachat.business.taskcenter;

import android.view.View;

public class TaskItem {
    public int index = -1;
    public String icon;
    public String description;
    public int reward;
    public int progress;
    public int target;
    public View.OnClickListener clickListener;
    public int actionTextRes;
}

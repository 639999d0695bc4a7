/*
 * Lays out the task-center page as a vertical stack: title bar, balance bar, scrolling task list
 * and a tips footer. The presenter drives it through refresh, refreshBalance and updateCountDown,
 * which forward to the balance bar and the list. Row clicks go straight from the list to the
 * listener passed in.
 */
package com.elverix.aajachat.business.taskcenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elverix.aajachat.business.taskcenter.view.BalanceBar;
import com.elverix.aajachat.business.taskcenter.view.TaskListView;
import com.elverix.aajachat.business.taskcenter.view.TitleBar;
import com.elverix.aajachat.common.theme.Dimens;

public class TaskCenterView extends LinearLayout {

    private TaskListView taskList;
    private BalanceBar balanceBar;

    public TaskCenterView(Context context, TaskCenterListener listener) {
        super(context);
        initView(listener);
    }

    public void refresh() {
        balanceBar.refreshBalance();
        taskList.bindItems();
    }

    public void refreshBalance() {
        balanceBar.refreshBalance();
    }

    public void updateCountDown(long countDown) {
        balanceBar.updateCountDown(countDown);
    }

    private void initView(TaskCenterListener listener) {
        setOrientation(VERTICAL);
        addTitleBar();
        addBalanceBar();
        addTaskListView(listener);
        addFooter();
    }

    private void addTitleBar() {
        addView(new TitleBar(getContext()), LayoutParams.MATCH_PARENT, Dimens.barHeight);
    }

    private void addBalanceBar() {
        balanceBar = new BalanceBar(getContext());
        addView(balanceBar, LayoutParams.MATCH_PARENT, Dimens.balanceBarHeight);
    }

    private void addTaskListView(TaskCenterListener listener) {
        taskList = new TaskListView(getContext(), listener);
        // Height 0 with weight 1 gives the list whatever height the fixed bars and the footer
        // leave, so the list scrolls instead of pushing the footer off screen.
        LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        listParams.weight = 1.0f;
        addView(taskList, listParams);
    }

    private void addFooter() {
        View footer = TaskCenterHelper.createTipsView(getContext());
        addView(footer, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Adds no methods of its own, so implementing it means implementing the row callbacks of
     * TaskListView.
     */
    interface TaskCenterListener extends TaskListView.TaskItemListener {

    }
}

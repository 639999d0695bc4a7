package com.elverix.aajachat.business.taskcenter.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.elverix.aajachat.business.taskcenter.TaskCenterHelper;
import com.elverix.aajachat.business.taskcenter.TaskItem;
import com.elverix.aajachat.common.user.account.AccountManager2;

/**
 * Scrolling list of eight task rows. The rows are created once in a fixed order, then rebound by
 * bindItems on each refresh.
 */
public class TaskListView extends ScrollView {

    private LinearLayout container;
    private TaskItemView signInItem;
    private TaskItemView watchAdItem;
    private TaskItemView loginItem;
    private TaskItemView bindAccountItem;
    private TaskItemView shareItem;
    private TaskItemView openAppItem;
    private TaskItemView rateItem;
    private TaskItemView inviteItem;
    private TaskItemListener listener;

    /**
     * The listener is stored before initView, and the click handlers built in the bind methods
     * call it.
     */
    public TaskListView(Context context, TaskItemListener listener) {
        super(context);
        this.listener = listener;
        initView();
    }

    /**
     * Each call builds fresh TaskItem data and click listeners, replacing those of the previous
     * bind.
     */
    public void bindItems() {
        bindSignInItem();
        bindWatchAdItem();
        bindLoginItem();
        bindBindItem();
        bindShareItem();
        bindOpenAppItem();
        bindRateItem();
        bindInviteItem();
    }

    /**
     * The container must exist before any item is added to it. The order of the create calls is
     * the on-screen order, which differs from the order of the bind calls.
     */
    private void initView() {
        setBackgroundColor(Color.WHITE);
        createContainer();
        createSignInItem();
        createWatchAdItem();
        createLoginItem();
        createBindItem();
        createShareItem();
        createOpenAppItem();
        createRateItem();
        createInviteItem();
    }

    /**
     * A ScrollView holds a single child, so all rows go into this vertical container.
     */
    private void createContainer() {
        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    private void createSignInItem() {
        signInItem = new TaskItemView(getContext());
        container.addView(signInItem, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    private void createLoginItem() {
        loginItem = new TaskItemView(getContext());
        container.addView(loginItem, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    private void createBindItem() {
        bindAccountItem = new TaskItemView(getContext());
        container.addView(bindAccountItem, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    private void createWatchAdItem() {
        watchAdItem = new TaskItemView(getContext());
        container.addView(watchAdItem, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    private void createShareItem() {
        shareItem = new TaskItemView(getContext());
        container.addView(shareItem, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    private void createOpenAppItem() {
        openAppItem = new TaskItemView(getContext());
        container.addView(openAppItem, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    private void createRateItem() {
        rateItem = new TaskItemView(getContext());
        container.addView(rateItem, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    private void createInviteItem() {
        inviteItem = new TaskItemView(getContext());
        container.addView(inviteItem, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    private void bindSignInItem() {
        TaskItem signInItemData = TaskCenterHelper.createInviteFriendsTask(getContext(), new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onSignInClick();
            }
        });
        signInItem.bind(signInItemData);
    }

    private void bindWatchAdItem() {
        TaskItem data = TaskCenterHelper.createWatchAdTask(getContext(), new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onWatchAdClick();
            }
        });
        watchAdItem.bind(data);
    }

    private void bindLoginItem() {
        // This row shows only while logged out. The bind row below shows only while logged in, so
        // the two never appear together.
        if (AccountManager2.getInstance().isLoggedIn()) {
            loginItem.setVisibility(GONE);
        } else {
            loginItem.setVisibility(VISIBLE);
            TaskItem data = TaskCenterHelper.createRegisterTask(getContext(), new OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onLoginClick();
                }
            });
            loginItem.bind(data);
        }
    }

    /**
     * The row is hidden when logged out or when the profile is complete. It is visible, and
     * rebound, only for a logged-in user with an incomplete profile.
     */
    private void bindBindItem() {
        if (!AccountManager2.getInstance().isLoggedIn()) {
            bindAccountItem.setVisibility(GONE);
        } else {
            if (AccountManager2.getInstance().isProfileComplete()) {
                bindAccountItem.setVisibility(GONE);
            } else {
                TaskItem data = TaskCenterHelper.createInfoCompleteTask(getContext(), new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onBindClick();
                    }
                });
                // Visibility is set back to VISIBLE because an earlier bind may have hidden this
                // reused row.
                bindAccountItem.setVisibility(VISIBLE);
                bindAccountItem.bind(data);
            }
        }
    }

    private void bindShareItem() {
        TaskItem data = TaskCenterHelper.createLockAppTask(getContext(), new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onShareClick();
            }
        });
        shareItem.bind(data);
    }

    private void bindOpenAppItem() {
        TaskItem data = TaskCenterHelper.createDownloadTask(getContext(), new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onOpenAppClick();
            }
        });
        openAppItem.bind(data);
    }

    private void bindRateItem() {
        TaskItem data = TaskCenterHelper.createPay1000Task(getContext(), new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onRateClick();
            }
        });
        rateItem.bind(data);
    }

    private void bindInviteItem() {
        TaskItem data = TaskCenterHelper.createPay9000Task(getContext(), new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onInviteClick();
            }
        });
        inviteItem.bind(data);
    }

    public interface TaskItemListener {
        void onSignInClick();

        void onWatchAdClick();

        void onLoginClick();

        void onBindClick();

        void onShareClick();

        void onOpenAppClick();

        void onRateClick();

        void onInviteClick();
    }
}

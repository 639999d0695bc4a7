/*
 * Scrolling list of eight fixed task rows, created once in a set order and rebound on demand.
 * initView builds the rows inside a vertical container, and the order of the create calls sets the
 * order on screen. bindItems asks TaskCenterHelper for a new TaskItem per row and attaches a click
 * listener that forwards to the matching TaskItemListener method, so the presenter handles every
 * click. Login state from AccountManager2 decides which of the login and profile rows is visible.
 */
package com.elverix.aajachat.business.taskcenter.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.elverix.aajachat.business.taskcenter.TaskCenterHelper;
import com.elverix.aajachat.business.taskcenter.TaskItem;
import com.elverix.aajachat.common.user.account.AccountManager2;

public class TaskListView extends ScrollView {

    private LinearLayout container;
    private TaskItemView inviteFriendsItem;
    private TaskItemView watchAdItem;
    private TaskItemView loginItem;
    private TaskItemView infoCompleteItem;
    private TaskItemView lockAppItem;
    private TaskItemView downloadItem;
    private TaskItemView pay1000Item;
    private TaskItemView pay9000Item;
    private TaskItemListener listener;

    public TaskListView(Context context, TaskItemListener listener) {
        super(context);
        this.listener = listener;
        initView();
    }

    /**
     * Rows show nothing until this runs, because creating a row leaves it empty. The presenter
     * calls it through TaskCenterView.refresh on every resume and on the daily broadcast.
     */
    public void bindItems() {
        bindInviteFriendsItem();
        bindWatchAdItem();
        bindLoginItem();
        bindInfoCompleteItem();
        bindLockAppItem();
        bindDownloadItem();
        bindPay1000Item();
        bindPay9000Item();
    }

    private void initView() {
        setBackgroundColor(Color.WHITE);
        createContainer();
        createInviteFriendsItem();
        // Created second, so the watch-ad row sits directly under invite-friends even though its
        // create method is written after the info-complete one.
        createWatchAdItem();
        createLoginItem();
        createInfoCompleteItem();
        createLockAppItem();
        createDownloadItem();
        createPay1000Item();
        createPay9000Item();
    }

    private void createContainer() {
        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        // A ScrollView takes a single child, so every row goes into this container.
        addView(container, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    private void createInviteFriendsItem() {
        inviteFriendsItem = new TaskItemView(getContext());
        container.addView(inviteFriendsItem, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    private void createLoginItem() {
        loginItem = new TaskItemView(getContext());
        container.addView(loginItem, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    private void createInfoCompleteItem() {
        infoCompleteItem = new TaskItemView(getContext());
        container.addView(infoCompleteItem, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    private void createWatchAdItem() {
        watchAdItem = new TaskItemView(getContext());
        container.addView(watchAdItem, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    private void createLockAppItem() {
        lockAppItem = new TaskItemView(getContext());
        container.addView(lockAppItem, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    private void createDownloadItem() {
        downloadItem = new TaskItemView(getContext());
        container.addView(downloadItem, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    private void createPay1000Item() {
        pay1000Item = new TaskItemView(getContext());
        container.addView(pay1000Item, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    private void createPay9000Item() {
        pay9000Item = new TaskItemView(getContext());
        container.addView(pay9000Item, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    private void bindInviteFriendsItem() {
        // A new listener object is made on each bind, and it calls the listener given to the
        // constructor when clicked.
        TaskItem data = TaskCenterHelper.createInviteFriendsTask(getContext(), new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onInviteFriendsClick();
            }
        });
        inviteFriendsItem.bind(data);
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
        // This row shows only while logged out. The profile row below shows only while logged in, so
        // the two never appear together.
        if (AccountManager2.getInstance().isLoggedIn()) {
            // GONE takes the row out of the layout, so no gap remains where it was.
            loginItem.setVisibility(GONE);
        } else {
            loginItem.setVisibility(VISIBLE);
            TaskItem data = TaskCenterHelper.createRegisterTask(getContext(), new OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onLoginClick();
                }
            });
            // The row is bound only while visible, so a hidden row keeps its last data.
            loginItem.bind(data);
        }
    }

    private void bindInfoCompleteItem() {
        // Shown only for a logged-in user whose profile is incomplete; both other cases hide the
        // row without rebinding it.
        if (!AccountManager2.getInstance().isLoggedIn()) {
            infoCompleteItem.setVisibility(GONE);
        } else {
            if (AccountManager2.getInstance().isProfileComplete()) {
                infoCompleteItem.setVisibility(GONE);
            } else {
                TaskItem data = TaskCenterHelper.createInfoCompleteTask(getContext(), new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onInfoCompleteClick();
                    }
                });
                // Visibility is set back on each bind because an earlier refresh may have hidden
                // the row.
                infoCompleteItem.setVisibility(VISIBLE);
                infoCompleteItem.bind(data);
            }
        }
    }

    private void bindLockAppItem() {
        // This row and the ones after it are always visible, and their state comes entirely from
        // the TaskItem.
        TaskItem data = TaskCenterHelper.createLockAppTask(getContext(), new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onLockAppClick();
            }
        });
        lockAppItem.bind(data);
    }

    private void bindDownloadItem() {
        TaskItem data = TaskCenterHelper.createDownloadTask(getContext(), new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onDownloadClick();
            }
        });
        downloadItem.bind(data);
    }

    private void bindPay1000Item() {
        TaskItem data = TaskCenterHelper.createPay1000Task(getContext(), new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onPay1000Click();
            }
        });
        pay1000Item.bind(data);
    }

    private void bindPay9000Item() {
        TaskItem data = TaskCenterHelper.createPay9000Task(getContext(), new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onPay9000Click();
            }
        });
        pay9000Item.bind(data);
    }

    /**
     * One callback per row. TaskCenterView.TaskCenterListener extends this interface and the
     * presenter implements it.
     */
    public interface TaskItemListener {
        void onInviteFriendsClick();

        void onWatchAdClick();

        void onLoginClick();

        void onInfoCompleteClick();

        void onLockAppClick();

        void onDownloadClick();

        void onPay1000Click();

        void onPay9000Click();
    }
}

package com.elverix.aajachat.common.paging;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.elverix.aajachat.common.ui.LoadMoreView;

import java.util.List;

/**
 * Holds up to four lazily created child views, indexed 0 empty, 1 error, 2 loading, 3 content, and
 * shows one at a time. The content view must be a RecyclerView, and a LoadMoreView in its last
 * adapter position is treated as the footer row; lists without one keep their last row.
 */
public class StatefulPagingLayout<T> extends FrameLayout implements PagingView {
    View[] contentViews = new View[4];
    ViewStateFactory contentCreator;
    ViewStateBinder contentConfig;
    private boolean footerShown = false;

    public StatefulPagingLayout(Context context) {
        this(context, null);
    }

    public StatefulPagingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public StatefulPagingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setContentCreator(ViewStateFactory contentCreator) {
        this.contentCreator = contentCreator;
    }

    public void setContentConfig(ViewStateBinder contentConfig) {
        this.contentConfig = contentConfig;
    }

    @Override
    public void showEmpty() {
        showState(0);
    }

    @Override
    public void showError() {
        showState(1);
    }

    @Override
    public void showLoading() {
        showState(2);
    }

    @Override
    public void showFooter() {
        footerShown = true;
        // The footer row may not be laid out yet, so the task retries until it is. The flag lets a
        // later hideFooter stop a pending show.
        postDelayed(showFooterTask, 100);
    }

    @Override
    public void hideFooter() {
        footerShown = false;
        postDelayed(hideFooterTask, 100);
    }

    @Override
    public void showItems(List list, boolean clearOtherItems) {
        // Switches to content first so the RecyclerView exists before its adapter is touched.
        showState(3);
        if (clearOtherItems) {
            notifyItemsReplaced(list);
        } else {
            notifyItemsAppended(list);
        }
    }

    @Override
    public void setRefreshIndicator(boolean isRefresh) {

    }

    @Override
    public boolean isEmpty() {
        RecyclerView.Adapter adapter = contentViews[3] == null ? null : ((RecyclerView)contentViews[3]).getAdapter();
        // No list yet, or one item or fewer, counts as empty, since the last position is the footer
        // row.
        if(adapter == null || (adapter != null && adapter.getItemCount() <= 1)){
            return true;
        }
        return false;
    }

    protected View getContentView() {
        return contentViews[3];
    }

    /**
     * show corresponding inner view with given index
     * @param viewId the index of the view: 0 empty, 1 error, 2 loading, 3 content
     */
    private void showState(int viewId) {
        ensureView(viewId);
        attachView(viewId);
        updateVisibility(viewId);
    }

    private void ensureView(int viewId) {
        // Each slot is created once and then reused. With no factory set, the slot stays null.
        if (contentViews[viewId] != null) {
            return;
        }
        if (contentCreator != null) {
            contentViews[viewId] = createView(viewId);
        }
    }

    private void attachView(int viewId) {
        // Binding happens only on first attach, so the binder runs once per view.
        if (contentViews[viewId].getParent() == null) {
            this.addView(contentViews[viewId], LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            bindView(viewId);
        }
    }

    private View createView(int viewId) {
        View contentView = null;
        switch (viewId){
            case 0: // empty
                contentView = contentCreator.createEmptyView();
                break;
            case 1: // error
                contentView = contentCreator.createErrorView();
                break;
            case 2: // loading
                contentView = contentCreator.createLoadingView();
                break;
            case 3: // content
                contentView = contentCreator.createContentView();
                break;
        }
        return contentView;
    }

    private void bindView(int viewId) {
        switch (viewId){
            case 0: // empty
                contentConfig.bindEmptyView(contentViews[viewId]);
                break;
            case 1: // error
                contentConfig.bindErrorView(contentViews[viewId]);
                break;
            case 2: // loading
                contentConfig.bindLoadingView(contentViews[viewId]);
                break;
            case 3: // content
                contentConfig.bindContentView(contentViews[viewId]);
                break;
        }
    }

    private void updateVisibility(int viewId) {
        // Only views created so far are touched. Slots never shown stay absent.
        for (int i = 0; i < contentViews.length; i++) {
            if (contentViews[i] != null) {
                contentViews[i].setVisibility(i == viewId ? View.VISIBLE : View.GONE);
            }
        }
    }

    private void notifyItemsReplaced(List list) {
        RecyclerView.Adapter adapter = ((RecyclerView)contentViews[3]).getAdapter();
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void notifyItemsAppended(List list) {
        RecyclerView.Adapter adapter = ((RecyclerView)contentViews[3]).getAdapter();
        if(adapter != null) {
            // When the adapter holds only this page plus the footer, the whole list is new, so
            // everything is redrawn. Otherwise the page sits just before the footer: with 21 items
            // and a page of 10, the call gets 10 and 10.
            if(adapter.getItemCount() == list.size() + 1){
                adapter.notifyDataSetChanged();
            }else{
                adapter.notifyItemRangeInserted(adapter.getItemCount() - list.size() - 1, list.size());
            }
        }
    }

    // retries every 100 ms until the footer item can be shown, or the footer is hidden again
    private Runnable showFooterTask = new Runnable() {
        @Override
        public void run() {
            if(!footerShown){
                return;
            }
            if(!tryShowFooter()){
                StatefulPagingLayout.this.postDelayed(this, 100);
            }
        }
    };

    // retries every 100 ms until the footer item can be hidden, or the footer is shown again
    private Runnable hideFooterTask = new Runnable() {
        @Override
        public void run() {
            if(footerShown){
                return;
            }
            if(!tryHideFooter()){
                StatefulPagingLayout.this.postDelayed(this, 100);
            }
        }
    };

    private boolean tryShowFooter() {
        RecyclerView recyclerView = (RecyclerView) contentViews[3];
        if(recyclerView == null){
            return false;
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if(adapter == null || linearLayoutManager == null){
            return false;
        }
        // Acts only when the last visible position is within two of the last position; otherwise
        // it returns false so the task retries.
        if(linearLayoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 2){
            // Exceptions are logged and count as not done, so the task tries again.
            try {
                RecyclerView.ViewHolder viewholder = recyclerView.findViewHolderForAdapterPosition(adapter.getItemCount() - 1);
                if(viewholder != null){
                    viewholder.itemView.setVisibility(View.VISIBLE);
                }else{
                    return false;
                }
            }catch (Exception e){
                e.printStackTrace();
                return false;
            }
        }else{
            return false;
        }
        return true;
    }

    private boolean tryHideFooter() {
        RecyclerView recyclerView = (RecyclerView) contentViews[3];
        if(recyclerView == null){
            return false;
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if(linearLayoutManager == null || adapter == null){
            return false;
        }
        // Hides only when the last visible position is the last position. Any other value leaves
        // the footer as it is and retries.
        if(linearLayoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1){
            try {
                RecyclerView.ViewHolder viewholder = recyclerView.findViewHolderForAdapterPosition(adapter.getItemCount() - 1);
                if(viewholder != null){
                    if(viewholder.itemView instanceof LoadMoreView){
                        viewholder.itemView.setVisibility(View.GONE);
                    }
                }else{
                    return false;
                }
            }catch (Exception e){
                e.printStackTrace();
                return false;
            }
        }else{
            return false;
        }
        return true;
    }

}

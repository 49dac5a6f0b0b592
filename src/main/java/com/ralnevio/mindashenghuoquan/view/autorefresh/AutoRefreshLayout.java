/*
 * A SwipeRefreshLayout that builds its own RecyclerView and gives it a WrapperAdapter. The wrapper
 * lists an optional header row, the screen adapter's items, an optional footer row and, when there
 * is at least one item and mState is not NONE, a load-more row. mState starts at NONE, so the
 * load-more row appears only after a screen calls one of the loadMoreComplete, noMoreData or
 * loadMoreFailure names. Binding that row in MORE switches to LOADING and posts onLoadMore.
 * Positions a screen passes in never count the header, but the wrapper's positions do.
 */
package com.ralnevio.mindashenghuoquan.view.autorefresh;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A RecyclerView with pull-to-refresh, item spacing, optional header and footer views, and a
 * load-more row: while more pages are expected, showing that row asks the listener for the next
 * page; after a failure a tap on it asks again. The screens call one action under several names.
 */
public class AutoRefreshLayout extends SwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener {
    public enum RefreshMode { BOTH }

    public interface RefreshListen {
        void onRefresh();

        void onLoadMore();
    }

    public interface OnScrollListener {
        void onScrollStateChanged(RecyclerView recyclerView, int newState);

        void onScrolled(RecyclerView recyclerView, int dx, int dy);
    }

    /**
     * The screen adapter's view types pass through unchanged, so it must not use these three
     * values.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = TYPE_HEADER + 1;
    private static final int TYPE_LOAD_MORE = TYPE_HEADER + 2;
    /** Load-more states, and the row's text in each; NONE hides the row. */
    private static final int NONE = 0, MORE = 1, LOADING = 2, NO_MORE = 3, FAILURE = 4;
    /**
     * Indexed by the state constants, so the order must match NONE through FAILURE.
     */
    private static final String[] STATE_TEXTS = {"", "上拉加载更多", "加载中...", "没有更多了", "加载失败，点击重试"};

    private final RecyclerView mRecyclerView;
    private final WrapperAdapter mWrapper = new WrapperAdapter();
    /**
     * The wrapper does not observe this adapter, so changes have to be reported through this
     * layout's notify methods; calling notify on the screen adapter alone refreshes nothing.
     */
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.ItemDecoration mSpacing;
    private RefreshListen mListener;
    private OnScrollListener mScrollListener;
    private View mHeaderView;
    private View mFooterView;
    /**
     * Stays NONE until a screen sets a state, and while NONE there is no load-more row.
     */
    private int mState = NONE;

    public AutoRefreshLayout(Context context) {
        this(context, null);
    }

    public AutoRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is its own refresh listener and passes each pull-down on to mListener.
        setOnRefreshListener(this);
        mRecyclerView = new RecyclerView(context);
        // The scroll listener is read on each event, so it may be set before or after any
        // scrolling begins.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (mScrollListener != null) {
                    mScrollListener.onScrollStateChanged(recyclerView, newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (mScrollListener != null) {
                    mScrollListener.onScrolled(recyclerView, dx, dy);
                }
            }
        });
        // The RecyclerView, added in the constructor, is the child the pull-down gesture works on.
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Pull-down and load-more are always on: BOTH is the only mode. */
    public void setRefreshMode(RefreshMode mode) {
    }

    public void setOnRefreshListen(RefreshListen listener) {
        mListener = listener;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mScrollListener = listener;
    }

    /** Puts dp of space below each item. */
    public void setItemSpacing(int dp) {
        // A new call removes the previous decoration first, so spacing is replaced rather than
        // added up.
        final int px = dp(dp);
        if (mSpacing != null) {
            mRecyclerView.removeItemDecoration(mSpacing);
        }
        mSpacing = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Only item rows get space below them; the header, footer and load-more rows get
                // none.
                if (isItem(parent.getChildAdapterPosition(view))) {
                    outRect.set(0, 0, 0, px);
                }
            }
        };
        mRecyclerView.addItemDecoration(mSpacing);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        setAdapter(adapter, new LinearLayoutManager(getContext()), 1);
    }

    /** A null manager lays the items out in spanCount columns, the other rows across the width. */
    public void setAdapter(RecyclerView.Adapter adapter, RecyclerView.LayoutManager layoutManager, final int spanCount) {
        // Only with a null manager do the header, footer and load-more rows span the whole width.
        // With spanCount 2 an item takes 1 span and the header takes 2; a manager passed in lays
        // them out by its own rules.
        if (layoutManager == null) {
            GridLayoutManager grid = new GridLayoutManager(getContext(), spanCount);
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isItem(position) ? 1 : spanCount;
                }
            });
            layoutManager = grid;
        }
        mAdapter = adapter;
        mRecyclerView.setLayoutManager(layoutManager);
        // The RecyclerView always holds mWrapper, and setting it again makes the RecyclerView drop
        // its old views so rows are rebuilt for the new inner adapter; mState is kept.
        mRecyclerView.setAdapter(mWrapper);
    }

    public void setHeaderView(View view) {
        mHeaderView = view;
        // Adding or removing the header shifts every wrapper position by one, so all rows are
        // refreshed.
        notifyDataChanged();
    }

    public void setFooterView(View view) {
        mFooterView = view;
        notifyDataChanged();
    }

    public void scrollToPosition(int position) {
        mRecyclerView.scrollToPosition(position);
    }

    /** position is the item's, not counting the header. */
    public void notifyItemRemoved(int position) {
        // With a header set, item 0 is wrapper position 1.
        mWrapper.notifyItemRemoved(position + headerCount());
    }

    public void notifyItemRangeChanged(int positionStart, int itemCount) {
        mWrapper.notifyItemRangeChanged(positionStart + headerCount(), itemCount);
    }

    public void notifyDataSetChanged() {
        notifyDataChanged();
    }

    public void notifyDataChanged() {
        // Every notify and state-change name ends here in a full refresh of the wrapper.
        mWrapper.notifyDataSetChanged();
    }

    public void onRefreshComplete() {
        refreshComplete();
    }

    public void finishRefresh() {
        refreshComplete();
    }

    public void refreshComplete() {
        // Only stops the pull-down spinner; the load-more state is left alone.
        setRefreshing(false);
    }

    public void onLoadMoreComplete() {
        loadMoreComplete();
    }

    public void showLoadMore() {
        loadMoreComplete();
    }

    public void loadMoreComplete() {
        // Re-arms load-more: the next bind of the row asks for another page.
        setState(MORE);
    }

    public void onNoMoreData() {
        noMoreData();
    }

    public void showNoMore() {
        noMoreData();
    }

    public void noMoreData() {
        // The row stays with its text but never asks for more.
        setState(NO_MORE);
    }

    public void onLoadMoreError() {
        loadMoreFailure();
    }

    public void showLoadFailure() {
        loadMoreFailure();
    }

    public void showLoadMoreFailure() {
        loadMoreFailure();
    }

    public void loadMoreFailure() {
        // The row shows the retry text, and a tap on it asks again.
        setState(FAILURE);
    }

    /** A pull-down. */
    @Override
    public void onRefresh() {
        // A pull-down neither checks nor changes mState, so a refresh and a page load can be in
        // flight at once.
        if (mListener != null) {
            mListener.onRefresh();
        }
    }

    private void setState(int state) {
        mState = state;
        // A refresh makes the load-more row appear, vanish or rebind with the new text.
        notifyDataChanged();
    }

    private void loadMore() {
        // LOADING is set before the listener runs, so a rebind during or after the call starts no
        // second load.
        mState = LOADING;
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    private int headerCount() {
        return mHeaderView != null ? 1 : 0;
    }

    private int itemCount() {
        return mAdapter != null ? mAdapter.getItemCount() : 0;
    }

    private boolean isItem(int position) {
        // With a header and 5 items, positions 1 to 5 are items; 0 is the header, and 6 is the
        // footer or the load-more row.
        return position >= headerCount() && position < headerCount() + itemCount();
    }

    private int dp(int dp) {
        // Rounds half up: 3 dp at density 1.5 is 4.5 + 0.5, which gives 5 px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The screen's adapter with the header, footer and load-more rows around its items. */
    private class WrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            // With a header, 10 items, no footer and state MORE the count is 1 + 10 + 0 + 1 = 12.
            // With no items the load-more row is left out whatever the state, so an empty list
            // never asks for more.
            return headerCount() + itemCount() + (mFooterView != null ? 1 : 0) + (mState != NONE && itemCount() > 0 ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            int item = position - headerCount();
            // A negative offset can only be the header row at position 0.
            if (item < 0) {
                return TYPE_HEADER;
            }
            if (item < itemCount()) {
                return mAdapter.getItemViewType(item);
            }
            // The first position after the items is the footer if there is one; the load-more row
            // always comes last.
            return mFooterView != null && item == itemCount() ? TYPE_FOOTER : TYPE_LOAD_MORE;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType != TYPE_HEADER && viewType != TYPE_FOOTER && viewType != TYPE_LOAD_MORE) {
                return mAdapter.onCreateViewHolder(parent, viewType);
            }
            // Header and footer rows get an empty FrameLayout into which the screen's view is
            // moved on bind; the load-more row is a bare TextView.
            View row = viewType == TYPE_LOAD_MORE ? new TextView(parent.getContext()) : new FrameLayout(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (viewType == TYPE_LOAD_MORE) {
                TextView text = (TextView) row;
                text.setPadding(0, dp(12), 0, dp(12));
                text.setGravity(Gravity.CENTER);
                text.setTextColor(Color.GRAY);
                text.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only a failed load retries. The text is set at once because loadMore
                        // changes mState without a refresh, so the row would not redraw otherwise.
                        if (mState == FAILURE) {
                            loadMore();
                            ((TextView) v).setText(STATE_TEXTS[LOADING]);
                        }
                    }
                });
            }
            // ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int type = holder.getItemViewType();
            if (type == TYPE_LOAD_MORE) {
                // Only MORE starts a load, so binding the row fires at most one request until a
                // screen calls loadMoreComplete again.
                if (mState == MORE) {
                    // The row is showing: ask for the next page once the layout pass is over.
                    mState = LOADING;
                    mRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            // loadMore sets LOADING again, which was already set, and calls the
                            // listener.
                            loadMore();
                        }
                    });
                }
                ((TextView) holder.itemView).setText(STATE_TEXTS[mState]);
            } else if (type == TYPE_HEADER || type == TYPE_FOOTER) {
                View view = type == TYPE_HEADER ? mHeaderView : mFooterView;
                FrameLayout container = (FrameLayout) holder.itemView;
                // A view can have only one parent, and a recycled or new holder may not be the one
                // holding it, so it is taken out of its old parent before being added; when it
                // already sits here nothing changes.
                if (view.getParent() != container) {
                    container.removeAllViews();
                    if (view.getParent() != null) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                    container.addView(view);
                }
            } else {
                // Holders of item types were built by the screen adapter, so it binds them with
                // its own position, the header taken off.
                mAdapter.onBindViewHolder(holder, position - headerCount());
            }
        }
    }
}

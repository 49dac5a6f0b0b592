package com.ralnevio.mindashenghuoquan.view.autorefresh;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A RecyclerView with pull-to-refresh, an automatic load-more row,
 * item spacing and optional header / footer views.
 */
public class AutoRefreshLayout extends SwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener {

    /** Refresh modes. */
    public static enum RefreshMode { BOTH }

    /** Callbacks for pull-down refresh and load-more. */
    public interface RefreshListen {
        void onRefresh();
        void onLoadMore();
    }

    /** Scroll callbacks forwarded from the inner RecyclerView. */
    public interface OnScrollListener {
        void onScrollStateChanged(RecyclerView recyclerView, int newState);
        void onScrolled(RecyclerView recyclerView, int dx, int dy);
    }

    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;
    private static final int TYPE_LOAD_MORE = Integer.MIN_VALUE + 2;

    private static final int STATE_NONE = 0;
    private static final int STATE_MORE = 1;
    private static final int STATE_LOADING = 2;
    private static final int STATE_NO_MORE = 3;
    private static final int STATE_FAILURE = 4;
    /** Footer texts, indexed by state. */
    private static final String[] STATE_TEXTS = {"", "上拉加载更多", "加载中...", "没有更多了", "加载失败，点击重试"};

    private final RecyclerView mRecyclerView;
    private final WrapperAdapter mWrapper = new WrapperAdapter();
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.ItemDecoration mSpacing;
    private RefreshListen mListener;
    private OnScrollListener mScrollListener;
    private View mHeaderView;
    private View mFooterView;
    private int mState = STATE_NONE;

    public AutoRefreshLayout(Context context) {
        this(context, null);
    }

    public AutoRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(this);
        mRecyclerView = new RecyclerView(context);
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
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Pull-down and load-more are both always on: BOTH is the only mode. */
    public void setRefreshMode(RefreshMode mode) {
    }

    /** Sets the refresh / load-more listener. */
    public void setOnRefreshListen(RefreshListen listener) {
        mListener = listener;
    }

    /** Sets a listener receiving the inner RecyclerView's scroll callbacks. */
    public void setOnScrollListener(OnScrollListener listener) {
        mScrollListener = listener;
    }

    /** Adds {@code dp} dp of space below each data item. */
    public void setItemSpacing(int dp) {
        final int px = (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
        if (mSpacing != null) {
            mRecyclerView.removeItemDecoration(mSpacing);
        }
        mSpacing = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int pos = parent.getChildAdapterPosition(view);
                if (pos != RecyclerView.NO_POSITION && mWrapper.isDataPosition(pos)) {
                    outRect.set(0, 0, 0, px);
                }
            }
        };
        mRecyclerView.addItemDecoration(mSpacing);
    }

    /** Sets the adapter with a vertical LinearLayoutManager. */
    public void setAdapter(RecyclerView.Adapter adapter) {
        setAdapter(adapter, new LinearLayoutManager(getContext()), 1);
    }

    /** Sets the adapter; a null manager means a grid with {@code spanCount} columns. */
    public void setAdapter(RecyclerView.Adapter adapter, RecyclerView.LayoutManager layoutManager, int spanCount) {
        if (layoutManager == null) {
            final GridLayoutManager grid = new GridLayoutManager(getContext(), spanCount);
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return mWrapper.isDataPosition(position) ? 1 : grid.getSpanCount();
                }
            });
            layoutManager = grid;
        }
        mAdapter = adapter;
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mWrapper);
    }

    /** Sets a view shown before all items. */
    public void setHeaderView(View view) {
        mHeaderView = view;
        notifyWrapper();
    }

    /** Sets a view shown after all items. */
    public void setFooterView(View view) {
        mFooterView = view;
        notifyWrapper();
    }

    /** Scrolls the inner RecyclerView. */
    public void scrollToPosition(int position) {
        mRecyclerView.scrollToPosition(position);
    }

    /** Notifies removal of the data item at {@code position}. */
    public void notifyItemRemoved(int position) {
        if (mState != STATE_NONE && dataCount() == 0) {
            notifyWrapper();
        } else {
            mWrapper.notifyItemRemoved(position + headerCount());
        }
    }

    /** Notifies a change of data items. */
    public void notifyItemRangeChanged(int positionStart, int itemCount) {
        mWrapper.notifyItemRangeChanged(positionStart + headerCount(), itemCount);
    }

    public void notifyDataSetChanged() { notifyWrapper(); }

    public void notifyDataChanged() { notifyWrapper(); }

    public void onRefreshComplete() { refreshDone(); }

    public void finishRefresh() { refreshDone(); }

    public void refreshComplete() { refreshDone(); }

    public void onLoadMoreComplete() { setState(STATE_MORE); }

    public void showLoadMore() { setState(STATE_MORE); }

    public void loadMoreComplete() { setState(STATE_MORE); }

    public void onNoMoreData() { setState(STATE_NO_MORE); }

    public void showNoMore() { setState(STATE_NO_MORE); }

    public void noMoreData() { setState(STATE_NO_MORE); }

    public void onLoadMoreError() { setState(STATE_FAILURE); }

    public void showLoadFailure() { setState(STATE_FAILURE); }

    public void showLoadMoreFailure() { setState(STATE_FAILURE); }

    public void loadMoreFailure() { setState(STATE_FAILURE); }

    /** Called on pull-down. */
    @Override
    public void onRefresh() {
        if (mListener != null) {
            mListener.onRefresh();
        }
    }

    private void notifyWrapper() {
        mWrapper.notifyDataSetChanged();
    }

    private void refreshDone() {
        setRefreshing(false);
    }

    /** Sets the load-more state (leaving LOADING clears the running load). */
    private void setState(int state) {
        mState = state;
        notifyWrapper();
    }

    private int headerCount() {
        return mHeaderView != null ? 1 : 0;
    }

    private int dataCount() {
        return mAdapter != null ? mAdapter.getItemCount() : 0;
    }

    private static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }

    /** Wraps the user adapter with header, footer and load-more rows. */
    private class WrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        boolean isDataPosition(int position) {
            int d = position - headerCount();
            return d >= 0 && d < dataCount();
        }

        @Override
        public int getItemCount() {
            int loadMore = mState != STATE_NONE && dataCount() > 0 ? 1 : 0;
            return headerCount() + dataCount() + (mFooterView != null ? 1 : 0) + loadMore;
        }

        @Override
        public int getItemViewType(int position) {
            if (mHeaderView != null && position == 0) {
                return TYPE_HEADER;
            }
            int d = position - headerCount();
            if (d < dataCount()) {
                return mAdapter.getItemViewType(d);
            }
            return mFooterView != null && d == dataCount() ? TYPE_FOOTER : TYPE_LOAD_MORE;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
                FrameLayout container = new FrameLayout(parent.getContext());
                container.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new Holder(container);
            }
            if (viewType == TYPE_LOAD_MORE) {
                TextView text = new TextView(parent.getContext());
                int pad = (int) (12 * getResources().getDisplayMetrics().density + 0.5f);
                text.setPadding(pad, pad, pad, pad);
                text.setGravity(Gravity.CENTER);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                text.setTextColor(Color.GRAY);
                text.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mState == STATE_FAILURE) {
                            mState = STATE_LOADING;
                            ((TextView) v).setText(STATE_TEXTS[mState]);
                            if (mListener != null) {
                                mListener.onLoadMore();
                            }
                        }
                    }
                });
                return new Holder(text);
            }
            return mAdapter.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int type = holder.getItemViewType();
            if (type == TYPE_HEADER || type == TYPE_FOOTER) {
                attach((FrameLayout) holder.itemView, type == TYPE_HEADER ? mHeaderView : mFooterView);
            } else if (type == TYPE_LOAD_MORE) {
                if (mState == STATE_MORE) {
                    mState = STATE_LOADING;
                    mRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mListener != null) {
                                mListener.onLoadMore();
                            }
                        }
                    });
                }
                ((TextView) holder.itemView).setText(STATE_TEXTS[mState]);
            } else {
                mAdapter.onBindViewHolder(holder, position - headerCount());
            }
        }

        /** Puts {@code view} into the container, moving it from any old parent. */
        private void attach(FrameLayout container, View view) {
            if (view == null || view.getParent() == container) {
                return;
            }
            container.removeAllViews();
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
        }
    }
}

package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.util.List;

/**
 * Stand-in for XRecyclerView (com.jcodecraeer:xrecyclerview), written for this app's calls: a
 * RecyclerView whose adapter is wrapped with a refresh row (ArrowRefreshHeader) at position 0, so
 * the inner adapter's holders see positions one higher. refresh(), or a downward drag of 64dp that
 * starts with the list at its top, calls onRefresh; with loading more on, scrolling down to the end
 * of the list calls onLoadMore.
 */
public class XRecyclerView extends RecyclerView {
    private static final int HEADER_TYPE = Integer.MIN_VALUE;
    private static final int PULL_DP = 64;

    private final ArrowRefreshHeader header;
    private LoadingListener listener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private float pullStartY = Float.NaN;

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new ArrowRefreshHeader(context);
        header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView list, int dx, int dy) {
                // At the end of a list that has been scrolled (a list shorter than the screen never is).
                if (loadingMoreEnabled && !loadingMore && !refreshing && listener != null
                        && !canScrollVertically(1) && !atTop()) {
                    loadingMore = true;
                    listener.onLoadMore();
                }
            }
        });
    }

    /** Sees every touch, even those a row takes first or the list takes for scrolling. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            pullStartY = atTop() ? event.getY() : Float.NaN;
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && !refreshing
                && event.getY() - pullStartY > PULL_DP * getResources().getDisplayMetrics().density) {
            refresh();
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Whether the refresh row is laid out at the top edge. It has no height, so
     * canScrollVertically(-1) stays true at the top and does not tell.
     */
    private boolean atTop() {
        return header.getParent() == this && header.getTop() >= getPaddingTop();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(new WrapAdapter(adapter));
    }

    public void setLoadingListener(LoadingListener listener) {
        this.listener = listener;
    }

    /** Shows the refresh row's spinner and calls onRefresh. */
    public void refresh() {
        if (pullRefreshEnabled && listener != null) {
            refreshing = true;
            header.setRefreshing(true);
            listener.onRefresh();
        }
    }

    public void refreshComplete() {
        refreshing = false;
        header.setRefreshing(false);
    }

    public void loadMoreComplete() {
        loadingMore = false;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    /** The platform spinner is used whatever the style. */
    public void setRefreshProgressStyle(int style) {
    }

    /** No loading-more row is shown, whatever the style. */
    public void setLoadingMoreProgressStyle(int style) {
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    /** The refresh row, then the inner adapter's items; the inner adapter's changes are passed on shifted by one. */
    @SuppressWarnings("unchecked")
    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter inner;

        WrapAdapter(Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyItemRangeChanged(start + 1, count);
                }

                @Override
                public void onItemRangeChanged(int start, int count, Object payload) {
                    notifyItemRangeChanged(start + 1, count, payload);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyItemRangeInserted(start + 1, count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyItemRangeRemoved(start + 1, count);
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    notifyItemMoved(from + 1, to + 1);
                }
            });
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? HEADER_TYPE : inner.getItemViewType(position - 1);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == HEADER_TYPE) {
                return new ViewHolder(header) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (position > 0) {
                inner.onBindViewHolder(holder, position - 1);
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (position > 0) {
                inner.onBindViewHolder(holder, position - 1, payloads);
            }
        }
    }
}

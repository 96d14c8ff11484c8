package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * Stand-in for XRecyclerView's ArrowRefreshHeader (com.jcodecraeer:xrecyclerview): the refresh row
 * at the top of an XRecyclerView, a spinner while refreshing and no height otherwise.
 */
public class ArrowRefreshHeader extends LinearLayout {
    private final ProgressBar progress;

    public ArrowRefreshHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        progress = new ProgressBar(context);
        progress.setVisibility(View.GONE);
        addView(progress);
    }

    void setRefreshing(boolean refreshing) {
        progress.setVisibility(refreshing ? View.VISIBLE : View.GONE);
    }
}

package com.scwang.smartrefresh.header;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for SmartRefreshLayout's BezierCircleHeader (com.scwang.smartrefresh): a plain view;
 * the stand-in SmartRefreshLayout shows its own spinner instead.
 */
public class BezierCircleHeader extends View {
    public BezierCircleHeader(Context context) {
        super(context);
    }
}

package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout's RefreshLayout (com.scwang.smartrefresh): what the refresh
 * listeners receive; the app calls nothing on it.
 */
public interface RefreshLayout {
}

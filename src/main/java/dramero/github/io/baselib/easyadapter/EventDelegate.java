/*
 * Declares how an adapter's load-more footer is driven: each footer state (error, more, no more)
 * is given as a view or layout id with its listener, data changes are reported, and loading is
 * stopped, paused or resumed.
 */
package dramero.github.io.baselib.easyadapter;

import android.view.View;

public interface EventDelegate {

    void setErrorMore(View view, EasyRecyclerAdapter.OnErrorListener listener);

    void setErrorMore(int layoutId, EasyRecyclerAdapter.OnErrorListener listener);

    void setMore(View view, EasyRecyclerAdapter.OnMoreListener listener);

    void setMore(int layoutId, EasyRecyclerAdapter.OnMoreListener listener);

    void setNoMore(View view, EasyRecyclerAdapter.OnNoMoreListener listener);

    void setNoMore(int layoutId, EasyRecyclerAdapter.OnNoMoreListener listener);

    void clear();

    void addData(int dataCount);

    void stopLoadMore();

    void pauseLoadMore();

    void resumeLoadMore();
}

/*
 * Abstract generic adapter that adds nothing to EasyRecyclerAdapter and only forwards the context
 * to its constructor.
 */
package dramero.github.io.trendingreader.common.easyadapter;

import android.content.Context;

import dramero.github.io.baselib.easyadapter.EasyRecyclerAdapter;

public abstract class EasyLoadMoreAdaper<T>  extends EasyRecyclerAdapter<T> {
    public EasyLoadMoreAdaper(Context context) {
        super(context);
    }
}

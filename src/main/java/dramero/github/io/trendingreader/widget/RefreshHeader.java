/*
 * Subclass of the library's arrow refresh header that adds no behaviour and only passes the
 * context through.
 */
package dramero.github.io.trendingreader.widget;

import android.content.Context;

import com.jcodecraeer.xrecyclerview.ArrowRefreshHeader;

public class RefreshHeader extends ArrowRefreshHeader {
    public RefreshHeader(Context context) {
        super(context);
    }
}

package dramero.github.io.trendingreader.widget;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/**
 * A thin line between rows: the theme's list divider.
 */
public class DividerDecoration extends DividerItemDecoration {

    public DividerDecoration(Context context) {
        super(context, VERTICAL);
    }
}

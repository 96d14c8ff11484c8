/*
 * A TextView subclass; both constructors call init, whose body is empty, so it displays text like
 * a plain TextView.
 */
package dramero.github.io.trendingreader.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

public class HeaderTitleText extends TextView {
    public HeaderTitleText(Context context) {
        this(context, null);
    }

    public HeaderTitleText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {

    }
}

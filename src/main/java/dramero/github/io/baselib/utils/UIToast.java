/*
 * Shows a toast, choosing its duration from the text length.
 */
package dramero.github.io.baselib.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * U=User
 */
public class UIToast {

    public static void show(Context context, String content) {
        // A 19-character message shows long, while 18 or fewer characters show short.
        final int duration = content.length() > 18 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        Toast.makeText(context, content, duration).show();
    }

}

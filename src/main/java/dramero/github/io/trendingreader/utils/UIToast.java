/*
 * Shows a toast that uses the long duration for text over 18 characters and the short one
 * otherwise.
 */
package dramero.github.io.trendingreader.utils;

import android.content.Context;
import android.widget.Toast;

public class UIToast {
    public static void show(Context context, String content) {
        int duration = content.length() > 18 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        Toast.makeText(context, content, duration).show();
    }
}

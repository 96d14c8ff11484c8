package dramero.github.io.baselib.utils;

import android.content.Context;
import android.content.Intent;

public class SystemShareUtil {

    /**
     * Offers the text to the apps that accept plain text, through the system chooser.
     */
    public static void shareText(String text, Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, "分享到"));
    }
}

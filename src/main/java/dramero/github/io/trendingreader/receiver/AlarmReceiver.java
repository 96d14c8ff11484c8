/*
 * Shows a toast when an alarm broadcast arrives: action "short" gets a long toast, and any other
 * action gets a short toast plus a debug log entry.
 */
package dramero.github.io.trendingreader.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {//注意ONRECEIVER不能做耗时任务，因为他和intent存在减时间
        // Comparing from the literal side also handles an intent whose action is null, which falls
        // into the else branch.
        if ("short".equals(intent.getAction())) {
            Toast.makeText(context, "short alarm", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(context, "repeating alarm", Toast.LENGTH_SHORT).show();
            Log.d("时间", "啦啦啦啦啦啦啦阿里");
        }


    }
}

/*
 * Handles uncaught exceptions by logging the error with the thread name, trying to show a toast,
 * and then killing the process. getInstance keeps the first Context it receives and ignores the
 * argument on later calls.
 */
package dramero.github.io.trendingreader;

import android.content.Context;
import android.util.Log;

import dramero.github.io.baselib.utils.UIToast;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler sInstance;
    private Context mContext;

    public static CrashHandler getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CrashHandler(context);
        }
        return sInstance;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Log.e("CrashHandler", "uncaught exception in " + t.getName(), e);
        // A thread without a looper cannot make the toast; the process ends all the same.
        try {
            UIToast.show(mContext, "哎呀，程序发生异常了~");
        } finally {
            // Because this sits in finally, the process is killed even when the toast throws.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    private CrashHandler(Context context) {
        mContext = context;
    }
}

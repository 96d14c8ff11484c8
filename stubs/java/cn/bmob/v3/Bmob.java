package cn.bmob.v3;

import android.content.Context;

/**
 * Stand-in for the Bmob Android SDK (cn.bmob.v3) and its cloud, a data and sign-in service, written
 * for this app's calls: the cloud's tables are kept on the device (see BmobStore for the format).
 */
public class Bmob {
    static Context context;

    /** Keeps the application context; the key is not needed by the local store. */
    public static void initialize(Context context, String appKey) {
        Bmob.context = context.getApplicationContext();
    }
}

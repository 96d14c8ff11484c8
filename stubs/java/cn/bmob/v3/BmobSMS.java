package cn.bmob.v3;

import android.util.Log;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.QueryListener;

/**
 * Stand-in for the Bmob SDK's BmobSMS: the text message is written to the log, tag "BmobSMS",
 * message "to <phone> (<template>): <6-digit code>".
 */
public class BmobSMS {
    /** The last code sent to each phone, checked by BmobUser.signOrLogin. */
    static final Map<String, String> codes = new HashMap<>();

    public static void requestSMSCode(String phone, String template, final QueryListener<Integer> listener) {
        Random random = new Random();
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        codes.put(phone, code);
        Log.i("BmobSMS", "to " + phone + " (" + template + "): " + code);
        final int smsId = random.nextInt(Integer.MAX_VALUE);
        BmobStore.post(new Runnable() {
            @Override
            public void run() {
                listener.done(smsId, null);
            }
        });
    }
}

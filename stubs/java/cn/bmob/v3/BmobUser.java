package cn.bmob.v3;

import com.google.gson.JsonObject;

import java.util.Collections;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.LogInListener;
import cn.bmob.v3.listener.SaveListener;

/**
 * Stand-in for the Bmob SDK's BmobUser: users are the rows of BmobUser.json, the signed-in one is
 * named by the file bmob/currentUser (see BmobStore).
 */
public class BmobUser extends BmobObject {
    private String username;
    private String password;
    private String mobilePhoneNumber;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMobilePhoneNumber() {
        return mobilePhoneNumber;
    }

    public void setMobilePhoneNumber(String mobilePhoneNumber) {
        this.mobilePhoneNumber = mobilePhoneNumber;
    }

    /** The signed-in user, kept across restarts; null when nobody is signed in. */
    public static BmobUser getCurrentUser() {
        String objectId = BmobStore.read(BmobStore.file("currentUser"));
        JsonObject row = objectId == null ? null : BmobStore.find("BmobUser", objectId.trim());
        return row == null ? null : BmobStore.toObject(row, BmobUser.class, Collections.<String>emptyList());
    }

    public static void logOut() {
        BmobStore.file("currentUser").delete();
    }

    /** Signs in the stored user whose username or phone number is account and whose password matches. */
    public static void loginByAccount(String account, String password, final LogInListener<BmobUser> listener) {
        BmobUser found = null;
        for (JsonObject row : BmobStore.rows("BmobUser")) {
            BmobUser user = BmobStore.toObject(row, BmobUser.class, Collections.<String>emptyList());
            if ((account.equals(user.username) || account.equals(user.mobilePhoneNumber))
                    && password.equals(user.password)) {
                found = user;
            }
        }
        if (found != null) {
            BmobStore.write(BmobStore.file("currentUser"), found.getObjectId());
        }
        final BmobUser user = found;
        BmobStore.post(new Runnable() {
            @Override
            public void run() {
                listener.done(user, user == null ? new BmobException("username or password incorrect.") : null);
            }
        });
    }

    /**
     * With the SMS code last sent to this user's phone: signs in the stored user with that phone, or
     * stores this one as a new user and signs it in.
     */
    public void signOrLogin(String smsCode, final SaveListener<BmobUser> listener) {
        BmobUser found = null;
        if (smsCode.equals(BmobSMS.codes.get(mobilePhoneNumber))) {
            BmobSMS.codes.remove(mobilePhoneNumber);
            for (JsonObject row : BmobStore.rows("BmobUser")) {
                BmobUser user = BmobStore.toObject(row, BmobUser.class, Collections.<String>emptyList());
                if (mobilePhoneNumber.equals(user.mobilePhoneNumber)) {
                    found = user;
                }
            }
            if (found == null) {
                BmobStore.insert(this);
                found = this;
            }
            BmobStore.write(BmobStore.file("currentUser"), found.getObjectId());
        }
        final BmobUser user = found;
        BmobStore.post(new Runnable() {
            @Override
            public void run() {
                listener.done(user, user == null ? new BmobException("invalid sms code") : null);
            }
        });
    }
}

package cn.bmob.v3;

import java.io.Serializable;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

/**
 * Stand-in for the Bmob SDK's BmobObject: a row of the table named after its class (see BmobStore).
 */
public class BmobObject implements Serializable {
    String objectId;
    String createdAt;
    String updatedAt;

    public String getObjectId() {
        return objectId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    /** Stores this as a new row and answers its objectId, or null and the error when the store fails. */
    public void save(final SaveListener<String> listener) {
        BmobException error = null;
        try {
            BmobStore.insert(this);
        } catch (RuntimeException e) {
            error = new BmobException(e.toString());
        }
        final BmobException e = error;
        BmobStore.post(new Runnable() {
            @Override
            public void run() {
                listener.done(e == null ? objectId : null, e);
            }
        });
    }
}

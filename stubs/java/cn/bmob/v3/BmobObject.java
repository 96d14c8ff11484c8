package cn.bmob.v3;

import java.io.Serializable;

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

    public String getUpdatedAt() {
        return updatedAt;
    }

    /** Stores this as a new row and answers its objectId. */
    public void save(final SaveListener<String> listener) {
        BmobStore.insert(this);
        BmobStore.post(new Runnable() {
            @Override
            public void run() {
                listener.done(objectId, null);
            }
        });
    }
}

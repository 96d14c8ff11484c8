/*
 * Answers queries from the JSON table files in the app's files folder instead of over the network:
 * the table comes from the listener's type argument, rows are kept when every where value equals
 * theirs, sorted by one field compared as text if order was set, turned into objects with the
 * included pointers filled in, and then handed to the listener on the main thread.
 */
package cn.bmob.v3;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.QueryListener;

/**
 * Stand-in for the Bmob SDK's BmobQuery over the local tables (see BmobStore). The table is the
 * type argument of the listener, an anonymous subclass such as new FindListener<ShareBean>(){...}.
 */
public class BmobQuery<T> {
    private final Map<String, Object> where = new LinkedHashMap<>();
    private final List<String> include = new ArrayList<>();
    private String order;

    /** A BmobObject value matches the pointer with its objectId. */
    public BmobQuery<T> addWhereEqualTo(String key, Object value) {
        where.put(key, value);
        return this;
    }

    /** One field name, "-" first for descending. */
    public BmobQuery<T> order(String order) {
        this.order = order;
        return this;
    }

    /** Comma-separated pointer fields to fill in. */
    public BmobQuery<T> include(String keys) {
        Collections.addAll(include, keys.split(","));
        return this;
    }

    /** A table that cannot be read answers with an error, as a failed request does. */
    public void findObjects(final FindListener<T> listener) {
        Class<T> cls = tableClass(listener);
        List<JsonObject> rows;
        try {
            rows = BmobStore.rows(cls.getSimpleName());
        } catch (final RuntimeException e) {
            BmobStore.post(new Runnable() {
                @Override
                public void run() {
                    listener.done(null, new BmobException(e.toString()));
                }
            });
            return;
        }
        for (Iterator<JsonObject> it = rows.iterator(); it.hasNext(); ) {
            if (!matches(it.next())) {
                it.remove();
            }
        }
        if (order != null) {
            final boolean descending = order.startsWith("-");
            final String key = descending ? order.substring(1) : order;
            if (descending) {
                Collections.reverse(rows);
            }
            Collections.sort(rows, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    int c = BmobStore.text(a.get(key)).compareTo(BmobStore.text(b.get(key)));
                    return descending ? -c : c;
                }
            });
        }
        final List<T> result = new ArrayList<>();
        for (JsonObject row : rows) {
            result.add(BmobStore.toObject(row, cls, include));
        }
        BmobStore.post(new Runnable() {
            @Override
            public void run() {
                listener.done(result, null);
            }
        });
    }

    public void getObject(final String objectId, final QueryListener<T> listener) {
        Class<T> cls = tableClass(listener);
        JsonObject row = BmobStore.find(cls.getSimpleName(), objectId);
        final T result = row == null ? null : BmobStore.toObject(row, cls, include);
        BmobStore.post(new Runnable() {
            @Override
            public void run() {
                listener.done(result, result == null ? new BmobException("object not found for " + objectId) : null);
            }
        });
    }

    private boolean matches(JsonObject row) {
        for (Map.Entry<String, Object> entry : where.entrySet()) {
            JsonElement have = row.get(entry.getKey());
            Object want = entry.getValue();
            boolean same = want instanceof BmobObject
                    ? have != null && have.isJsonObject()
                        && BmobStore.text(have.getAsJsonObject().get("objectId")).equals(((BmobObject) want).getObjectId())
                    : BmobStore.GSON.toJsonTree(want).equals(have);
            if (!same) {
                return false;
            }
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private static <T> Class<T> tableClass(Object listener) {
        return (Class<T>) ((ParameterizedType) listener.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}

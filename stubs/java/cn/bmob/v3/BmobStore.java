package cn.bmob.v3;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Part of the stand-in for the Bmob SDK: the Bmob cloud's tables, kept in the app's files folder.
 *
 * Format (a run may write these files before the app starts to seed data):
 * - <filesDir>/bmob/<Table>.json, UTF-8: a JSON array with one JSON object per stored row. Table is
 *   the simple name of the Java class: BmobUser for users, Update, ShareBean, CollectBean, RssBean,
 *   ZhuanLanBean, Suggestion ... A missing file is an empty table.
 * - Each row: "objectId" (any unique string), "createdAt" and "updatedAt" ("yyyy-MM-dd HH:mm:ss";
 *   order("-createdAt") compares these strings, equal ones put the later row first), and the class's
 *   other fields under their Java field names as Gson writes them (null fields left out).
 * - A field whose type is a BmobObject (a pointer: ShareBean.user, CollectBean.user,
 *   ZhuanLanBean.creator ...) holds only {"objectId":"<id of a row in that type's table>"};
 *   addWhereEqualTo(field, object) matches that id and include(field) fills the object in from its
 *   table. A BmobFile field is {"url":"<http(s) address of the file>"}.
 * - <filesDir>/bmob/currentUser: plain text, the objectId of the signed-in BmobUser.json row
 *   (no file: nobody is signed in).
 * Examples:
 *   BmobUser.json  [{"objectId":"u1","createdAt":"2020-01-01 10:00:00","updatedAt":"2020-01-01 10:00:00",
 *                    "username":"bob","password":"12345","mobilePhoneNumber":"13800000000"}]
 *   Update.json    [{"objectId":"lf98HHHc","createdAt":"2020-01-01 10:00:00","updatedAt":"2020-01-01 10:00:00",
 *                    "currentVersionCode":8,"apkFile":{"url":"https://github.com/x/trending.apk"}}]
 *   ShareBean.json [{"objectId":"s1","createdAt":"2020-01-02 10:00:00","updatedAt":"2020-01-02 10:00:00",
 *                    "shareType":2,"shareTitle":"A link","shareContent":"https://github.com/","user":{"objectId":"u1"}}]
 */
final class BmobStore {
    static final Gson GSON = new Gson();

    static File file(String name) {
        return new File(Bmob.context.getFilesDir(), "bmob/" + name);
    }

    static List<JsonObject> rows(String table) {
        List<JsonObject> rows = new ArrayList<>();
        String text = read(file(table + ".json"));
        if (text != null) {
            for (JsonElement row : JsonParser.parseString(text).getAsJsonArray()) {
                rows.add(row.getAsJsonObject());
            }
        }
        return rows;
    }

    static JsonObject find(String table, String objectId) {
        for (JsonObject row : rows(table)) {
            if (objectId.equals(text(row.get("objectId")))) {
                return row;
            }
        }
        return null;
    }

    /** Gives the object a new objectId and creation time and appends it to its class's table. */
    static void insert(BmobObject object) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        object.objectId = UUID.randomUUID().toString().replace("-", "").substring(0, 10);
        object.createdAt = now;
        object.updatedAt = now;
        String table = object.getClass().getSimpleName();
        JsonArray rows = new JsonArray();
        for (JsonObject row : rows(table)) {
            rows.add(row);
        }
        JsonObject row = GSON.toJsonTree(object).getAsJsonObject();
        for (Class<?> c = object.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (BmobObject.class.isAssignableFrom(field.getType()) && row.has(field.getName())) {
                    JsonObject pointer = new JsonObject();
                    pointer.add("objectId", row.getAsJsonObject(field.getName()).get("objectId"));
                    row.add(field.getName(), pointer);
                }
            }
        }
        rows.add(row);
        write(file(table + ".json"), GSON.toJson(rows));
    }

    /** Makes the row an object of cls, first filling in the pointers named by include. */
    static <T> T toObject(JsonObject row, Class<T> cls, List<String> include) {
        for (String key : include) {
            JsonElement pointer = row.get(key);
            if (pointer != null && pointer.isJsonObject()) {
                JsonObject target = find(fieldType(cls, key).getSimpleName(),
                        text(pointer.getAsJsonObject().get("objectId")));
                if (target != null) {
                    row.add(key, target);
                }
            }
        }
        return GSON.fromJson(row, cls);
    }

    private static Class<?> fieldType(Class<?> cls, String name) {
        for (Class<?> c = cls; c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getName().equals(name)) {
                    return field.getType();
                }
            }
        }
        throw new IllegalArgumentException(cls.getSimpleName() + " has no field " + name);
    }

    static String text(JsonElement element) {
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    static String read(File file) {
        if (!file.exists()) {
            return null;
        }
        try (Reader in = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            StringBuilder text = new StringBuilder();
            char[] buffer = new char[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                text.append(buffer, 0, n);
            }
            return text.toString();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    static void write(File file, String text) {
        file.getParentFile().mkdirs();
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            out.write(text);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Listener callbacks run on the main thread, after the store work is done. */
    static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}

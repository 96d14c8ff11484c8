package dramero.github.io.trendingreader;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.robolectric.RuntimeEnvironment;

/** Seeds the Bmob stand-in's store before a screen starts (format: stubs/java/cn/bmob/v3/BmobStore.java). */
final class Seed {
    static final String USER = "{\"objectId\":\"u1\",\"createdAt\":\"2020-01-01 10:00:00\",\"updatedAt\":\"2020-01-01 10:00:00\","
            + "\"username\":\"bob\",\"password\":\"12345\",\"mobilePhoneNumber\":\"13800000000\"}";

    static void table(String table, String jsonArray) {
        write(table + ".json", jsonArray);
    }

    /** Stores user u1 (bob / 12345, phone 13800000000) and signs him in. */
    static void login() {
        table("BmobUser", "[" + USER + "]");
        write("currentUser", "u1");
    }

    /** Puts a folder where the table's file goes, so that reads and saves of the table fail. */
    static boolean unreadable(String table) {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "bmob/" + table + ".json");
        return file.delete() && file.mkdir();
    }

    private static void write(String name, String text) {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "bmob/" + name);
        file.getParentFile().mkdirs();
        try {
            Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

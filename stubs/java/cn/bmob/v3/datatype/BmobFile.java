/*
 * Downloads the url with HttpURLConnection on a new thread into the given file. Each time the
 * whole percent changes, it posts progress to the listener on the main thread, then posts the path
 * or the error. The percent stays 0 when the length is unknown.
 */
package cn.bmob.v3.datatype;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.DownloadFileListener;

/**
 * Stand-in for the Bmob SDK's BmobFile: a file kept at a URL; stored as {"url":"..."}.
 */
public class BmobFile implements java.io.Serializable {
    private String url;

    /** Fetches the url into file on a background thread, reporting to the listener on the main thread. */
    public void download(final File file, final DownloadFileListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
                    }
                    long total = connection.getContentLengthLong();
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        long read = 0;
                        int last = -1;
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            read += n;
                            final int percent = total > 0 ? (int) (read * 100 / total) : 0;
                            final long bytes = read;
                            if (percent != last) {
                                last = percent;
                                main.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onProgress(percent, bytes);
                                    }
                                });
                            }
                        }
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.done(file.getAbsolutePath(), null);
                        }
                    });
                } catch (final IOException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.done(null, new BmobException(e.toString()));
                        }
                    });
                }
            }
        }).start();
    }
}

package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

/**
 * Stand-in for the Bmob SDK's DownloadFileListener: runs on the main thread; onProgress gets the
 * percent done and the bytes read so far, done the saved file's path or the error.
 */
public abstract class DownloadFileListener {
    public abstract void done(String path, BmobException e);

    public abstract void onProgress(Integer percent, long bytes);
}

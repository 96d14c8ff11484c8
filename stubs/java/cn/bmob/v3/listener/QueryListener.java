package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

/**
 * Stand-in for the Bmob SDK's QueryListener: done runs on the main thread, e null on success.
 */
public abstract class QueryListener<T> {
    public abstract void done(T result, BmobException e);
}

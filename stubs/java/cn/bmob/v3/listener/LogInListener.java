package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

/**
 * Stand-in for the Bmob SDK's LogInListener: done runs on the main thread, e null on success.
 */
public abstract class LogInListener<T> {
    public abstract void done(T user, BmobException e);
}

package cn.bmob.v3.listener;

import java.util.List;

import cn.bmob.v3.exception.BmobException;

/**
 * Stand-in for the Bmob SDK's FindListener: done runs on the main thread, e null on success. An
 * anonymous subclass names the queried table by its type argument.
 */
public abstract class FindListener<T> {
    public abstract void done(List<T> list, BmobException e);
}

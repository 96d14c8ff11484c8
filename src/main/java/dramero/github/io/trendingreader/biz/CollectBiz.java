/*
 * Saves and reads collected items in the collect table of the SQLite database from
 * DataBaseOpenHelper.getInstance. Each method opens the writable database itself, so the only
 * setup needed is the Context given to the constructor. Rows map to CollectBean through the _from,
 * title, url and date columns, and isCollected matches on url alone.
 */
package dramero.github.io.trendingreader.biz;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import dramero.github.io.trendingreader.bean.CollectBean;
import dramero.github.io.trendingreader.db.DataBaseOpenHelper;

public class CollectBiz {

    private Context mContext;

    public CollectBiz(Context context){
        this.mContext = context;
    }

    /**
     * Writes one row from the bean's four values; the row id returned by insert is ignored.
     */
    public void save(CollectBean collectBean){
        ContentValues values = new ContentValues();
        values.put("_from", collectBean.getFrom());
        values.put("title", collectBean.getTitle());
        values.put("url", collectBean.getUrl());
        values.put("date", collectBean.getDate());

        DataBaseOpenHelper dataBaseOpenHelper = DataBaseOpenHelper.getInstance(mContext);
        SQLiteDatabase db = dataBaseOpenHelper.getWritableDatabase();
        db.insert("collect",null,values);
    }
    /**
     * A null list saves nothing. Each bean is inserted in its own call, with no duplicate check
     * here.
     */
    public void save(List<CollectBean> collects){
        if(collects!=null){
            for (CollectBean bean : collects) {
                save(bean);
            }
        }
    }
    /**
     * Deletes every row, using the Context passed to this method rather than the one given to the
     * constructor.
     */
    public void clearData(Context context) {
        String sql = "delete from collect";
        DataBaseOpenHelper.getInstance(context).getWritableDatabase().execSQL(sql);
    }
    /**
     * A bean counts as collected if any row has the same url. String.valueOf turns a null url into
     * the text "null", so that bean matches only a stored "null" string.
     */
    public boolean isCollected(CollectBean bean) {
        String sql = "select * from collect where url=?";
        SQLiteDatabase db = DataBaseOpenHelper.getInstance(mContext).
                getWritableDatabase();
        Cursor r = db.rawQuery(sql, new String[]{String.valueOf(bean.getUrl())});
        boolean collected = r.moveToNext();
        r.close();
        return collected;
    }

    /**
     * Builds a new bean from each row in the order the query returns, reading date as a long; an
     * empty table gives an empty list.
     */
    public List<CollectBean> getCollectData(){
        String sql = "select * from collect";
        SQLiteDatabase db = DataBaseOpenHelper.getInstance(mContext).
                getWritableDatabase();
        Cursor r = db.rawQuery(sql, null);
        List<CollectBean> collectBeans = new ArrayList<>();
        while (r.moveToNext()){
            CollectBean bean = new CollectBean(r.getString(r.getColumnIndex("_from")),
                r.getString(r.getColumnIndex("title")),
                r.getString(r.getColumnIndex("url")),
                r.getLong(r.getColumnIndex("date")));
            collectBeans.add(bean);
        }
        r.close();
        return collectBeans;
    }
}

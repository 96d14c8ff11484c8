/*
 * Main screen: a tab host with three fragment tabs driven by a custom bottom bar, opening on the
 * middle feed tab. On start it asks the Bmob backend for an update record. If that record's
 * version code is higher than the installed one, it offers to download the APK, checks the file's
 * signer and launches the system installer. It also copies the signed-in user's collected items
 * from the backend into local storage through CollectBiz. Back must be pressed twice within two
 * seconds to exit.
 */
package dramero.github.io.trendingreader.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.DownloadFileListener;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.QueryListener;

import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.File;
import java.util.List;

import dramero.github.io.baselib.base.BaseActivity;
import dramero.github.io.baselib.utils.AppVersionUtil;
import dramero.github.io.baselib.utils.UIToast;
import dramero.github.io.trendingreader.R;
import dramero.github.io.trendingreader.bean.CollectBean;
import dramero.github.io.trendingreader.bean.Update;
import dramero.github.io.trendingreader.biz.CollectBiz;
import dramero.github.io.trendingreader.fragment.FeedFragment;
import dramero.github.io.trendingreader.fragment.MineFragment;
import dramero.github.io.trendingreader.fragment.feed.ShareFragment;
import dramero.github.io.trendingreader.receiver.AlarmReceiver;
import dramero.github.io.trendingreader.widget.BottomBar;
import dramero.github.io.trendingreader.widget.CustomFragmentTabHost;

public class MainActivity extends BaseActivity {
    /**
     * Set by the first back press and cleared by a delayed task two seconds later; a second press
     * while it is true finishes the activity.
     */
    private boolean isExit = false;
    private BottomBar bottomBar;
    private CustomFragmentTabHost tabHost;

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void findView() {
        bottomBar = (BottomBar) findViewById(R.id.bottom_bar);
        tabHost = (CustomFragmentTabHost) findViewById(android.R.id.tabhost);
    }

    @Override
    protected void initView() {
        // setup must come before addTab. In the order added, index 0 is share, 1 is feed and 2 is
        // mine.
        tabHost.setup(this,getSupportFragmentManager(),android.R.id.tabcontent);
        tabHost.addTab(tabHost.newTabSpec("ShareFragment").setIndicator("ShareFragment"), ShareFragment.class, null);
        tabHost.addTab(tabHost.newTabSpec("FeedFragment").setIndicator("FeedFragment"), FeedFragment.class, null);
        tabHost.addTab(tabHost.newTabSpec("MineFragment").setIndicator("MineFragment"), MineFragment.class, null);
        tabHost.setCurrentTab(1);
        update();
        loadCollect();
    }

    /**
     * Runs only when there is a current user. On a successful query the local collection is
     * cleared and then refilled with the server list. On error the local data is left as it was.
     */
    private void loadCollect() {
        if(BmobUser.getCurrentUser() != null) {
            BmobQuery<CollectBean> collectQuery = new BmobQuery<CollectBean>();
            collectQuery.addWhereEqualTo("user", BmobUser.getCurrentUser());
            collectQuery.findObjects(new FindListener<CollectBean>() {
                @Override
                public void done(List<CollectBean> list, BmobException e) {
                    if (e == null) {
                        CollectBiz collectBiz = new CollectBiz(MainActivity.this);
                        collectBiz.clearData(MainActivity.this);
                        collectBiz.save(list);
                    }
                }
            });
        }
    }


    /**
     * Fetches one Update row by a fixed object id. The dialog appears only when the server's
     * version code is strictly greater than the installed one, for example server 12 against
     * installed 11. Errors and equal or older versions are silently ignored.
     */
    private void update(){
        BmobQuery<Update> query = new BmobQuery<Update>();
        query.getObject("lf98HHHc", new QueryListener<Update>() {
            @Override
            public void done(final Update updateBean, BmobException e) {
                if(e==null){
                    if(updateBean.getCurrentVersionCode() > AppVersionUtil.getVersionCode(MainActivity.this)){
                        new AlertDialog.Builder(MainActivity.this)
                                .setTitle("提示")
                                .setMessage("发现新版本，是否更新？")
                                .setNegativeButton("不了", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                })
                                .setPositiveButton("好哒", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        downloadFileAndInstall(updateBean.getApkFile());
                                    }
                                })
                                .show();
                    }
                }
            }
        });
    }

    /**
     * Downloads to trending.apk inside a trendingReader folder on external storage. Progress
     * callbacks drive the determinate ring, and the ring is dismissed before the result is
     * checked, whether the download succeeded or failed.
     */
    private void downloadFileAndInstall(BmobFile apkFile) {
        final KProgressHUD dialog = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.ANNULAR_DETERMINATE)
                .setLabel("下载中")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
        dialog.show();
        final File file = new File(Environment.getExternalStorageDirectory() ,"trendingReader");
        if(!file.exists()){
            file.mkdirs();
        }
        final File appFile = new File(file,"trending.apk");
        apkFile.download(appFile, new DownloadFileListener() {
            @Override
            public void done(String s, BmobException e) {
                dialog.dismiss();
                if (e == null) {
                    // As on the Mine page: only a package signed like this app is opened.
                    if (MineFragment.hasSameSigner(MainActivity.this, appFile)) {
                        openFile(appFile);
                    } else {
                        // The rejected package is deleted so it does not remain on external
                        // storage.
                        appFile.delete();
                        UIToast.show(MainActivity.this, "安装包校验失败");
                    }
                } else {
                    UIToast.show(MainActivity.this, "下载失败");
                }
            }

            @Override
            public void onProgress(Integer integer, long l) {
                // Only the Integer progress value updates the ring; the long argument is ignored.
                dialog.setProgress(integer);
            }
        });
    }

    /**
     * Before Android N, a plain file URI is passed with a new-task flag. From N on, file URIs may
     * not be exposed to other apps, so the file goes through a FileProvider and read permission on
     * that content URI is granted to the installer. The authority string must match a provider
     * declared in the manifest.
     */
    private void openFile(File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
            intent.setDataAndType(Uri.fromFile(apkFile),"application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        else{
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(MainActivity.this,"com.freedom.read.fileProvider", apkFile);
            intent.setDataAndType(contentUri,"application/vnd.android.package-archive");
        }
        startActivity(intent);
    }

    private void initNotify() {
        Intent intent = new Intent(this, AlarmReceiver.class);
        intent.setAction("repeating");
        PendingIntent sender = PendingIntent.getBroadcast(this, 0, intent, 0);
        // 开始时间
        long firstime = SystemClock.elapsedRealtime();
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        // 3秒一个周期，不停的发送广播
        am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstime, 3000, sender);
    }
    private void cancel(){
        Intent intent = new Intent(this, AlarmReceiver.class);
        intent.setAction("repeating");
        PendingIntent sender = PendingIntent.getBroadcast(this, 0, intent, 0);
        AlarmManager alarm = (AlarmManager)getSystemService(ALARM_SERVICE);
        alarm.cancel(sender);
    }

    @Override
    protected void setListener() {
        bottomBar.setOnTabClickListener(new BottomBar.OnTabClickListener() {
            @Override
            public void onTabClick(int position) {
                // Bottom bar positions are one-based here: position 1 selects tab 0, position 2
                // selects tab 1 and position 3 selects tab 2.
                tabHost.setCurrentTab(position-1);
            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onBackPressed() {
        if(isExit){
            finish();
        }else {
            UIToast.show(this, "再点一次退出");
            isExit = true;
            // new Handler() binds to the calling thread's looper, which is the main thread in
            // onBackPressed, so the reset runs on the UI thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);
        }
    }
}

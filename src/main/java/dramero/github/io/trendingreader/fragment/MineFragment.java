/*
 * Builds the settings and profile screen: it toggles between logged-in and logged-out layouts from
 * the current Bmob user and sends every row's click to one handler that switches on the view id.
 * The update check fetches an Update record from Bmob and compares its version code with the
 * installed one. If the record is newer and the user agrees, the APK is downloaded to external
 * storage. The file goes to the system installer only if hasSameSigner accepts it, and is deleted
 * otherwise. Other rows open further activities, log out, open an Alipay payment URI or change the
 * theme color.
 */
package dramero.github.io.trendingreader.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.DownloadFileListener;
import cn.bmob.v3.listener.QueryListener;

import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.File;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashSet;

import dramero.github.io.baselib.base.BaseFragment;
import dramero.github.io.baselib.baseWidget.HeaderView;
import dramero.github.io.baselib.utils.AppVersionUtil;
import dramero.github.io.baselib.utils.UserDefaults;
import dramero.github.io.baselib.utils.theme.ColorChooserDialog;
import dramero.github.io.trendingreader.R;
import dramero.github.io.trendingreader.activity.AboutActivity;
import dramero.github.io.trendingreader.activity.LoginAndRegisterActivity;
import dramero.github.io.trendingreader.activity.MyCollectActivity;
import dramero.github.io.trendingreader.activity.SuggestionActivity;
import dramero.github.io.trendingreader.bean.Update;

/**
 * Implementing View.OnClickListener lets initView register this one object on every row; onClick
 * tells the rows apart by view id, so a new row needs both a registration and a case.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {

    private TextView loginText;
    private TextView userNameText;
    private TextView userLogoutText;
    private TextView userPhoneText;
    private TextView iHaveMoneyTextView;
    private TextView aboutText;
    private TextView usetRegisText;
    private TextView updateText;
    private TextView suggestionText;
    private HeaderView headerView;
    private TextView changeSkinText;
    private TextView myCollectText;
    private RelativeLayout userInfoLayout;


    @Override
    protected int getLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void findView() {
        loginText = (TextView) findViewById(R.id.tv_login);

        iHaveMoneyTextView = (TextView) findViewById(R.id.tv_i_have_money);

        aboutText = (TextView) findViewById(R.id.tv_about);
        updateText = (TextView) findViewById(R.id.update);
        suggestionText = (TextView) findViewById(R.id.tv_suggestion);
        headerView = (HeaderView) findViewById(R.id.header_view);

        changeSkinText = (TextView) findViewById(R.id.change_skin);

        myCollectText = (TextView) findViewById(R.id.tv_my_love);

        userInfoLayout = (RelativeLayout) findViewById(R.id.rl_user_info);
        userNameText = (TextView) findViewById(R.id.tv_user_name);
        userPhoneText = (TextView) findViewById(R.id.tv_phone_number);
        userLogoutText = (TextView) findViewById(R.id.tv_logout);
        usetRegisText = (TextView) findViewById(R.id.tv_regis);

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onStart() {
        super.onStart();
        checkLoginStatus();
    }

    /**
     * There are two states: with a current user, the info block is shown with name and phone and
     * the login and register rows are hidden; without one, the reverse. It runs on each onStart
     * and right after logout.
     */
    private void checkLoginStatus() {
        if (BmobUser.getCurrentUser() != null) {
            userInfoLayout.setVisibility(View.VISIBLE);
            loginText.setVisibility(View.GONE);
            usetRegisText.setVisibility(View.GONE);
            userNameText.setText(BmobUser.getCurrentUser().getUsername());
            userPhoneText.setText(BmobUser.getCurrentUser().getMobilePhoneNumber());
        } else {
            loginText.setVisibility(View.VISIBLE);
            userInfoLayout.setVisibility(View.GONE);
            usetRegisText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initView() {
        loginText.setOnClickListener(this);
        iHaveMoneyTextView.setOnClickListener(this);
        aboutText.setOnClickListener(this);
        updateText.setOnClickListener(this);
        suggestionText.setOnClickListener(this);
        changeSkinText.setOnClickListener(this);
        myCollectText.setOnClickListener(this);
        userLogoutText.setOnClickListener(this);
        usetRegisText.setOnClickListener(this);
        // The header title text is "设置".
        headerView.setTitle("设置");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_logout:
                // Logout goes through a confirmation dialog instead of ending the session at once.
                showAskDialog();
                break;
            case R.id.tv_login:
                Intent intent = new Intent(getContext(), LoginAndRegisterActivity.class);
                // The same activity serves both flows: "isLogin" is true for the login row and
                // false for the register row.
                intent.putExtra("isLogin", true);
                getActivity().startActivity(intent);
                break;
            case R.id.tv_regis:
                Intent regisIntent = new Intent(getContext(), LoginAndRegisterActivity.class);
                regisIntent.putExtra("isLogin", false);
                getActivity().startActivity(regisIntent);
                break;
            case R.id.tv_my_love:
                startActivity(new Intent(getActivity(), MyCollectActivity.class));
                break;
            case R.id.update:
                update();
                break;
            case R.id.change_skin:
                changeTheme();
                break;
            case R.id.tv_i_have_money:
                giveMeMoney();
                break;
            case R.id.tv_about:
                getActivity().startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            case R.id.tv_suggestion:
                startActivity(new Intent(getActivity(), SuggestionActivity.class));
                break;
        }

    }

    private void showAskDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // The negative button has no listener, so it only dismisses. Confirming logs out and then
        // calls checkLoginStatus directly, because onStart will not run again while the fragment
        // stays on screen.
        builder.setTitle("提示").setMessage("确定退出吗？").setNegativeButton("算了", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                BmobUser.logOut();
                checkLoginStatus();
            }
        });
        builder.create().show();
    }

    private void giveMeMoney() {
        openAlipayPayPage("HTTPS://QR.ALIPAY.COM/YOUR_PAYMENT_CODE");
    }

    /**
     * Opens the Alipay app on the payment page of the given QR code.
     */
    public boolean openAlipayPayPage(String qrcode) {
        try {
            qrcode = URLEncoder.encode(qrcode, "utf-8");
        } catch (Exception e) {
        }
        try {
            final String alipayqr = "alipayqr://platformapi/startapp?saId=10000007&" +
                    "clientVersion=3.7.0.0718&qrcode=";
            // Appends the current time in milliseconds as _t, so each call builds a different URI.
            final String alipayRedPacket = alipayqr + qrcode + "%3F_s" +
                    "%3Dweb-other&_t=" + System.currentTimeMillis();
            Uri uri = Uri.parse(alipayRedPacket);
            final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    private void changeTheme() {
        ColorChooserDialog colorChooserDialog = new ColorChooserDialog();
        colorChooserDialog.setmCallback(new ColorChooserDialog.Callback() {
            @Override
            public void onColorSelection(int twoDigitsColorSelection, int darker, int smallPaint) {
                UserDefaults.getInstance().setValue("theme", twoDigitsColorSelection);
                getActivity().recreate();
            }
        });
        // Preselects the stored "theme" color, falling back to 1 when nothing has been saved.
        colorChooserDialog.show((AppCompatActivity) getActivity(), (int) UserDefaults.getInstance().getValue("theme", 1L));
    }

    private void update() {
        // The indeterminate spinner is cancellable, so the user can close it while the query is
        // still running.
        final KProgressHUD dialog = KProgressHUD.create(getContext())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("检查中...")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);

        dialog.show();

        BmobQuery<Update> query = new BmobQuery<>();
        // Fetches one Update record by its object id; done receives either the record or an
        // exception.
        query.getObject("lf98HHHc", new QueryListener<Update>() {

            @Override
            public void done(final Update updateBean, BmobException e) {
                // Dismissed before branching so the spinner closes on success and failure alike.
                dialog.dismiss();
                if (e == null) {
                    // Prompts only when the remote code is strictly greater: remote 5 against
                    // installed 4 asks to update, while 4 against 4 shows the up-to-date toast.
                    if (updateBean.getCurrentVersionCode() > AppVersionUtil.getVersionCode(getContext())) {
                        new AlertDialog.Builder(getContext()).setTitle("提示").setMessage("发现新版本，是否更新？")
                                .setNegativeButton("不了", null).setPositiveButton("好哒", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                downloadFileAndInstall(updateBean.getApkFile());
                            }
                        }).show();
                    } else {
                        Toast.makeText(getContext(), "当前是最新版本", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getContext(), "检查更新失败", Toast.LENGTH_SHORT).show();
                }
            }

        });


    }

    private void downloadFileAndInstall(BmobFile apkFile) {
        final KProgressHUD dialog = KProgressHUD.create(getContext())
                .setStyle(KProgressHUD.Style.ANNULAR_DETERMINATE)
                .setLabel("下载中")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
        dialog.show();
        // The folder sits at the root of external storage and is created if it is missing.
        File file = new File(Environment.getExternalStorageDirectory(), "trendingReader");
        if (!file.exists()) {
            file.mkdirs();
        }
        // A fixed file name means every update download targets the same path.
        final File appFile = new File(file, "trending.apk");
        apkFile.download(appFile, new DownloadFileListener() {
            @Override
            public void done(String s, BmobException e) {
                dialog.dismiss();
                if (e == null) {
                    // The archive is verified before it is opened for installation; on a mismatch
                    // it is deleted so the rejected file is not left on disk.
                    if (hasSameSigner(getContext(), appFile)) {
                        openFile(appFile);
                    } else {
                        appFile.delete();
                        Toast.makeText(getContext(), "安装包校验失败", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getContext(), "下载失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onProgress(Integer integer, long l) {
                // The integer the listener reports drives the annular progress HUD.
                dialog.setProgress(integer);
            }
        });
    }

    /**
     * Returns true only when the archive parses, carries at least one signature, declares this
     * app's package name, and has the same set of signatures as the installed app. Comparing sets
     * ignores order and duplicates: installed {A, B} against archive {B, A} passes, while {A}
     * against {A, B} fails.
     */
    public static boolean hasSameSigner(Context context, File apkFile) {
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !packageName.equals(archive.packageName)) {
            return false;
        }
        try {
            // A NameNotFoundException for the app's own package is treated as a failed check
            // rather than propagated.
            PackageInfo installed = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (installed.signatures == null) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void openFile(File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        // Before Android N a plain file URI is enough, and NEW_TASK lets the installer start as
        // its own task.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            //Android 7.0以前
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            //Android 7.0以及以后
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(getContext(), "com.freedom.read.fileProvider", apkFile);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        }

        startActivity(intent);
    }

}

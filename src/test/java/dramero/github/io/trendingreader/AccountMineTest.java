/*
 * Drives MainActivity's Mine tab under Robolectric and follows each click into the screen it
 * starts: login state, registration with an SMS code, login, logout, the about page, feedback, the
 * update check, skin choice, reward and collections. The FakeWeb rule answers the addresses a test
 * puts into it, and Seed fills tables or logs a user in before the screens read them. Every click
 * goes through the click helper, which idles the main looper so results show up before the next
 * assertion; main holds the current MainActivity controller that openMine sets and restartMain and
 * openFrom use.
 */
package dramero.github.io.trendingreader;

import static dramero.github.io.trendingreader.Ui.await;
import static dramero.github.io.trendingreader.Ui.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;
import dramero.github.io.trendingreader.activity.AboutActivity;
import dramero.github.io.trendingreader.activity.LoginAndRegisterActivity;
import dramero.github.io.trendingreader.activity.MainActivity;
import dramero.github.io.trendingreader.activity.MyCollectActivity;
import dramero.github.io.trendingreader.activity.SuggestionActivity;
import dramero.github.io.trendingreader.fragment.MineFragment;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The Mine tab and the account screens, driven as a user drives them. */
@RunWith(RobolectricTestRunner.class)
public class AccountMineTest {
    @Rule
    public FakeWeb web = new FakeWeb();

    /**
     * The address served as the update package; seedUpdate writes it into the update record.
     */
    private static final String APK = "https://github.com/x/trending.apk";
    private ActivityController<MainActivity> main;

    @Test
    public void minePageShowsLoginStateAndRechecksOnStart() {
        MineFragment mine = openMine();
        assertTrue(view(mine, R.id.tv_login).isShown());
        assertTrue(view(mine, R.id.tv_regis).isShown());
        assertFalse(view(mine, R.id.rl_user_info).isShown());
        // The fragment reads the user again only when MainActivity is stopped and restarted, so
        // the seeded login shows after restartMain.
        Seed.login();
        restartMain();
        assertEquals("bob", text(mine, R.id.tv_user_name));
        assertEquals("13800000000", text(mine, R.id.tv_phone_number));
        assertFalse(view(mine, R.id.tv_login).isShown());
    }

    @Test
    public void registerSendsCodeAndSignsUp() {
        MineFragment mine = openMine();
        Activity reg = openFrom(mine, R.id.tv_regis, LoginAndRegisterActivity.class);
        Button send = reg.findViewById(R.id.btn_send_regis);
        // Ten digits fails the phone check; the eleven-digit number below passes.
        type(reg, R.id.et_phone_num, "1390000000");
        click(send);
        assertEquals("手机号不合法", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.et_phone_num, "13900000001");
        click(send);
        // A sent code starts a 30-second countdown on the button, which stays disabled; one idle
        // second later it reads 29.
        assertFalse(send.isEnabled());
        assertEquals("30", send.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("29", send.getText().toString());
        // The code is taken from the last BmobSMS log line, whose final six characters are the
        // code.
        List<ShadowLog.LogItem> sms = ShadowLog.getLogsForTag("BmobSMS");
        String msg = sms.get(sms.size() - 1).msg;
        String code = msg.substring(msg.length() - 6);

        type(reg, R.id.et_user_name, "amy");
        type(reg, R.id.et_phone_pass, "abcde");
        // A wrong code: sign-up fails, the screen stays open and the Mine tab still shows logged
        // out.
        type(reg, R.id.et_verify_code, "12345");
        click(reg.findViewById(R.id.btn_register));
        assertEquals("注册失败", ShadowToast.getTextOfLatestToast());
        assertFalse(reg.isFinishing());
        restartMain();
        assertTrue(view(mine, R.id.tv_login).isShown());

        // A fresh form with the same number and the real code finishes the screen and leaves amy
        // logged in.
        reg = openFrom(mine, R.id.tv_regis, LoginAndRegisterActivity.class);
        type(reg, R.id.et_phone_num, "13900000001");
        type(reg, R.id.et_user_name, "amy");
        type(reg, R.id.et_phone_pass, "abcde");
        type(reg, R.id.et_verify_code, code);
        click(reg.findViewById(R.id.btn_register));
        assertTrue(reg.isFinishing());
        restartMain();
        assertEquals("amy", text(mine, R.id.tv_user_name));
        assertEquals("13900000001", text(mine, R.id.tv_phone_number));
    }

    @Test
    public void registerChecksFieldsInOrderShowingFirstFailureOnly() {
        Activity reg = openFrom(openMine(), R.id.tv_regis, LoginAndRegisterActivity.class);
        // Each step is {field index, text typed, toast expected}; index 0 is phone, 1 name, 2
        // password. Earlier entries stay, so each click fails at the next field: step four types
        // 1234, four characters, and gets the under-five message.
        String[][] steps = {{"0", "", "手机号不合法"}, {"0", "13900000001", "昵称不能为空"},
                {"1", "amy", "密码不能为空"}, {"2", "1234", "密码不能少于5位"}, {"2", "12345", "验证码不能为空"}};
        int[] fields = {R.id.et_phone_num, R.id.et_user_name, R.id.et_phone_pass};
        for (int i = 0; i < steps.length; i++) {
            type(reg, fields[Integer.parseInt(steps[i][0])], steps[i][1]);
            click(reg.findViewById(R.id.btn_register));
            assertEquals(steps[i][2], ShadowToast.getTextOfLatestToast());
            // Exactly one new toast per click, so only the first failing check reports.
            assertEquals(i + 1, ShadowToast.shownToastCount());
        }
        assertFalse(reg.isFinishing());
    }

    @Test
    public void countdownEndsWithSendEnabledAgain() {
        Activity reg = openFrom(openMine(), R.id.tv_regis, LoginAndRegisterActivity.class);
        Button send = reg.findViewById(R.id.btn_send_regis);
        type(reg, R.id.et_phone_num, "13900000001");
        click(send);
        // After 28 seconds a single digit remains and the button is still off; seven more pass the
        // end and restore the send label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(28));
        assertFalse(send.isEnabled());
        assertTrue(send.getText().toString().matches("\\d"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals("发送", send.getText().toString());
        assertTrue(send.isEnabled());
    }

    @Test
    public void loginWithPhoneAndPassword() {
        // The table holds Seed.USER with phone 13800000000; 54321 is refused and 12345 logs in.
        Seed.table("BmobUser", "[" + Seed.USER + "]");
        MineFragment mine = openMine();
        Activity login = openFrom(mine, R.id.tv_login, LoginAndRegisterActivity.class);
        type(login, R.id.et_phone_num, "13800000000");
        type(login, R.id.et_password, "54321");
        click(login.findViewById(R.id.btn_login));
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        type(login, R.id.et_password, "12345");
        click(login.findViewById(R.id.btn_login));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        restartMain();
        assertEquals("bob", text(mine, R.id.tv_user_name));
    }

    @Test
    public void logoutAsksFirst() {
        Seed.login();
        MineFragment mine = openMine();
        click(view(mine, R.id.tv_logout));
        // The negative button keeps the user logged in; the positive one below logs out.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals("bob", text(mine, R.id.tv_user_name));
        assertTrue(view(mine, R.id.rl_user_info).isShown());
        click(view(mine, R.id.tv_logout));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(view(mine, R.id.tv_login).isShown());
        assertFalse(view(mine, R.id.rl_user_info).isShown());
    }

    @Test
    public void aboutShowsPackageVersion() {
        Activity about = openFrom(openMine(), R.id.tv_about, AboutActivity.class);
        assertEquals("随读 V3.3.1", ((TextView) about.findViewById(R.id.tv_info)).getText().toString());
    }

    @Test
    public void suggestionIsCheckedAndSaved() throws Exception {
        MineFragment mine = openMine();
        Activity form = openFrom(mine, R.id.tv_suggestion, SuggestionActivity.class);
        // An empty contact is refused first, then an empty content, each with its own toast.
        click(form.findViewById(R.id.btn_submit));
        assertEquals("老哥还是留下联系方式吧，ㄟ( ▔, ▔ )ㄏ", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_contact, "amy@x.org");
        click(form.findViewById(R.id.btn_submit));
        assertEquals("老哥，你啥也没写啊，在这样我生气了啊~", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_content, "More feeds");
        click(form.findViewById(R.id.btn_submit));
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        // A successful save lands in the Suggestion table file under the app's files directory.
        File table = new File(RuntimeEnvironment.getApplication().getFilesDir(), "bmob/Suggestion.json");
        assertTrue(new String(Files.readAllBytes(table.toPath()), "UTF-8").contains("More feeds"));

        assertTrue(Seed.unreadable("Suggestion")); // the store cannot be written: the save fails
        // With saving failing, the form stays open, the toast names the table file and the typed
        // text is kept.
        form = openFrom(mine, R.id.tv_suggestion, SuggestionActivity.class);
        type(form, R.id.et_contact, "amy@x.org");
        type(form, R.id.et_content, "Again");
        click(form.findViewById(R.id.btn_submit));
        assertFalse(form.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Suggestion.json"));
        assertEquals("Again", ((EditText) form.findViewById(R.id.et_content)).getText().toString());
    }

    @Test
    public void updateCheckDownloadsAndRejectsForeignApk() throws Exception {
        MineFragment mine = openMine();
        assertNull(ShadowDialog.getLatestDialog());
        click(view(mine, R.id.update)); // no update record: the check fails
        assertEquals("检查更新失败", ShadowToast.getTextOfLatestToast());

        // The record carries version code 8; sameVersionCodeIsCurrent shows 7 counts as current,
        // so 8 brings up the ask dialog.
        seedUpdate(8);
        // The served body is not a real package, so after the download the app rejects it, leaves
        // no trending.apk and starts no installer.
        web.put(APK, "not an apk");
        click(view(mine, R.id.update));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("发现新版本，是否更新？"));
        click(((AlertDialog) ask).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("下载中"));
        await(() -> "安装包校验失败".equals(ShadowToast.getTextOfLatestToast()));
        File dir = new File(Environment.getExternalStorageDirectory(), "trendingReader");
        assertTrue(dir.isDirectory());
        assertFalse(new File(dir, "trending.apk").exists());
        assertNull(shadowOf(main.get()).getNextStartedActivity());

        // A new MainActivity runs the same check by itself at start-up and ends the same way.
        MainActivity start = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ask = ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("发现新版本，是否更新？"));
        // The latest toast already reads the failure message, so only a higher count shows a new
        // one arrived.
        int toasts = ShadowToast.shownToastCount();
        click(((AlertDialog) ask).getButton(DialogInterface.BUTTON_POSITIVE));
        await(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("安装包校验失败", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(dir, "trending.apk").exists());
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void sameVersionCodeIsCurrent() {
        // A record whose version code equals the app's gives the up-to-date toast and no dialog.
        seedUpdate(7);
        MineFragment mine = openMine();
        assertNull(ShadowDialog.getLatestDialog());
        click(view(mine, R.id.update));
        assertEquals("当前是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void skinChosenOnMineIsSavedAndApplied() {
        MineFragment mine = openMine();
        Activity before = main.get();
        assertEquals(0xFF2196F3, main.get().getColorPrimary());
        click(view(mine, R.id.change_skin));
        // Keeps the last GridLayout found in the skin dialog; its first cell is the 0xFFF44336
        // choice.
        GridLayout grid = null;
        for (View v : views(ShadowDialog.getLatestDialog().getWindow().getDecorView())) {
            grid = v instanceof GridLayout ? (GridLayout) v : grid;
        }
        click(grid.getChildAt(0));
        // Choosing a skin recreates MainActivity in the new colour, and a fresh launch reads the
        // saved choice.
        assertNotSame(before, main.get());
        assertEquals(0xFFF44336, main.get().getColorPrimary());
        assertEquals(0xFFF44336, Robolectric.buildActivity(MainActivity.class).setup().get().getColorPrimary());
    }

    @Test
    public void rewardAndCollect() {
        MineFragment mine = openMine();
        click(view(mine, R.id.tv_i_have_money));
        assertEquals("alipayqr", shadowOf(main.get()).getNextStartedActivity().getData().getScheme());
        // With activity checking on, starting an activity nothing resolves fails, and
        // openAlipayPayPage reports that by returning false.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(view(mine, R.id.tv_i_have_money));
        assertFalse(mine.openAlipayPayPage("HTTPS://QR.ALIPAY.COM/X"));
        openFrom(mine, R.id.tv_my_love, MyCollectActivity.class);
    }

    /**
     * Builds a new MainActivity, replacing main, switches to the third bottom tab and fetches the
     * fragment by its tag.
     */
    private MineFragment openMine() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        click(main.get().findViewById(R.id.ll_tab3));
        return (MineFragment) main.get().getSupportFragmentManager().findFragmentByTag("MineFragment");
    }

    /**
     * Reruns the start-up callbacks on the same activity without recreating it, so the fragment
     * reference a test holds stays valid.
     */
    private void restartMain() {
        main.pause().stop().restart().resume();
        idle();
    }

    /** Clicks the view and starts the screen the click asked for. */
    private <T extends Activity> T openFrom(MineFragment mine, int id, Class<T> screen) {
        click(view(mine, id));
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        // Fails unless the click asked for the expected screen.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Builds the screen from the captured intent so its extras arrive as the app sent them.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * versionCode goes into currentVersionCode, and apkFile points at APK so FakeWeb can serve the
     * download.
     */
    private static void seedUpdate(int versionCode) {
        Seed.table("Update", "[{\"objectId\":\"lf98HHHc\",\"createdAt\":\"2020-01-01 10:00:00\",\"updatedAt\":"
                + "\"2020-01-01 10:00:00\",\"currentVersionCode\":" + versionCode + ",\"apkFile\":{\"url\":\"" + APK + "\"}}]");
    }

    private static View view(MineFragment mine, int id) {
        return mine.getView().findViewById(id);
    }

    private static String text(MineFragment mine, int id) {
        return ((TextView) view(mine, id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(View view) {
        // performClick returns false when no click listener is set, so this also checks the view
        // is wired.
        assertTrue(view.performClick());
        idle();
    }


    /**
     * Depth-first list of root and all its descendants, root first.
     */
    private static List<View> views(View root) {
        List<View> all = new ArrayList<>();
        all.add(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            all.addAll(views(((ViewGroup) root).getChildAt(i)));
        }
        return all;
    }

    /**
     * Collects the text of every TextView under root, hidden ones included.
     */
    private static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (View v : views(root)) {
            if (v instanceof TextView) {
                texts.add(((TextView) v).getText().toString());
            }
        }
        return texts;
    }
}

/*
 * Collects a contact and a feedback message, then saves them to the Bmob backend as a Suggestion.
 * Submit checks the contact first and the content second, and shows a toast for the first empty
 * field. Only when both have text does commit show a progress dialog and start the save. On
 * success it shows a toast and closes; on failure it shows the exception message and stays open so
 * the user can try again.
 */
package dramero.github.io.trendingreader.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import com.kaopiz.kprogresshud.KProgressHUD;

import dramero.github.io.baselib.base.BaseActivity;
import dramero.github.io.baselib.baseWidget.HeaderView;
import dramero.github.io.baselib.utils.UIToast;
import dramero.github.io.trendingreader.R;
import dramero.github.io.trendingreader.bean.bmobBean.Suggestion;

public class SuggestionActivity extends BaseActivity {
    private EditText contactEdit;
    private EditText contentEdit;
    private Button submitBtn;
    private HeaderView headerView;
    @Override
    protected int getLayout() {
        return R.layout.activity_suggestion;
    }

    @Override
    protected void findView() {
        contactEdit = (EditText) findViewById(R.id.et_contact);
        contentEdit = (EditText) findViewById(R.id.et_content);
        submitBtn = (Button) findViewById(R.id.btn_submit);
        headerView = (HeaderView) findViewById(R.id.header_view);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty is true only for null or zero length. A contact of "  " counts
                // as filled and passes this check.
                if (TextUtils.isEmpty(contactEdit.getText().toString())) {
                    UIToast.show(SuggestionActivity.this, "老哥还是留下联系方式吧，ㄟ( ▔, ▔ )ㄏ");
                } else if (TextUtils.isEmpty(contentEdit.getText().toString())) {
                    UIToast.show(SuggestionActivity.this, "老哥，你啥也没写啊，在这样我生气了啊~");
                } else {
                    commit(contactEdit.getText().toString(), contentEdit.getText().toString());
                }
            }
        });

        headerView.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void commit(String contact, String content) {
        // Cancellable means back can close this dialog. The save request is not tied to the
        // dialog, so closing it does not stop the save.
        final KProgressHUD dialog = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.PIE_DETERMINATE)
                .setLabel("提交中...")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
        dialog.show();
        Suggestion suggestion = new Suggestion(contact, content);
        suggestion.save(new SaveListener<String>() {
            @Override
            public void done(String s, BmobException e) {
                // The dialog is dismissed before branching, so it closes on success and on failure
                // alike.
                dialog.dismiss();
                if (e == null) {
                    UIToast.show(SuggestionActivity.this, "提交成功，感谢您的反馈");
                    finish();
                } else {
                    // The exception's own message is shown as is, and the activity stays open with
                    // the typed text kept.
                    UIToast.show(SuggestionActivity.this, e.getMessage());
                }
            }
        });
    }

    @Override
    protected void initView() {
        headerView.setTitle("意见反馈");
    }
}

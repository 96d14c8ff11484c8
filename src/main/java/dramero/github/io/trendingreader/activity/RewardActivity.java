/*
 * Shows an account text with a copy button. A click puts the text on the clipboard, shows a toast
 * and, when a payment app with a fixed package name is installed, opens that app. The button
 * listener is attached in findView, so setListener and the other hooks stay empty.
 */
package dramero.github.io.trendingreader.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import dramero.github.io.trendingreader.R;
import dramero.github.io.baselib.base.BaseActivity;

public class RewardActivity extends BaseActivity implements View.OnClickListener {

    private Button copyButton;
    private TextView accountTextView;

    @Override
    protected int getLayout() {
        return R.layout.activity_reward;
    }

    @Override
    protected void findView() {
        accountTextView = (TextView) findViewById(R.id.account);
        copyButton = (Button) findViewById(R.id.copy_button);
        copyButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.copy_button:
                // The text is read from the view at click time, so whatever the layout shows is
                // what gets copied.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(accountTextView.getText());
                Toast.makeText(this, "复制成功.", Toast.LENGTH_LONG).show();
                // Alipay may not be installed
                Intent intent = getPackageManager().getLaunchIntentForPackage("com.eg.android.AlipayGphone");
                if (intent != null) {
                    // The flags start the other app in its own task and clear any activities above
                    // its launch screen.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }

                break;

        }

    }
}

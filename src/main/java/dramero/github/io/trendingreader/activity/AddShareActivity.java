/*
 * Posts a share to the Bmob backend, either plain text or text plus a link. A radio group picks
 * the kind and shows the link field only for the link option. The header's send button validates
 * the input, shows a spinner, builds a ShareBean tied to the current user and saves it. On success
 * the form is reset, an update event goes out on the default EventBus and the activity closes one
 * second later; on failure only a toast appears.
 */
package dramero.github.io.trendingreader.activity;

import android.os.Handler;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import com.kaopiz.kprogresshud.KProgressHUD;

import dramero.github.io.baselib.base.BaseActivity;
import dramero.github.io.baselib.baseWidget.HeaderView;
import dramero.github.io.baselib.utils.UIToast;
import dramero.github.io.trendingreader.R;
import dramero.github.io.trendingreader.bean.bmobBean.ShareBean;
import dramero.github.io.trendingreader.bean.event.EventBusBean;
import dramero.github.io.trendingreader.bean.event.EventBusConfig;

import org.greenrobot.eventbus.EventBus;

public class AddShareActivity extends BaseActivity {
    private RadioGroup mRadioGroup;
    private EditText mLinkEditText;
    private HeaderView mHeaderView;
    private RadioButton mSelectLink,mSelectText;
    private EditText mShareTitle;
    /**
     * Bound to the main looper, so the delayed finish after a successful save runs on the UI
     * thread.
     */
    private Handler handler;
    @Override
    protected int getLayout() {
        return R.layout.activity_add_share;
    }

    @Override
    protected void findView() {
        mRadioGroup = (RadioGroup) findViewById(R.id.rg_select);
        mLinkEditText = (EditText) findViewById(R.id.et_link);
        mHeaderView = (HeaderView) findViewById(R.id.header_view);
        mSelectLink = (RadioButton) findViewById(R.id.rb_link);
        mSelectText = (RadioButton) findViewById(R.id.rb_text);
        mShareTitle = (EditText) findViewById(R.id.et_share_title);
        handler = new Handler(getMainLooper());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        mSelectText.setSelected(true);
        // The link field is visible only while the link button is checked; any other checked id,
        // including the text button, hides it.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == R.id.rb_link) {
                    mLinkEditText.setVisibility(View.VISIBLE);
                } else {
                    mLinkEditText.setVisibility(View.GONE);
                }
            }
        });
        mHeaderView.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mHeaderView.setOnRightListener(R.drawable.ic_send, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title is required in both modes, and a link is required only in link mode.
                // Whitespace-only input passes, because TextUtils.isEmpty checks only for length
                // zero.
                if(TextUtils.isEmpty(mShareTitle.getText().toString())){
                    UIToast.show(AddShareActivity.this,"内容不能为空");
                }else {
                    if(mRadioGroup.getCheckedRadioButtonId() == R.id.rb_link){
                        if(TextUtils.isEmpty(mLinkEditText.getText().toString())){
                            UIToast.show(AddShareActivity.this,"链接不能为空");
                            return;
                        }
                    }
                    // Shown before the asynchronous save and dismissed first thing in the save
                    // callback, whatever the outcome.
                    final KProgressHUD dialog = KProgressHUD.create(AddShareActivity.this)
                            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                            .setLabel("分享中...")
                            .setCancellable(true)
                            .setAnimationSpeed(2)
                            .setDimAmount(0.5f);
                    dialog.show();

                    // Type code 2 marks a link share and 1 a text share. In text mode the link is
                    // stored as an empty string, even if the hidden field still holds text.
                    ShareBean shareBean = new ShareBean(mRadioGroup.getCheckedRadioButtonId() == R.id.rb_link?2:1,mShareTitle.getText().toString(),mRadioGroup.getCheckedRadioButtonId() == R.id.rb_link?mLinkEditText.getText().toString():"");
                    shareBean.setUser(BmobUser.getCurrentUser());
                    shareBean.save(new SaveListener<String>() {
                        @Override
                        public void done(String s, BmobException e) {
                            dialog.dismiss();
                            if(e==null){
                                UIToast.show(AddShareActivity.this, "分享成功,拜拜~");
                                mLinkEditText.setText("");
                                mShareTitle.setText("");
                                // Checking the text button fires the check listener, which hides
                                // the link field again.
                                mSelectText.setChecked(true);
                                // Posted so any subscriber listening for CODE_UPDATE_SHARE_DATA
                                // can react to the new share; the payload is empty.
                                EventBusBean eventBusBean = new EventBusBean(EventBusConfig.CODE_UPDATE_SHARE_DATA, "");
                                EventBus.getDefault().post(eventBusBean);
                                // The one-second delay keeps the screen up while the success toast
                                // shows.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                }, 1000);
                            }else{
                                UIToast.show(AddShareActivity.this, "分享失败,请检查下网络吧~");
                            }
                        }
                    });

                }
            }
        });
    }

    @Override
    protected void initView() {
        mHeaderView.setTitle("分享");
    }
}

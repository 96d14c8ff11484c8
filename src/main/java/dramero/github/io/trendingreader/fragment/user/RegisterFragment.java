/*
 * Registers a user by phone number, nickname, password and SMS code through Bmob. The send button
 * requests a code for the phone number. Once the code is sent, the button disables itself and
 * starts a countdown driven by messages posted to a Handler made in initData, which re-enables it
 * at the end. The register button runs checkLocalValid and, if every check passes, calls
 * signOrLogin with the entered code, then dismisses the spinner and finishes the activity on
 * success. The handler is shared by the countdown and onDetach, which drops pending ticks, and
 * initData must run before any code is sent.
 */
package dramero.github.io.trendingreader.fragment.user;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.bmob.v3.BmobSMS;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.QueryListener;
import cn.bmob.v3.listener.SaveListener;

import com.kaopiz.kprogresshud.KProgressHUD;

import dramero.github.io.baselib.base.BaseFragment;
import dramero.github.io.baselib.utils.UIToast;
import dramero.github.io.trendingreader.R;

public class RegisterFragment extends BaseFragment implements View.OnClickListener{
    private EditText phoneEdit;
    private EditText userNameEdit;
    private EditText passwordEdit;
    private EditText verifyCodeEdit;
    private Button sendVerifyBtn;
    private Button regisBtn;

    /**
     * Posts the one-second countdown ticks for the send button.
     */
    private Handler handler;
    /**
     * Message code for a countdown tick, whose arg1 carries the seconds left.
     */
    private static final  int WATING_CODE=1;
    /**
     * Kept as a field so the register callback can dismiss the spinner that register opened.
     */
    private KProgressHUD dialog;

    @Override
    protected int getLayout() {
        return R.layout.fragment_register;
    }

    @Override
    protected void findView() {
        phoneEdit=(EditText)findViewById(R.id.et_phone_num);
        userNameEdit=(EditText)findViewById(R.id.et_user_name);
        passwordEdit=(EditText)findViewById(R.id.et_phone_pass);
        verifyCodeEdit=(EditText)findViewById(R.id.et_verify_code);
        sendVerifyBtn=(Button)findViewById(R.id.btn_send_regis);
        regisBtn=(Button)findViewById(R.id.btn_register);
    }

    @Override
    protected void initData() {
        handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                switch (msg.what){
                    case WATING_CODE:
                        // Countdown trace: the send callback posts 30, and each tick shows one
                        // less and reposts, so the button reads 29 down to 0; the tick carrying 0
                        // restores the button about 31 seconds after sending.
                        int secondsCount=msg.arg1;
                        if(secondsCount<1){
                            sendVerifyBtn.setEnabled(true);
                            sendVerifyBtn.setClickable(true);
                            sendVerifyBtn.setText("发送");
                        }else {
                            Message message=handler.obtainMessage(WATING_CODE);
                            message.what=WATING_CODE;
                            message.arg1=--secondsCount;
                            sendVerifyBtn.setText(String.valueOf(secondsCount));
                            handler.sendMessageDelayed(message,1000);
                        }
                        break;

                    default:
                        break;
                }
            }
        };
    }

    @Override
    protected void initView() {
        sendVerifyBtn.setOnClickListener(this);
        regisBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_send_regis:
                sendRegis();
                break;
            case R.id.btn_register:
                register();
                break;
        }
    }

    private void sendRegis(){

        // Only a minimum length of 11 characters is checked, not the characters themselves.
        if(phoneEdit.getText().length()<11){
            UIToast.show(getContext(),"手机号不合法");
        }else{
            BmobSMS.requestSMSCode(phoneEdit.getText().toString(),"FreeRead",new QueryListener<Integer>() {
                @Override
                public void done(Integer integer, BmobException e) {
                    if(e==null){
                        UIToast.show(getContext(),"发送成功");
                        Message message=handler.obtainMessage(WATING_CODE);
                        message.what=WATING_CODE;
                        message.arg1=30;
                        handler.sendMessageDelayed(message,1000);
                        // Disabling the button blocks new code requests until the tick carrying 0
                        // re-enables it.
                        sendVerifyBtn.setEnabled(false);
                        sendVerifyBtn.setClickable(false);
                        sendVerifyBtn.setText("30");
                    }else{
                        UIToast.show(getContext(),"发送失败");
                    }
                }
            });
        }
    }

    private void register(){

        // Nothing is sent when a check fails, since checkLocalValid has already toasted the
        // reason.
        if(checkLocalValid()) {
            dialog = KProgressHUD.create(getContext())
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("注册中...")
                    .setCancellable(true)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f);
            dialog.show();

            BmobUser bmobUser = new BmobUser();
            bmobUser.setMobilePhoneNumber(phoneEdit.getText().toString());
            bmobUser.setUsername(userNameEdit.getText().toString());
            bmobUser.setPassword(passwordEdit.getText().toString());

            // The entered code goes with the phone number, nickname and password in one
            // signOrLogin call.
            bmobUser.signOrLogin(verifyCodeEdit.getText().toString(), new SaveListener<BmobUser>() {
                @Override
                public void done(BmobUser bmobUser, BmobException e) {
                    // Only a registration without an exception finishes the activity.
                    if (dialog != null) {
                        dialog.dismiss();
                        if (e == null) {
                            getActivity().finish();
                        } else {
                            UIToast.show(getContext(), "注册失败");
                        }
                    }
                }
            });

        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops a running countdown, so no tick changes the button after the fragment leaves its
        // activity.
        handler.removeMessages(WATING_CODE);
    }

    /**
     * Checks run in order and only the first failure is toasted; the result is true only when the
     * phone has at least 11 characters, the nickname, password and code are non-empty, and the
     * password has at least 5 characters.
     */
    private boolean checkLocalValid(){
        boolean valid=false;
        if(phoneEdit.getText().length()<11){
            UIToast.show(getContext(),"手机号不合法");
        } else if(TextUtils.isEmpty(userNameEdit.getText().toString())){
            UIToast.show(getContext(),"昵称不能为空");
        }else if(TextUtils.isEmpty(passwordEdit.getText().toString())){
            UIToast.show(getContext(),"密码不能为空");
        }else if(passwordEdit.getText().toString().length()<5){
            UIToast.show(getContext(),"密码不能少于5位");
        }else if(TextUtils.isEmpty(verifyCodeEdit.getText().toString())){
            UIToast.show(getContext(),"验证码不能为空");
        }else{
            valid=true;
        }
        return valid;
    }
}

/*
 * Logs a user in with the phone number and password typed into two fields, started by the login
 * button's click. userLogin shows a cancellable spinner and calls Bmob's loginByAccount. In the
 * callback it dismisses the spinner and either toasts success and finishes the host activity or
 * toasts failure. The fields and button come from findView, so the listener wiring in initView
 * depends on findView having run first.
 */
package dramero.github.io.trendingreader.fragment.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.LogInListener;

import com.kaopiz.kprogresshud.KProgressHUD;

import dramero.github.io.baselib.base.BaseFragment;
import dramero.github.io.baselib.utils.UIToast;
import dramero.github.io.trendingreader.R;

public class LoginFragment extends BaseFragment implements View.OnClickListener{
    private EditText phoneNumberEdit;
    private EditText passwordEdit;
    private Button loginBtn;

    @Override
    protected int getLayout() {
        return R.layout.fragment_login;
    }

    @Override
    protected void findView() {
        phoneNumberEdit=(EditText)findViewById(R.id.et_phone_num);
        passwordEdit=(EditText)findViewById(R.id.et_password);
        loginBtn=(Button)findViewById(R.id.btn_login);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        loginBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.btn_login:
                userLogin();
                break;
        }
    }

    /**
     * The BmobUser is built only to carry the phone number into loginByAccount; the password is
     * read from its field a second time.
     */
    private void userLogin(){
        final KProgressHUD dialog = KProgressHUD.create(getContext())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("登录中...")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
        dialog.show();
        BmobUser bmobUser=new BmobUser();

        bmobUser.setMobilePhoneNumber(phoneNumberEdit.getText().toString());
        bmobUser.setPassword(passwordEdit.getText().toString());

        BmobUser.loginByAccount(bmobUser.getMobilePhoneNumber(), passwordEdit.getText().toString(), new LogInListener<BmobUser>() {
            @Override
            public void done(BmobUser user, BmobException e) {
                // Success is judged by a non-null user, not by the exception argument.
                if(user!=null){
                    UIToast.show(getContext(),"登录成功");
                    if(dialog!=null){
                        dialog.dismiss();
                    }
                    getActivity().finish();
                }else{
                    if(dialog!=null){
                        dialog.dismiss();
                    }
                    UIToast.show(getContext(),"登录失败");
                }
            }
        });
    }
}

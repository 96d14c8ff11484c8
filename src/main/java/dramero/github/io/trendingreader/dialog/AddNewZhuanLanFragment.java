/*
 * Dialog that adds a Zhihu column. It checks that the typed address starts with the column site
 * prefix, rewrites it to the matching API path, fetches the response and parses it as JSON into a
 * ZhihuZhuanBean, then shows a preview card. Tapping the card, not the add button, passes the bean
 * to the listener. The card is inflated from a ViewStub for the first result and reused for later
 * ones.
 */
package dramero.github.io.trendingreader.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import dramero.github.io.baselib.utils.UIToast;
import dramero.github.io.trendingreader.R;
import dramero.github.io.trendingreader.bean.ZhihuZhuanBean;
import dramero.github.io.trendingreader.htmlParse.core.HtmlCrawler;
import dramero.github.io.trendingreader.htmlParse.core.HtmlParser;

public class AddNewZhuanLanFragment extends DialogFragment {
    private View mRootView;
    private EditText mAddressEdit;
    private Button mAddButton;
    private ViewStub mViewStub;
    private View mTargetView;

    /**
     * May stay null; tapping the card then does nothing.
     */
    OnAddZhuanLanListener mOnAddZhuanLanListener;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_add_new_zhuanlan,container);
        findView();
        initView();
        setListener();
        // Each tap starts a new fetch, and nothing here cancels an earlier one.
        mAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addZhuanLan();

            }
        });
        return mRootView;
    }

    private void setListener() {
    }

    private void initView() {
    }

    private void findView(){
        mAddressEdit = (EditText) mRootView.findViewById(R.id.et_rss);
        mAddButton = (Button) mRootView.findViewById(R.id.btn_add);
        mViewStub = (ViewStub) mRootView.findViewById(R.id.vs_target);
        // The address field uses the et_rss id, and its hint is set here to ask for a column
        // address.
        mAddressEdit.setHint("请输入知乎专栏地址");
    }
    private void addZhuanLan(){
        String address = mAddressEdit.getText().toString();
        boolean isValid = localCheckZhuanLan(address);
        if(!isValid){
            UIToast.show(getContext(),"不存在这个专栏");
        }else{
            address = address.replace("https://zhuanlan.zhihu.com","https://zhuanlan.zhihu.com/api/columns");
            loadZhuanLanData(address);
        }
    }
    private void loadZhuanLanData(String address){
        // A new crawler is created for each request, and its parser reads the response text as
        // JSON through Gson rather than as HTML.
        new HtmlCrawler<ZhihuZhuanBean>(){

            @Override
            protected HtmlParser getHtmlParser() {
                return new HtmlParser<ZhihuZhuanBean>(){

                    @Override
                    public ZhihuZhuanBean parse(String htmlStr) {
                        // Gson maps the JSON keys onto ZhihuZhuanBean's fields; text that is not
                        // valid JSON makes fromJson throw JsonSyntaxException.
                        Type type = new TypeToken<ZhihuZhuanBean>(){}.getType();
                        return new Gson().fromJson(htmlStr,type);
                    }
                };
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onEnd(ZhihuZhuanBean result) {
               showZhuanLan(result);
            }

            @Override
            public void onError() {
                // Runs the base handling first, then shows the same "column does not exist"
                // message that a failed prefix check shows.
                super.onError();
                UIToast.show(getContext(),"不存在这个专栏");
            }
        }.start(address);
    }
    /**
     * Requires a non-null bean with an avatar, because the avatar template and id are read
     * directly.
     */
    private void showZhuanLan(final ZhihuZhuanBean bean){
        // A ViewStub can be inflated only once, so the inflated card is kept and refilled for
        // later results.
        if(mTargetView==null){
            mTargetView = mViewStub.inflate();
        }
        // The card adds the column it shows now.
        mTargetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnAddZhuanLanListener!=null){
                    mOnAddZhuanLanListener.onAdd(bean);
                }
            }
        });
        SimpleDraweeView zlPic = (SimpleDraweeView) mTargetView.findViewById(R.id.iv_zhuanlan_pic);
        TextView zlTitle = (TextView) mTargetView.findViewById(R.id.tv_zl_title);
        TextView zlDesc = (TextView) mTargetView.findViewById(R.id.tv_zl_desc);
        // Builds the avatar URL by putting the avatar id in place of the "{id}_{size}"
        // placeholder; a template ending in /{id}_{size}.jpg with id x1 gives /x1.jpg.
        zlPic.setImageURI(bean.getAvatar().getTemplate().replace("{id}_{size}",bean.getAvatar().getId()));
        zlTitle.setText(bean.getName());
        zlDesc.setText(bean.getIntro());

    }

    private boolean localCheckZhuanLan(String address){
        if(TextUtils.isEmpty(address)){
            return false;
        }else{
            return address.startsWith("https://zhuanlan.zhihu.com");
        }
    }
    /**
     * Replaces any earlier listener; the card reads this field when tapped, so a listener set
     * after the card appears is still used.
     */
    public void setmOnAddZhuanLanListener(OnAddZhuanLanListener listener){
        this.mOnAddZhuanLanListener = listener;
    }
    public interface OnAddZhuanLanListener{
        void onAdd(ZhihuZhuanBean bean);
    }
}

/*
 * Dialog that adds an RSS feed. It takes an address and a title, test-parses the address, and on
 * success passes a new RssBean tied to the current Bmob user to the registered listener.
 * onCreateView inflates the layout, binds the views and then attaches the button handler, so
 * findView must run before setListener. The status TextView turns red for an empty or unparsable
 * URL and green once parsing completes.
 */
package dramero.github.io.trendingreader.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.bmob.v3.BmobUser;

import java.util.ArrayList;

import dramero.github.io.baselib.rssparser.Article;
import dramero.github.io.baselib.rssparser.Parser;
import dramero.github.io.baselib.utils.UIToast;
import dramero.github.io.trendingreader.R;
import dramero.github.io.trendingreader.bean.bmobBean.RssBean;

public class AddNewRssFragment extends DialogFragment {

    private View mRootView;
    private EditText mRssText;
    private Button mAddButton;
    private TextView mValidText;
    private EditText mTitleText;

    /**
     * May be null; in that case a valid feed is shown only in the status text and is not passed
     * on.
     */
    OnAddRSSListener mOnAddRssListener;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_add_new_rss,container);
        findView();
        setListener();
        return mRootView;
    }
    private void findView(){
        mValidText = (TextView) mRootView.findViewById(R.id.tv_valid);
        mRssText = (EditText) mRootView.findViewById(R.id.et_rss);
        mAddButton = (Button) mRootView.findViewById(R.id.btn_add);
        mTitleText = (EditText) mRootView.findViewById(R.id.et_title);
    }
    private void setListener(){
        // The address is checked before the title, so when both are empty only the address message
        // appears.
        mAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String rssUrl = mRssText.getText().toString();
                if(TextUtils.isEmpty(rssUrl)){
                    UIToast.show(getContext(),"地址不能为空");
                }else{
                    String title=mTitleText.getText().toString();
                   if(TextUtils.isEmpty(title)){
                       UIToast.show(getContext(),"标题不能为空");
                   }else{
                       // Passes both values on; checkValid parses the text it rereads from the
                       // address field and stores rssUrl in the bean.
                       checkValid(title,rssUrl);
                   }
                }
            }
        });
    }
    private void checkValid(final String title, final String rssUrl){
        // setListener already rejects an empty address, so on that path this branch does not run.
        String url = mRssText.getText().toString();
        if(TextUtils.isEmpty(url)){
            mValidText.setVisibility(View.VISIBLE);
            mValidText.setText("Url不能为空");
            mValidText.setTextColor(getResources().getColor(android.R.color.holo_red_light));
            return;
        }
        // A successful parse is taken as the sign that the URL is a feed; the parsed article list
        // itself is discarded.
        Parser parser = new Parser();
        parser.execute(url);
        parser.onFinish(new Parser.OnTaskCompleted() {
            @Override
            public void onTaskCompleted(ArrayList<Article> list) {
                mValidText.setVisibility(View.VISIBLE);
                mValidText.setText("Url合法");
                mValidText.setTextColor(getResources().getColor(android.R.color.holo_green_light));
                if(mOnAddRssListener!=null){
                    // The bean stores the address from the click together with the Bmob current
                    // user.
                    mOnAddRssListener.onAdd(new RssBean(rssUrl,title,BmobUser.getCurrentUser()));
                }
            }
            @Override
            public void onError() {
                mValidText.setVisibility(View.VISIBLE);
                mValidText.setText("Url不合法");
                mValidText.setTextColor(getResources().getColor(android.R.color.holo_red_light));
            }
        });
    }
    /**
     * A listener set before the user taps add receives the result; a later call replaces the
     * earlier listener.
     */
    public void setmOnAddRssListener(OnAddRSSListener listener){
        mOnAddRssListener = listener;
    }
    public interface OnAddRSSListener{
        void onAdd(RssBean bean);
    }
}

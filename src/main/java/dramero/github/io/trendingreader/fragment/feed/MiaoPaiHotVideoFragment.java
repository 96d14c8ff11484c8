/*
 * Shows a list of hot videos that is fetched when the view is set up. Tapping an item resolves a
 * stream address for that video while a spinner is shown. The list request and the stream request
 * each run through an HtmlCrawler, whose parser turns the response into a result object or a
 * string that is delivered to onEnd.
 */
package dramero.github.io.trendingreader.fragment.feed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.Locale;

import dramero.github.io.trendingreader.R;
import dramero.github.io.trendingreader.adapter.MiaoPaiVideoAdapter;
import dramero.github.io.baselib.base.BaseFragment;
import dramero.github.io.trendingreader.bean.MiaoPaiVideoResult;
import dramero.github.io.baselib.easyadapter.EasyRecyclerAdapter;
import dramero.github.io.trendingreader.htmlParse.core.HtmlCrawler;
import dramero.github.io.trendingreader.htmlParse.core.HtmlParser;
import dramero.github.io.trendingreader.htmlParse.parserImpl.MiaoPaiParser;
import dramero.github.io.trendingreader.htmlParse.parserImpl.MiaoPaiVideoParser;

/**
 * 秒拍热门视频
 */
public class MiaoPaiHotVideoFragment extends BaseFragment {

    private String jsonUrl = "https://app.jike.ruguoapp.com/1.0/topics/showDetail?topicId=577db78a38a46d1200f64e32";
    private RecyclerView videoList;
    private MiaoPaiVideoAdapter adapter;
    /**
     * A single instance is created when the class loads, and getInstance returns it each time.
     */
    private static MiaoPaiHotVideoFragment miaoPaiHotVideoFragment = new MiaoPaiHotVideoFragment();

    @Override
    protected int getLayout() {
        return R.layout.fragment_miaopai_hot;
    }

    @Override
    protected void findView() {
        videoList = (RecyclerView) rootView.findViewById(R.id.list);
    }

    @Override
    protected void initData() {
        adapter = new MiaoPaiVideoAdapter(getContext());
    }

    public static MiaoPaiHotVideoFragment getInstance() {
        return miaoPaiHotVideoFragment;
    }

    @Override
    protected void initView() {
        videoList.setLayoutManager(new LinearLayoutManager(getContext()));
        videoList.setAdapter(adapter);
        adapter.setOnItemClickListener(new EasyRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                MiaoPaiVideoResult.MessagesBean messagesBean = adapter.getItem(position);
                loadUrlAndEnter(messagesBean);


            }
        });

        new HtmlCrawler<MiaoPaiVideoResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onEnd(MiaoPaiVideoResult miaoPaiVideoResult) {
                // Results are appended to whatever the adapter already holds.
                adapter.addAll(miaoPaiVideoResult.getMessages());


            }

            @Override
            protected HtmlParser getHtmlParser() {
                return new MiaoPaiParser();
            }


        }.start(jsonUrl);
    }

    private void loadUrlAndEnter(MiaoPaiVideoResult.MessagesBean messagesBean) {
        // The HUD is built here but shown only from the crawler's onStart, and it is dismissed in
        // onEnd; the user can also cancel it.
        final KProgressHUD dialog =  KProgressHUD.create(getContext())
        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("获取视频地址中...")
        .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);

        // The part of the link from index 28 up to four characters before its end fills the %s. A
        // link shorter than 32 characters makes substring throw. Locale.CHINA fixes the formatting
        // locale.
        String videoUrl = String.format(Locale.CHINA, "http://gslb.miaopai.com/stream/%s.json", messagesBean.getLinkUrl().substring(28, messagesBean.getLinkUrl().length() - 4));
        new HtmlCrawler<String>(){
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onEnd(String s) {
                dialog.dismiss();

            }

            @Override
            protected HtmlParser getHtmlParser() {
                return new MiaoPaiVideoParser();
            }
        }.start(videoUrl);

    }
}

/*
 * Shows one article. initData makes the progress bar visible and starts an HtmlCrawler on jsonUrl.
 * The crawler's DayArticalParser produces a DayArticalBean, and onEnd hides the bar and fills the
 * title, author and content views from result.getData(). findView must have bound all four views
 * before initData runs, because both initData and onEnd write to them.
 */
package dramero.github.io.trendingreader.fragment.feed;

import android.text.Html;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import dramero.github.io.baselib.base.BaseFragment;
import dramero.github.io.trendingreader.R;
import dramero.github.io.trendingreader.bean.DayArticalBean;
import dramero.github.io.trendingreader.htmlParse.core.HtmlCrawler;
import dramero.github.io.trendingreader.htmlParse.core.HtmlParser;
import dramero.github.io.trendingreader.htmlParse.feedParser.DayArticalParser;

public class DayArtaicalFragment extends BaseFragment {

    private String jsonUrl = "https://interface.meiriyiwen.com/article/today?dev=1";
    private ProgressBar progressBar;
    private TextView titleTextView;
    private TextView authorTextView;
    private TextView contentTextView;

    public DayArtaicalFragment() {
        // Required empty public constructor
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_day_artaical;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void findView() {
        titleTextView = (TextView) rootView.findViewById(R.id.tv_title);
        authorTextView = (TextView) rootView.findViewById(R.id.tv_author);
        contentTextView = (TextView) rootView.findViewById(R.id.content);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
    }

    @Override
    protected void initData() {
        // Stays visible until onEnd sets it to GONE; no other callback here changes it.
        progressBar.setVisibility(View.VISIBLE);
        new HtmlCrawler<DayArticalBean>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onEnd(DayArticalBean result) {
                progressBar.setVisibility(View.GONE);
                titleTextView.setText(result.getData().getTitle());
                authorTextView.setText(result.getData().getAuthor());
                // The content field is treated as HTML markup, so Html.fromHtml turns it into
                // styled text instead of showing the raw tags.
                contentTextView.setText(Html.fromHtml(result.getData().getContent()));
            }

            @Override
            protected HtmlParser getHtmlParser() {
                return new DayArticalParser();
            }
        }.start(jsonUrl);
    }
}

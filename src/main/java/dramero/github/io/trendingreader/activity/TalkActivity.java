/*
 * Shows a single Talk, passed as the serializable extra "talk", full screen: its content as text
 * and its bgColor as the background. A tap anywhere on the root layout closes the screen.
 */
package dramero.github.io.trendingreader.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dramero.github.io.baselib.base.BaseActivity;
import dramero.github.io.trendingreader.R;
import dramero.github.io.trendingreader.bean.bmobBean.Talk;

public class TalkActivity extends BaseActivity {
    private TextView contentText;
    private RelativeLayout rootLayout;

    @Override
    protected int getLayout() {
        return R.layout.activity_talk;
    }

    @Override
    protected void findView() {
        rootLayout = (RelativeLayout) findViewById(R.id.activity_talk);
        contentText = (TextView) findViewById(R.id.tv_content);
    }

    @Override
    protected void initData() {
        // This requires the "talk" extra. Color.parseColor accepts forms such as "#RRGGBB",
        // "#AARRGGBB" or a named colour, and throws IllegalArgumentException for any other string.
        Talk talk = (Talk) getIntent().getSerializableExtra("talk");
        contentText.setText(talk.getContent());
        rootLayout.setBackgroundColor(Color.parseColor(talk.getBgColor()));
    }

    @Override
    protected void setListener() {
        // The whole root layout acts as a close button.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initView() {

    }
}

/*
 * Binds feed items into list rows. OnCreateViewHolder inflates one row layout per holder, each
 * ViewHolder looks up its views once, and setData then fills them from a FanfoBean. Message text
 * is rendered as HTML with tappable links. The optional picture opens a full-screen viewer with
 * the image address and the message as extras, and a long press on the text copies the raw message
 * to the clipboard.
 */
package dramero.github.io.trendingreader.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;

import dramero.github.io.trendingreader.R;
import dramero.github.io.trendingreader.activity.PictureViewerActivity;
import dramero.github.io.trendingreader.bean.FanfoBean;
import dramero.github.io.baselib.easyadapter.EasyRecyclerAdapter;
import dramero.github.io.baselib.easyadapter.EasyViewHolder;

public class FanfoListAdapter extends EasyRecyclerAdapter<FanfoBean> {


    public FanfoListAdapter(Context context) {
        super(context);
    }

    @Override
    public EasyViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_fanfo, parent, false));
    }

    class ViewHolder extends EasyViewHolder<FanfoBean> {


        private TextView userNameText;
        private TextView contentText;
        private SimpleDraweeView userAvater;
        private SimpleDraweeView contentImage;
        private TextView dateText;

        public ViewHolder(View itemView) {
            super(itemView);
            contentText = (TextView) itemView.findViewById(R.id.tv_content);
            userNameText = (TextView) itemView.findViewById(R.id.tv_user);
            userAvater = (SimpleDraweeView) itemView.findViewById(R.id.iv_header);
            contentImage = (SimpleDraweeView) itemView.findViewById(R.id.iv_picture);
            dateText = (TextView) itemView.findViewById(R.id.tv_date);
        }

        @Override
        public void setData(final FanfoBean data) {
            super.setData(data);
            // The message holds markup, so it is parsed into styled text; the clipboard copy below
            // uses the unparsed string instead.
            contentText.setText(Html.fromHtml(data.msg));
            contentText.setLinkTextColor(FanfoListAdapter.this.mContext.getResources().getColor(R.color.link_color));
            // Without LinkMovementMethod the links inside the message would be drawn but would not
            // respond to taps.
            contentText.setMovementMethod(LinkMovementMethod.getInstance());
            userNameText.setText(data.realname);
            userAvater.setImageURI(Uri.parse(data.avatar));
            dateText.setText(data.time);
            // Visibility is set in both branches because holders are recycled: a row without a
            // picture must hide an image left visible by the item shown before it.
            if (data.img != null && !TextUtils.isEmpty(data.img.preview)) {
                contentImage.setVisibility(View.VISIBLE);
                contentImage.setImageURI(Uri.parse(data.img.preview));
            } else {
                contentImage.setVisibility(View.GONE);
            }
            // Listeners are set again on every bind so they capture the current item. The image
            // click reads data.img.preview, and it can only fire while the image is visible, which
            // is when img is non-null and its preview is non-empty.
            contentImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), PictureViewerActivity.class);
                    intent.putExtra("image_url", data.img.preview);
                    intent.putExtra("desc", data.msg);
                    getContext().startActivity(intent);
                }
            });
            contentText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true marks the long press as handled, so no click fires after it.
                    ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(data.msg);
                    Toast.makeText(getContext(), "复制成功", Toast.LENGTH_SHORT).show();
                    return true;
                }
            });
        }
    }
}

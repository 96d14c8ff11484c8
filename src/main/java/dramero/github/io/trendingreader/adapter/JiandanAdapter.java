/*
 * Turns each entry into a feed row with an optional section header, HTML text with tappable links
 * and a grid of up to nine thumbnails. The adapter inflates the row layout and the holder's
 * setData does all the binding. To decide on the header, setData reads the previous entry through
 * the adapter's getItem. Tapping any thumbnail opens MultiPictureViewActivity with the entry's
 * whole picture list.
 */
package dramero.github.io.trendingreader.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import dramero.github.io.baselib.easyadapter.EasyRecyclerAdapter;
import dramero.github.io.baselib.easyadapter.EasyViewHolder;
import dramero.github.io.trendingreader.R;
import dramero.github.io.trendingreader.activity.MultiPictureViewActivity;
import dramero.github.io.trendingreader.bean.JianDanBean;

public class JiandanAdapter extends EasyRecyclerAdapter<JianDanBean> {

    public JiandanAdapter(Context context) {
        super(context);
    }

    @Override
    public MyViewHolder OnCreateViewHolder(ViewGroup parent,int viewType) {
        return new MyViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_jiandan, parent, false));
    }

    /**
     * Declared as an inner, non-static class so that setData can call the adapter's getItem and
     * getContext.
     */
    class MyViewHolder extends EasyViewHolder<JianDanBean> {

        TextView contentText;
        private TextView typeText;
        private LinearLayout picContainer;
        /**
         * The nine slots are kept in order, so slot i shows picture i of the entry. Because there
         * are only nine slots, binding shows at most nine pictures.
         */
        private SimpleDraweeView[] pictures;

        public MyViewHolder(View itemView) {
            super(itemView);
            contentText = (TextView) itemView.findViewById(R.id.tv_content);
            picContainer = (LinearLayout) itemView.findViewById(R.id.pic_container);
            typeText = (TextView) itemView.findViewById(R.id.tv_type);
            pictures = new SimpleDraweeView[]{
                    (SimpleDraweeView) itemView.findViewById(R.id.iv_pic1),
                    (SimpleDraweeView) itemView.findViewById(R.id.iv_pic2),
                    (SimpleDraweeView) itemView.findViewById(R.id.iv_pic3),
                    (SimpleDraweeView) itemView.findViewById(R.id.iv_pic4),
                    (SimpleDraweeView) itemView.findViewById(R.id.iv_pic5),
                    (SimpleDraweeView) itemView.findViewById(R.id.iv_pic6),
                    (SimpleDraweeView) itemView.findViewById(R.id.iv_pic7),
                    (SimpleDraweeView) itemView.findViewById(R.id.iv_pic8),
                    (SimpleDraweeView) itemView.findViewById(R.id.iv_pic9),
            };
        }

        @Override
        public void setData(final JianDanBean data) {
            super.setData(data);

            // The header appears on the first row and wherever the type changes from the row
            // above. For example, with types A, A, B the header shows on rows 0 and 2 and is
            // hidden on row 1.
            if (getAdapterPosition() == 0 || getItem(getAdapterPosition() - 1).getJianDanType() != data.getJianDanType()) {
                typeText.setVisibility(View.VISIBLE);
                typeText.setText(data.getJianDanType().getTitle());
            } else {
                typeText.setVisibility(View.GONE);
            }


            contentText.setText(Html.fromHtml(data.getTextContent()));
            contentText.setLinkTextColor(mContext.getResources().getColor(R.color.link_color));
            // Without this movement method, links produced by Html.fromHtml would be drawn but
            // would not react to taps.
            contentText.setMovementMethod(LinkMovementMethod.getInstance());


            if (data.getImgContent().size() > 0) {
                picContainer.setVisibility(View.VISIBLE);
                int i;
                // Only the first nine URLs get a slot. The click listener below still passes the
                // full list, so the viewer can show pictures past the ninth.
                int count = Math.min(data.getImgContent().size(), 9);
                for (i = 0; i < count; i++) {
                    pictures[i].setVisibility(View.VISIBLE);
                    pictures[i].setImageURI(data.getImgContent().get(i));
                    pictures[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getContext(), MultiPictureViewActivity.class);
                            // The cast requires getImgContent to return an ArrayList; any other
                            // List type fails with ClassCastException when the thumbnail is
                            // tapped.
                            intent.putStringArrayListExtra("pictures", (ArrayList<String>) data.getImgContent());
                            getContext().startActivity(intent);
                        }
                    });
                }

                // fill the rest of the last row of three with invisible placeholders
                switch (i % 3) {
                    case 1:
                        pictures[i++].setVisibility(View.INVISIBLE);
                    case 2:
                        pictures[i++].setVisibility(View.INVISIBLE);
                }

                // The rest of the slots collapse so that no empty rows take up space. Holders are
                // reused, so a slot left VISIBLE by an earlier bind must be hidden here. With 4
                // pictures, slots 6 to 8 become GONE; with 9 pictures the loop does not run.
                for (int j = i; j < 9; j++) {
                    pictures[j].setVisibility(View.GONE);
                }

            } else {
                // Hiding the container leaves the slots' own visibility as it was. The next bind
                // that has pictures resets every slot.
                picContainer.setVisibility(View.GONE);
            }


        }
    }


}

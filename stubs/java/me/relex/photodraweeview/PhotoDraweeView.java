package me.relex.photodraweeview;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Stand-in for PhotoDraweeView (me.relex:photodraweeview), written for this app's calls: a Fresco
 * SimpleDraweeView showing the photo at a Uri (without the pinch zoom).
 */
public class PhotoDraweeView extends SimpleDraweeView {
    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPhotoUri(Uri uri) {
        setImageURI(uri);
    }
}

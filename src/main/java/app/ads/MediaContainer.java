/*
 * A FrameLayout that stores a MediaContent and an image scale type handed in through its setters.
 * It adds no drawing or layout code of its own.
 */
package app.ads;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.MediaContent;

@Deprecated
public class MediaContainer extends FrameLayout {

    private MediaContent mediaContent;
    private ImageView.ScaleType scaleType;

    public MediaContainer(@NonNull Context context) {
        super(context);
    }

    /**
     * Stored as given, and null is accepted.
     */
    public void setImageScaleType(ImageView.ScaleType scaleType){
        this.scaleType = scaleType;
    }

    public void setMediaContent(MediaContent mediaContent) {
        this.mediaContent = mediaContent;
    }
}

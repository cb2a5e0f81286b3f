// Stand-in for android-gif-drawable's pl.droidsonroids.gif.GifImageView (the served AAR ships only Android .so
// files, which cannot run here). A plain ImageView that shows the GifDrawable it is given.
package pl.droidsonroids.gif;

import android.content.Context;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }
}

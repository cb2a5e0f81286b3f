// Stand-in for the youth banner library's com.youth.banner.loader.ImageLoader (not served by Maven Central).
// The app's loader (view.banner.GlideImageLoader) extends it and puts each banner image into its view.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /** Shows the image at path (a URL, a resource id, a file...) in imageView. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /** The view one banner page shows its image in. */
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}

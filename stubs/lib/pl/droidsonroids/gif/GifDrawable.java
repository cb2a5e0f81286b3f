// Stand-in for android-gif-drawable's pl.droidsonroids.gif.GifDrawable (the served AAR ships only Android .so
// files, which cannot run here). A plain stand-in: it decodes the GIF's first frame with BitmapFactory and shows
// that still frame; start/stop/isRunning keep the running state the callers check.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;

public class GifDrawable extends BitmapDrawable implements Animatable {

    private boolean running;

    /** The GIF held by the raw or drawable resource id. */
    public GifDrawable(Resources res, int id) throws IOException {
        super(res, decodeFirstFrame(res, id));
    }

    private static Bitmap decodeFirstFrame(Resources res, int id) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeResource(res, id);
        if (bitmap == null) {
            throw new IOException("cannot decode GIF resource 0x" + Integer.toHexString(id));
        }
        return bitmap;
    }

    @Override
    public void start() {
        running = true;
        invalidateSelf();
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }
}

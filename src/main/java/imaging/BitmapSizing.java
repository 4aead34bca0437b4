/*
 * Picks a power-of-two decode sample size from the image's bounds alone.
 */
package imaging;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import java.io.InputStream;

/**
 * Sample size for decoding an image so that it is still at least as large as the screen.
 */
public final class BitmapSizing {
    public static int computeSampleSize(Context context, InputStream inputStream) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Only the header is read and no pixels are allocated, but the stream is consumed, so the
        // real decode needs a fresh stream.
        BitmapFactory.decodeStream(inputStream, null, options);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int sampleSize = 1;
        // The size doubles while halving again still covers the screen in both directions. For a
        // 4000x3000 image on a 1000x700 screen, 2 passes (2000x1500), then 4 passes (1000x750),
        // then 8 fails (500 < 1000), so the result is 4. A failed header read leaves the out sizes
        // negative, so the result is 1.
        while (options.outWidth / (sampleSize * 2) >= metrics.widthPixels && options.outHeight / (sampleSize * 2) >= metrics.heightPixels) {
            sampleSize *= 2;
        }
        return sampleSize;
    }
}

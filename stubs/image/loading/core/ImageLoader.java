package image.loading.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import image.loading.core.request.target.ResourceTarget;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the image loading library, which cannot be had here: it downloads and decodes an
 * image on one background thread, so loads finish in the order they were asked for, and hands
 * the Bitmap to the target on the main thread. A load that fails is logged and the target told.
 */
public final class ImageLoader {

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    private ImageLoader() {
    }

    public static void load(final String url, final ResourceTarget<Bitmap> target) {
        final Handler main = new Handler(Looper.getMainLooper());
        WORKER.execute(() -> {
            try (InputStream in = new URL(url).openStream()) {
                final Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap == null) {
                    throw new IOException("not an image");
                }
                main.post(() -> target.onResourceReady(bitmap, null));
            } catch (IOException e) {
                Log.e("ImageLoader", url, e);
                main.post(target::onLoadFailed);
            }
        });
    }
}

/*
 * Replacement of Glide's com.bumptech.glide.RequestBuilder (Glide 4 needs androidx, which no
 * registry here serves): one image request. into(view) shows the placeholder at once, downloads
 * the URL off the main thread (HttpURLConnection), decodes it with BitmapFactory, and on the main
 * thread applies the transformations for the view's size and sets the bitmap; the error image is
 * shown when the URL is empty or the load fails. A later into() on the same view wins: the older
 * request's result is dropped. Decoded bitmaps are kept in a small memory cache by URL.
 */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class RequestBuilder {

    /** The request each view shows last; touched on the main thread only. */
    private static final Map<ImageView, RequestBuilder> CURRENT = new WeakHashMap<>();
    /**
     * Bitmaps are cached in memory only, keyed by the URL alone and stored before transformation,
     * so each cache hit is transformed again; Glide also keeps a disk cache and keys its entries
     * by size and transformations as well.
     */
    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(
            (int) Math.min(Runtime.getRuntime().maxMemory() / 8, 32 * 1024 * 1024)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "glide-load");
            t.setDaemon(true);
            return t;
        }
    });

    private final Context context;
    private final String url;
    private int placeholderId;
    private int errorId;
    private Drawable errorDrawable;
    private List<Transformation<Bitmap>> transformations = new ArrayList<>();

    RequestBuilder(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public RequestBuilder placeholder(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    public RequestBuilder error(int resourceId) {
        errorId = resourceId;
        errorDrawable = null;
        return this;
    }

    public RequestBuilder error(Drawable drawable) {
        errorDrawable = drawable;
        errorId = 0;
        return this;
    }

    /**
     * Only the options' transformation is taken, and it replaces any earlier ones; Glide's apply
     * also merges the other options set on the RequestOptions.
     */
    public RequestBuilder apply(RequestOptions options) {
        if (options.getTransformation() != null) {
            transformations = new ArrayList<>();
            transformations.add(options.getTransformation());
        }
        return this;
    }

    @SafeVarargs
    public final RequestBuilder transform(Transformation<Bitmap>... transformations) {
        if (transformations.length > 0) {
            this.transformations = new ArrayList<>(Arrays.asList(transformations));
        }
        return this;
    }

    public void into(final ImageView view) {
        CURRENT.put(view, this);
        if (placeholderId != 0) {
            view.setImageResource(placeholderId);
        } else {
            view.setImageDrawable(null);
        }
        if (url == null || url.isEmpty()) {
            CURRENT.remove(view);
            showError(view);
            return;
        }
        Bitmap cached = CACHE.get(url);
        if (cached != null) {
            CURRENT.remove(view);
            show(view, cached);
            return;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap;
                try {
                    bitmap = download(url);
                } catch (Exception e) {
                    bitmap = null;
                }
                final Bitmap result = bitmap;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (CURRENT.get(view) != RequestBuilder.this) {
                            return;
                        }
                        CURRENT.remove(view);
                        if (result == null) {
                            showError(view);
                        } else {
                            CACHE.put(url, result);
                            show(view, result);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap download(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            try {
                // The whole image is decoded at full size; Glide downsamples to the target size by
                // default.
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }

    private void show(ImageView view, Bitmap bitmap) {
        int width = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        int height = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
        // When the view is not laid out yet, the bitmap's own size is used at once; Glide instead
        // waits for the view's layout before it sizes the load.
        if (width <= 0 || height <= 0) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        }
        try {
            for (Transformation<Bitmap> t : transformations) {
                bitmap = t.transform(context, bitmap, width, height);
            }
        } catch (RuntimeException e) {
            showError(view);
            return;
        }
        view.setImageBitmap(bitmap);
    }

    private void showError(ImageView view) {
        if (errorDrawable != null) {
            view.setImageDrawable(errorDrawable);
        } else if (errorId != 0) {
            view.setImageResource(errorId);
        }
    }
}

package com.fr.sfcardio.supporting_modules.dataholders;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.LruCache;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loads images from files for the views and keeps them in a memory cache. The holder lives in a
 * retained, view-less fragment of the activity, so the cache survives configuration changes.
 */
public class BitmapsHolder extends Fragment {

    private static final String TAG = "BitmapsHolder";

    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
            (int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap bitmap) {
            return bitmap.getByteCount() / 1024;
        }
    };

    /** The last path asked for each view, so a recycled view keeps only its newest image. */
    private final Map<View, String> requests = new WeakHashMap<>();

    /**
     * The holder of the activity; created and added to it on first use.
     */
    public static BitmapsHolder findOrCreateBitmapHolder(Activity activity) {
        FragmentManager fragmentManager = activity.getFragmentManager();
        BitmapsHolder holder = (BitmapsHolder) fragmentManager.findFragmentByTag(TAG);
        if (holder == null) {
            holder = new BitmapsHolder();
            fragmentManager.beginTransaction().add(holder, TAG).commitAllowingStateLoss();
        }
        return holder;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    /**
     * Decodes the file at once (cached), or null when it cannot be decoded.
     */
    public BitmapDrawable loadBitmapSynch(String path) {
        Bitmap bitmap = decode(path, 0, 0);
        return bitmap == null ? null : new BitmapDrawable(getResourcesOrNull(), bitmap);
    }

    private android.content.res.Resources getResourcesOrNull() {
        return getActivity() == null ? null : getActivity().getResources();
    }

    /**
     * Sets the image of the file into the view, scaled down to the view's size, decoding in the
     * background.
     */
    public void setBitmap(View view, String path) {
        load(view, path, true);
    }

    /**
     * Sets the image of the file into the view, scaled down to about the given height in dp,
     * decoding in the background.
     */
    public void setBitmap(View view, String path, int heightDp) {
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp, view.getResources().getDisplayMetrics());
        load(view, path, height, height);
    }

    /**
     * Sets the image of the file into the view at its full size, decoding in the background; a
     * view that is no ImageView gets it as its background.
     */
    public void setBitmapWithoutBound(View view, String path) {
        load(view, path, false);
    }

    private void load(View imageView, String path, boolean bound) {
        load(imageView, path, bound ? imageView.getWidth() : 0, bound ? imageView.getHeight() : 0);
    }

    private void load(View imageView, String path, int width, int height) {
        requests.put(imageView, path);
        Bitmap cached = cache.get(key(path, width, height));
        if (cached != null) {
            show(imageView, cached);
            return;
        }
        new LoadTask(imageView, path, width, height).execute();
    }

    private static void show(View view, Bitmap bitmap) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageBitmap(bitmap);
        } else {
            view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
        }
    }

    private static String key(String path, int width, int height) {
        return path + "@" + width + "x" + height;
    }

    /**
     * Decodes the file, sampled down to at least width x height when both are above 0.
     */
    private Bitmap decode(String path, int width, int height) {
        String key = key(path, width, height);
        Bitmap bitmap = cache.get(key);
        if (bitmap != null) {
            return bitmap;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (width > 0 && height > 0) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sampleSize = 1;
            while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
                sampleSize *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
        }
        bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap != null) {
            cache.put(key, bitmap);
        }
        return bitmap;
    }

    private class LoadTask extends AsyncTask<Void, Void, Bitmap> {
        private final WeakReference<View> viewReference;
        private final String path;
        private final int width;
        private final int height;

        LoadTask(View imageView, String path, int width, int height) {
            this.viewReference = new WeakReference<>(imageView);
            this.path = path;
            this.width = width;
            this.height = height;
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {
            return decode(path, width, height);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            View imageView = viewReference.get();
            // A view recycled for another path in the meantime keeps the newer image.
            if (imageView != null && bitmap != null && path.equals(requests.get(imageView))) {
                show(imageView, bitmap);
            }
        }
    }
}

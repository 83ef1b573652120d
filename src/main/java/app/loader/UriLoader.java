/*
 * Lets Glide load thumbnails for MediaStore image Uris. handles accepts only MediaStore image
 * Uris. buildLoadData gives a thumbnail image fetcher keyed by the Uri when the requested size is
 * a thumbnail size, and returns null otherwise, so this loader does not serve larger requests. The
 * Factory builds a new loader from its stored context each time.
 */
package app.loader;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

public class UriLoader implements ModelLoader {

    public final Context context;

    public UriLoader(Context context) {

        // Keeps the application context rather than the caller's, so an activity is not held for
        // Glide's lifetime.
        this.context = context.getApplicationContext();
    }

    @Override
    public ModelLoader.LoadData buildLoadData(Object model, int width, int height, Options options) {
        return buildLoadData((Uri) model, width, height, options);
    }

    @Override
    public boolean handles(Object model) {
        return handles((Uri) model);
    }

    public ModelLoader.LoadData buildLoadData(Uri uri, int width, int height, Options options) {
        // Only requests of a thumbnail size are handled.
        if (MediaStoreUtil.isThumbnailSize(width, height)) {
            return new ModelLoader.LoadData(new ObjectKey(uri),
                    ThumbFetcher.buildImageFetcher(context, uri));
        }
        // A null result tells Glide this loader cannot serve the request.
        return null;
    }

    public boolean handles(Uri uri) {
        return MediaStoreUtil.isMediaStoreImageUri(uri);
    }

    /**
     * Factory for creating {@link UriLoader}s for media store image Uris.
     */
    public static class Factory implements ModelLoaderFactory {
        public final Context context;

        public Factory(Context context) {

            // The context is stored as given, and the loader narrows it to the application
            // context.
            this.context = context;
        }

        @Override
        public ModelLoader build(MultiModelLoaderFactory multiFactory) {

            return new UriLoader(context);
        }

        @Override
        public void teardown() {
        }

    }
}

/*
 * Lets Glide load thumbnails for MediaStore video Uris. handles accepts only MediaStore video
 * Uris. buildLoadData then gives a video thumbnail fetcher keyed by the Uri, but only for a
 * thumbnail-sized request that asks for the default frame. For any other request it returns null,
 * so this loader does not serve it. The Factory builds a new loader from its stored context each
 * time Glide asks for one.
 */
package app.loader;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

public class ContentUriLoader implements ModelLoader {

    public final Context context;

    public ContentUriLoader(Context context) {

        // Keeps the application context, so the loader does not hold on to an activity that Glide
        // might outlive.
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
        // Both checks must pass: the size must fit MediaStore's thumbnail bounds, and the target
        // frame must be the default.
        if (MediaStoreUtil.isThumbnailSize(width, height) && isUnsetLength(options)) {
            return new ModelLoader.LoadData(new ObjectKey(uri),
                    ThumbFetcher.buildVideoFetcher(context, uri));
        }
        return null;
    }

    public boolean handles(Uri uri) {
        return MediaStoreUtil.isMediaStoreVideoUri(uri);
    }

    // True only when the requested target frame is the default (-1).
    public final boolean isUnsetLength(Options options) {
        Long length = options.get(VideoDecoder.TARGET_FRAME);
        // If the option is absent, length is null and the method returns false.
        return length != null && length == -1L;
    }

    /**
     * Factory for creating {@link ContentUriLoader}s for media store video Uris.
     */
    public static class Factory implements ModelLoaderFactory {
        public final Context context;

        /**
         * The context is stored as given and is narrowed to the application context only when a
         * loader is built.
         */
        public Factory(Context context) {
            this.context = context;
        }

        @Override
        public ModelLoader build(MultiModelLoaderFactory multiFactory) {
            return new ContentUriLoader(context);

        }

        @Override
        public void teardown() {
        }
    }
}

/*
 * Builds Glide load data for a GlideUrl, turning it into an HttpUrlFetcher with a read timeout
 * taken from the request options. Through a shared ModelCache, equal URLs resolve to the first
 * instance seen, so they share one cache key. The Factory owns that cache and passes it to every
 * loader it builds.
 */
package app.loader;

import com.bumptech.glide.load.data.HttpUrlFetcher;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

public class HttpUrlLoader implements ModelLoader {
    /**
     * This is a memory-only option whose default is 2500, so an unset timeout still resolves to a
     * value when it is read.
     */
    public static final Option TIMEOUT = Option.memory(
            "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", 2500);
    public final ModelCache modelCache;

    public HttpUrlLoader(ModelCache modelCache) {
        this.modelCache = modelCache;
    }

    @Override
    public ModelLoader.LoadData buildLoadData(Object model, int width, int height, Options options) {
        return buildLoadData((GlideUrl) model, width, height, options);
    }

    @Override
    public boolean handles(Object model) {
        return handles((GlideUrl) model);
    }

    public ModelLoader.LoadData buildLoadData(GlideUrl model, int width, int height, Options options) {
        GlideUrl cacheKey = model;
        // With a cache, the first GlideUrl seen is stored and reused as the key for later equal
        // ones. Width and height are fixed at 0 so the size does not split entries. With no cache,
        // the model itself is the key.
        if (modelCache != null) {
            GlideUrl result = (GlideUrl) modelCache.get(model, 0, 0);
            if (result == null) modelCache.put(model, 0, 0, model);
            else cacheKey = result;
        }
        // Reads the timeout option, 2500 ms unless set.
        int timeout = (Integer) options.get(TIMEOUT);

        return new ModelLoader.LoadData(cacheKey, new HttpUrlFetcher(cacheKey, timeout));
    }

    /**
     * Accepts every GlideUrl, so this loader takes on all such models.
     */
    public boolean handles(GlideUrl model) {
        return true;
    }


    /**
     * Factory for creating {@link HttpUrlLoader}s.
     */
    public static class Factory implements ModelLoaderFactory {
        /**
         * Each factory holds one cache of up to 500 URLs, and every loader it builds shares it.
         */
        public final ModelCache modelCache
                = new ModelCache(500);

        @Override
        public ModelLoader build(MultiModelLoaderFactory multiFactory) {
            return new HttpUrlLoader(modelCache);

        }

        @Override
        public void teardown() {
        }
    }
}

/*
 * Adapts java.net.URL models for Glide by wrapping each URL in a GlideUrl and passing the request
 * to another loader. The Factory fetches that loader from Glide's registry, asking for one that
 * maps GlideUrl to InputStream.
 */
package app.loader;

import java.io.InputStream;
import java.net.URL;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

public class UrlLoader implements ModelLoader {

    /**
     * This loader does the actual work, and its result is returned unchanged.
     */
    public final ModelLoader delegate;

    public UrlLoader(ModelLoader urlLoader) {
        delegate = urlLoader;
    }


    @Override
    public ModelLoader.LoadData buildLoadData(Object model, int width, int height, Options options) {
        return buildLoadData((URL) model, width, height, options);
    }

    @Override
    public boolean handles(Object model) {
        return handles((URL) model);
    }

    public ModelLoader.LoadData buildLoadData(URL url, int width, int height,
                                              Options options) {
        // A new GlideUrl is made for each request, and width, height and options are passed
        // through as they are.
        return delegate.buildLoadData(new GlideUrl(url), width, height, options);
    }

    /**
     * Accepts every URL, leaving it to the delegate to decide whether the load can be served.
     */
    public boolean handles(URL url) {
        return true;
    }

    /**
     * Factory for loading {@link InputStream}s from Urls.
     */
    public static class Factory implements ModelLoaderFactory {

        @Override
        public ModelLoader build(MultiModelLoaderFactory multiFactory) {
            // The delegate is looked up at build time from the loaders registered with Glide for
            // GlideUrl to InputStream.
            return new UrlLoader(multiFactory.build(GlideUrl.class, InputStream.class));

        }

        @Override
        public void teardown() {
        }

    }
}

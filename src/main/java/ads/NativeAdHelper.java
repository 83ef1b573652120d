package ads;

import android.content.Context;

import app.util.ReadingType;

/**
 * A {@link NativeAdLoader} with the Default template (the exit, personal-detail and profile ads).
 */
public class NativeAdHelper extends NativeAdLoader {
    public NativeAdHelper(Context context, String adUnitId, NativeAdCallback callback) {
        super(context, adUnitId, ReadingType.Default, callback);
    }
}

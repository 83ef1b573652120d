package callback;

/**
 * Told whether a remote-config fetch started by MyApplication.fetchRemoteConfig succeeded.
 */
public interface RemoteConfigCallback {
    void onSuccess();

    void onFailure();
}

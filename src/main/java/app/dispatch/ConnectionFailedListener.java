package app.dispatch;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.inmobi.media.f7;

/**
 * Connection failure listener that forwards the result to
 * {@link f7#a(ConnectionResult)}.
 */
public final class ConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {
    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        // Holds no state: every failure goes to f7.a unchanged, so one instance can be shared.
        f7.a(result);
    }
}

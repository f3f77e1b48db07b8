/*
 * Requests one current location from the network provider through the API 30 LocationManager call.
 * With a null CancellationSignal the request can't be cancelled, and callback runs on executor.
 */
package unnamed;

import android.location.Location;
import android.location.LocationManager;
import android.os.CancellationSignal;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

/** API-30 outline: one current fix from the network provider. */
public final class LocationCompat {
    private LocationCompat() {
    }

    public static void getCurrentLocation(LocationManager lm, Executor executor, Consumer<Location> callback) {
        lm.getCurrentLocation(LocationManager.NETWORK_PROVIDER, (CancellationSignal) null, executor, callback);
    }
}

/*
 * Consumer given to a current-location request. A delivered Location is passed, with the Context
 * captured at construction, to the static WeatherUtils.updateLocation. The owner instance is kept
 * but never read here.
 */
package unnamed;

import android.content.Context;
import android.location.Location;

import java.util.function.Consumer;

/** Receives the current fix asked for by {@link WeatherUtils#update} and stores it. */
public final class CurrentLocationCallback implements Consumer<Location> {
    public final WeatherUtils owner;
    public final Context context;

    public CurrentLocationCallback(WeatherUtils owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void accept(Location location) {
        // No fix (null) leaves the stored coordinates as they are.
        if (location != null) WeatherUtils.updateLocation(context, location);
    }
}

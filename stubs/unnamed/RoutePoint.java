// Stand-in for Health Connect's ExerciseRoute.Location (androidx.health.connect.client.records, renamed).
package unnamed;

import java.time.Instant;

public final class RoutePoint {
    public final Instant time;
    public final double latitude;
    public final double longitude;

    /**
     * Takes any latitude and longitude, while Health Connect's Location rejects latitude outside
     * -90..90 and longitude outside -180..180.
     */
    public RoutePoint(Instant time, double latitude, double longitude) {
        this.time = time;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof RoutePoint)) {
            return false;
        }
        RoutePoint o = (RoutePoint) other;
        return time.equals(o.time) && Double.compare(latitude, o.latitude) == 0 && Double.compare(longitude, o.longitude) == 0;
    }

    @Override
    public int hashCode() {
        return (time.hashCode() * 31 + Double.hashCode(latitude)) * 31 + Double.hashCode(longitude);
    }

    @Override
    public String toString() {
        return "Location(time=" + time + ", latitude=" + latitude + ", longitude=" + longitude + ")";
    }
}

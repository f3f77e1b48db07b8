// Stand-in for Health Connect's client action names (androidx.health.connect.client, renamed).
package unnamed;

public final class HealthClientActions {
    /** Opens the Health Connect settings screen. */
    public static final String settingsAction = "androidx.health.ACTION_HEALTH_CONNECT_SETTINGS";

    private HealthClientActions() {
    }
}

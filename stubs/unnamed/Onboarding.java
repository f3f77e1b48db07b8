// Stand-in for Flutter's GeneratedPluginRegistrant as the config screen calls it (renamed): there are no plugins.
package unnamed;

public final class Onboarding {
    private Onboarding() {
    }

    public static void start(ConfigScope engine) {
        engine.pluginsRegistered = true;
    }
}

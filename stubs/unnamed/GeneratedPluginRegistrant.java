// Stand-in for Flutter's GeneratedPluginRegistrant as the config screen calls it: there are no plugins.
package unnamed;

public final class GeneratedPluginRegistrant {
    private GeneratedPluginRegistrant() {
    }

    public static void start(ConfigScope engine) {
        engine.pluginsRegistered = true;
    }
}

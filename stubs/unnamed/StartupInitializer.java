// Stand-in for Flutter's GeneratedPluginRegistrant (renamed): there are no plugins, it only marks the engine.
package unnamed;

public final class StartupInitializer {
    private StartupInitializer() {
    }

    public static void initialize(FlutterEngine engine) {
        engine.pluginsRegistered = true;
    }
}

// Stand-in for Flutter's FlutterEngine as the config screen sees it (renamed); FlutterEngine is the engine itself.
package unnamed;

public abstract class ConfigScope {
    public final DartExecutor executor;
    /** Set by StartupInitializer / GeneratedPluginRegistrant (the plugin registrant; there are no plugins). */
    public boolean pluginsRegistered;

    ConfigScope() {
        this.executor = new DartExecutor((FlutterEngine) this);
    }
}

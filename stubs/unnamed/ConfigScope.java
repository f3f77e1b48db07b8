// Stand-in for Flutter's FlutterEngine as the config screen sees it (renamed); RuntimeState is the engine itself.
package unnamed;

public abstract class ConfigScope {
    public final EngineHolder executor;
    /** Set by StartupInitializer / GeneratedPluginRegistrant (the plugin registrant; there are no plugins). */
    public boolean pluginsRegistered;

    ConfigScope() {
        this.executor = new EngineHolder((RuntimeState) this);
    }
}

// Stand-in for Flutter's FlutterActivity as the widget config screen extends it (renamed hooks).
package unnamed;

public abstract class ConfigActivityBase extends BaseActivity {
    /** getDartEntrypointFunctionName. */
    public String getScreenName() {
        return "main";
    }

    /** configureFlutterEngine. */
    public void onConfigure(ConfigScope scope) {
    }

    @Override
    public String getDartEntrypoint() {
        return getScreenName();
    }

    @Override
    public void onSetup(FlutterEngine flutterEngine) {
        // onConfigure does nothing here, while Flutter's configureFlutterEngine registers the
        // generated plugins unless the host supplied the engine.
        onConfigure(flutterEngine);
    }
}

/*
 * Groups the Android context, data repository and settings store for the widget code, set once at
 * construction.
 */
package unnamed;

import android.content.Context;

public final class WidgetDependencies {
    public final Context context;
    public final DataRepository repository;
    public final SettingsStore settings;

    public WidgetDependencies(Context context, DataRepository repository, SettingsStore settings) {
        this.context = context;
        this.repository = repository;
        this.settings = settings;
    }
}

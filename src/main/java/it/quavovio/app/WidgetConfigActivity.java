package it.quavovio.app;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;

import unnamed.GeneratedPluginRegistrant;
import unnamed.ConfigActivityBase;
import unnamed.ConfigScope;
import unnamed.TaskRouter;
import unnamed.MethodChannel;
import unnamed.WeatherUtils;
import unnamed.MethodChannelResult;

/**
 * Activity di configurazione del widget, lanciata da Android quando il widget
 * viene aggiunto.
 */
public final class WidgetConfigActivity extends ConfigActivityBase {

    /**
     * Read in onCreate. It is INVALID_APPWIDGET_ID when the launching intent carries no widget id.
     */
    public int widgetId;
    /**
     * Consumed by the permission result for requestCode 2, then cleared.
     */
    public MethodChannelResult pendingPermissionCallback;

    @Override
    public String getScreenName() { return "widgetConfigMain"; }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Ricorda il widgetId e prepara il RESULT_CANCELED PRIMA del super, così
        // qualunque uscita anticipata lascia il widget non configurato.
        widgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID);
        setResult(RESULT_CANCELED, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId));
        super.onCreate(savedInstanceState);
        // Nessun widgetId: non c'è nulla da configurare, si chiude subito
        if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) { finish(); }
    }

    @Override
    public void onConfigure(ConfigScope scope) {
        if (!delegate.engineFromHost) GeneratedPluginRegistrant.start(scope);

        // Canale con cui la schermata di configurazione comunica con l'activity
        new MethodChannel(scope.executor.messenger, "it.quavovio.app/widget_config")
                .execute(new TaskRouter(26, this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If coarse location was granted, the location is refreshed before the callback receives
        // the grant state. The callback is cleared so a later result cannot invoke it again.
        if (requestCode == 2) {
            // Esito della richiesta di permesso avviata dalla configurazione
            if (WeatherUtils.hasLocationPermission(this)) WeatherUtils.FIRST.update(this);
            if (pendingPermissionCallback != null) pendingPermissionCallback.onResult(WeatherUtils.hasLocationPermission(this));
            pendingPermissionCallback = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Chiude l'activity quando va in background, salvo i riavvi dovuti a
        // cambi di configurazione.
        if (!isChangingConfigurations()) finish();
    }
}

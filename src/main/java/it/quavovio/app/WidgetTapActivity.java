package it.quavovio.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import unnamed.ObjectUtils;
import unnamed.CollectionUtils;
import unnamed.SyncScheduler;
import unnamed.ActivityCallback;

/**
 * Gestisce i tocchi sulle card dei widget: l'azione {@code complete} completa
 * il task, qualunque altra apre l'app passando gli extra del tocco.
 */
public final class WidgetTapActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Context appContext = getApplicationContext();

        String taskId = getIntent().getStringExtra("nido_task");
        // "complete" with a null task id falls through to the else branch and opens the app.
        if (ObjectUtils.areEqual(getIntent().getStringExtra("nido_action"), "complete") && taskId != null) {
            // Come per le notifiche: completamento immediato senza aprire l'app
            SyncScheduler.startSync(appContext, "widgetCompleteMain", CollectionUtils.listOf(taskId), "complete",
                    taskId, new ActivityCallback(2, appContext));
        } else {
            // Altra azione: apri l'app con gli extra del widget
            startActivity(new Intent(this, MainActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .putExtras(getIntent()));
        }

        // Reached on both branches, so this activity never stays on screen.
        finish();
    }
}

/*
 * Hosts the Flutter engine and bridges Android intents and results to Dart. parseLaunchIntent
 * turns an intent into a map with the keys action, day and task. onSetup stores that map from the
 * starting intent and opens the widgets, voice, health and OCR method channels. The widgets
 * channel is also shared through the static SyncScheduler.channel until teardown. Activity and
 * permission results go first to the health handler, then to OCR or voice by request code.
 * onNewIntent pushes each parsed map to Dart straight away.
 */
package it.quavovio.app;

import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import unnamed.OcrSettings;
import unnamed.TaskExecutors;
import unnamed.WeatherUtils;
import unnamed.MapBuilders;
import unnamed.TextRecognizer;
import unnamed.OcrTextCallback;
import unnamed.TextOps;
import unnamed.CollectionUtils;
import unnamed.BaseActivity;
import unnamed.ObjectUtils;
import unnamed.LabeledEntry;
import unnamed.ImageInputs;
import unnamed.TaskExecutor;
import unnamed.FlutterEngine;
import unnamed.TextTask;
import unnamed.SyncScheduler;
import unnamed.TaskRouter;
import unnamed.BinaryMessenger;
import unnamed.HealthConnectAggregator;
import unnamed.VoiceSession;
import unnamed.MethodChannel;
import unnamed.OcrHandler;
import unnamed.MethodChannelResult;
import unnamed.StartupInitializer;
import unnamed.DartExecutor;

public final class MainActivity extends BaseActivity {
    /**
     * Map parsed from the starting intent. It stays null when the activity was reopened from
     * recents or the intent matches none of the forms.
     */
    public Map launchParams;
    /**
     * Checks three forms in order and returns the first match. A data URI with a non-blank invito
     * parameter gives an invite, an ACTION_SEND share gives a quick task, and a nido_action extra
     * is passed through; any other intent gives null.
     */
    public static Map parseLaunchIntent(Intent intent) {
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                String invito = data.getQueryParameter("invito");
                if (invito != null) {
                    // A blank invito does not return here; it falls through to the share and extra
                    // checks.
                    String task = TextOps.isBlank(invito) ? null : invito;
                    if (task != null) {
                        return MapBuilders.of(new LabeledEntry("action", "invite"), new LabeledEntry("day", 0L), new LabeledEntry("task", task));
                    }
                }
            }
        }


        if (ObjectUtils.areEqual(intent != null ? intent.getAction() : null, Intent.ACTION_SEND)) {
            ArrayList<String> parts = CollectionUtils.of(new String[]{intent.getStringExtra(Intent.EXTRA_SUBJECT), intent.getStringExtra(Intent.EXTRA_TEXT)});
            ArrayList nonBlank = new ArrayList();
            for (Object part : parts) {
                if (!TextOps.isBlank((String) part)) {
                    nonBlank.add(part);
                }
            }
            // LinkedHashSet drops exact duplicates but keeps first-seen order, so a share whose
            // subject and text are both "Milk" gives a single "Milk".
            List unique = CollectionUtils.toList(new LinkedHashSet(nonBlank));
            String text = CollectionUtils.join(unique, " ", null, null, null, 62);
            // When both parts are blank, the intent falls through to the nido_action check.
            if (!TextOps.isBlank(text)) {
                return MapBuilders.of(new LabeledEntry("action", "quick"), new LabeledEntry("day", 0L), new LabeledEntry("task", text));
            }
        }


        if (intent != null) {
            String action = intent.getStringExtra("nido_action");
            if (action != null) {
                // A missing nido_day becomes 0 and a missing nido_task becomes an empty string.
                return MapBuilders.of(new LabeledEntry("action", action), new LabeledEntry("day", intent.getLongExtra("nido_day", 0L)), new LabeledEntry("task", intent.getStringExtra("nido_task") == null ? "" : intent.getStringExtra("nido_task")));
            }
        }


        return null;
    }

    public MethodChannel widgetsChannel;
    public VoiceSession voiceHandler;
    public HealthConnectAggregator healthHandler;
    public OcrHandler ocrHandler;

    @Override
    public final void onSetup(FlutterEngine flutterEngine) {
        DartExecutor engine = flutterEngine.engine;
        if (!delegate.hasRun) StartupInitializer.initialize(flutterEngine);

        // An activity reopened from recents carries its old intent, so parsing is skipped there to
        // avoid replaying a stale action.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) {
            launchParams = parseLaunchIntent(getIntent());
        }


        // Once nido_action is removed, a later parse of this same intent no longer matches the
        // extra-based branch.
        getIntent().removeExtra("nido_action");


        BinaryMessenger messenger = engine.messenger;

        BinaryMessenger messenger2 = engine.messenger;

        MethodChannel channel = new MethodChannel(messenger, "it.quavovio.app/widgets");
        channel.setHandler(new TaskRouter(17, this));
        widgetsChannel = channel;
        // Publishing the channel here lets other code reach Dart while this activity owns the
        // engine.
        SyncScheduler.channel = channel;
        MethodChannel voiceChannel = new MethodChannel(messenger2, "it.quavovio.app/voice");
        voiceHandler = new VoiceSession(this, voiceChannel);
        MethodChannel healthChannel = new MethodChannel(messenger2, "it.quavovio.app/health");
        healthHandler = new HealthConnectAggregator(this, healthChannel);
        ocrHandler = new OcrHandler(this, new MethodChannel(messenger2, "it.quavovio.app/ocr"));
    }

    @Override
    public final void onTeardown(FlutterEngine flutterEngine) {
        // The static is cleared only if it still points to this activity's channel, so a newer
        // activity's channel is not wiped.
        if (ObjectUtils.areEqual(SyncScheduler.channel, this.widgetsChannel)) {
            SyncScheduler.channel = null;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        HealthConnectAggregator health = healthHandler;
        // Health sees every result first. If it claims the request code, nothing else runs.
        if (health != null && health.onPermissionResult(requestCode)) return;

        OcrHandler ocr = ocrHandler;
        // Only request code 7302 with a live OCR handler is handled here. Every other result goes
        // to the superclass.
        if (ocr == null || requestCode != 7302) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        MethodChannelResult callback = (MethodChannelResult) ocr.pendingCallback;
        if (callback != null) {
            // The pending callback is cleared before any work, so it is answered at most once.
            // With no callback stored, the result is dropped.
            ocr.pendingCallback = null;
            boolean hasData = (data != null) && data.getData() != null;
            // A cancelled picker or a missing URI answers success with null rather than an error.
            if (!hasData) {
                callback.success(null);
                return;
            }
            try {
                // Recognition runs asynchronously. Both listeners run on the main-thread executor:
                // on success the callback is wrapped in OcrTextCallback, and on failure it is
                // passed directly. Only exceptions thrown while building the input or starting the
                // task reach the catch, which reports error code "ocr".
                TextTask task = TextRecognizer.getClient(OcrSettings.DEFAULT)
                        .process(ImageInputs.fromUri((MainActivity) ocr.activity, data.getData()));
                OcrTextCallback filter = new OcrTextCallback(9, callback);
                TaskRouter success = new TaskRouter(19, filter);
                TaskExecutor executor = TaskExecutors.MAIN_THREAD;
                task.addOnSuccessListener(executor, success);
                TaskRouter failure = new TaskRouter(20, callback);
                task.addOnFailureListener(executor, failure);
            } catch (Exception e) {
                callback.fail("ocr", e.getMessage(), null);
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        HealthConnectAggregator health = healthHandler;
        // Health is told about every permission result; its return value is ignored here.
        if (health != null) health.onPermissionResult(requestCode);
        if (requestCode != 8) return;
        VoiceSession voice = voiceHandler;
        if (voice == null) return;
        // Grant is true only when the first entry is 0, which is PERMISSION_GRANTED. An empty
        // array, as when the request is interrupted, counts as a denial.
        Integer firstGrant = grantResults.length == 0 ? null : grantResults[0];
        if (firstGrant != null && firstGrant == 0) {
            // The voice session state is reset before listening restarts, so text from an earlier
            // attempt does not leak in.
            voice.partialResult = "";
            voice.stopped = false;
            voice.pendingText = null;
            voice.startListening();
        } else {
            MethodChannelResult pending = voice.resultHandler;
            // A denial fails the pending call with code "denied" and then clears it so it is not
            // answered twice.
            if (pending != null) pending.fail("denied", null, null);
            voice.resultHandler = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        WeatherUtils.THIRD.update(this);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // New intents skip the recents check and go to Dart at once as an "action" call. If the
        // widgets channel is not set up yet, the params are dropped.
        Map params = parseLaunchIntent(intent);
        if (params != null) {
            MethodChannel channel = widgetsChannel;
            if (channel != null) channel.send("action", params, null);
        }
    }
}

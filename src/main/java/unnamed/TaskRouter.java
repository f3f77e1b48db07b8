/*
 * Routes callbacks, platform-channel calls and background jobs to their handlers by pairing a
 * numeric route id with a target object, so one class can serve many listener interfaces. Each
 * entry point switches on routeId and casts target to the type that route expects, so the id and
 * the target must be created together and must match. The method-channel routes cover health data,
 * main-activity services such as alarm checks and push tokens, image picking, speech input and
 * widget configuration, and each replies through the result it is given. Other routes post gzipped
 * JSON log batches over HTTP, clean up the event store, relay task successes and failures, and
 * unwrap key-event replies.
 */
package unnamed;

import android.app.Activity;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.IInterface;
import android.os.RemoteException;
import android.speech.SpeechRecognizer;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RemoteViews;

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;

import com.google.firebase.messaging.FirebaseMessaging;

import it.quavovio.app.HabitsWidget;
import it.quavovio.app.MainActivity;
import it.quavovio.app.ShoppingWidget;
import it.quavovio.app.WeekWidget;
import it.quavovio.app.WidgetConfigActivity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import kotlin.Unit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance plays one role, so the interface method that gets called must be the one its route
 * id handles. A target of the wrong type fails its cast with ClassCastException.
 */
public final class TaskRouter implements RemoteTask, SuccessListener, ExceptionCallback, MethodHandler, MessageReply, CompleteListener, GuardedAction {
    /**
     * Selects the branch in each dispatching method. An id that no case names falls to that
     * method's default branch, which handles it as that branch's own target type.
     */
    public final int routeId;
    /**
     * Cast to a different type on each route and never checked first. A null target passes the
     * cast and only fails once one of its members is used.
     */
    public final Object target;

    public TaskRouter(int i, Object obj) {
        this.routeId = i;
        this.target = obj;
    }

    /**
     * Hands the wrapped binder interface to the callback as its result. The route id is not
     * consulted here.
     */
    @Override
    public final void invoke(IInterface iInterface, ReplyCallback callback) throws RemoteException {
        callback.setResult(Internals.wrap(iInterface));
    }

    /**
     * Runs a store job chosen by route. Route 22 clears dropped-event records and stamps the
     * upload time, and any other id resends every context the store query yields.
     */
    @Override
    public final Object execute() {
        switch (this.routeId) {
            case 22:
                final StoreHolder holder = (StoreHolder) this.target;
                final Store store = holder.store;
                SQLiteDatabase writableDatabase = store.getWritableDatabase();
                // Both statements run in one transaction, so the dropped-event rows and the
                // timestamp change together or not at all.
                writableDatabase.beginTransaction();
                try {
                    writableDatabase.compileStatement("DELETE FROM log_event_dropped").execute();
                    // The current clock time is concatenated into the SQL as a number. The UPDATE
                    // has no WHERE clause, so every row of the state table gets the same value.
                    writableDatabase.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime()).execute();
                    // Without this mark, endTransaction in the finally block rolls both statements
                    // back.
                    writableDatabase.setTransactionSuccessful();
                    return null;
                } finally {
                    // Runs even when a statement throws, so the transaction is closed before the
                    // exception propagates.
                    writableDatabase.endTransaction();
                }
            default:
                final WorkInitializer batch = (WorkInitializer) this.target;
                // The query is built from Internals with 13, and its result is treated as an
                // Iterable of transport contexts. Each context is passed to the sender with 1 and
                // false.
                final Iterator<TransportContext> it = ((Iterable<TransportContext>) ((Store) batch.store).query(new Internals(13))).iterator();
                while (it.hasNext()) {
                    ((MethodChannel) batch.sender).send(it.next(), 1, false);
                }
                return null;
        }
    }

    /**
     * Posts request.payload as gzipped JSON to request.url and turns the outcome into a
     * BackendResponse. A redirect status returns with its Location, any other non-200 status
     * returns as is, and 200 returns with the next-request delay parsed from the body. Failures
     * while opening the connection or writing the body become synthetic 500 or 400 responses,
     * while errors after the write propagate as IOException.
     */
    public final BackendResponse sendRequest(final MethodChannel request) throws IOException {
        final Config config = (Config) this.target;
        final URL url = (URL) request.url;
        final String tag = Logs.getTag("CctTransportBackend");
        if (Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, String.format("Making request to: %s", url));
        }
        final HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        // The connect timeout is fixed at 30000 ms, while the read timeout comes from config.
        httpURLConnection.setConnectTimeout(30000);
        httpURLConnection.setReadTimeout(config.readTimeout);
        httpURLConnection.setDoOutput(true);
        // Redirects are not followed automatically, so 301, 302 and 307 reach the code below and
        // go back to the caller with their target URL.
        httpURLConnection.setInstanceFollowRedirects(false);
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.9"));
        // This header matches the GZIPOutputStream that wraps the body below.
        httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
        httpURLConnection.setRequestProperty("Content-Type", "application/json");
        httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
        final String s = (String) request.apiKey;
        // The API key header is only sent when the request carries a key.
        if (s != null) {
            httpURLConnection.setRequestProperty("X-Goog-Api-Key", s);
        }
        // Write the request body as gzipped JSON
        try (OutputStream outputStream = httpURLConnection.getOutputStream();
             OutputStream gzipOutputStream = new GZIPOutputStream(outputStream)) {
            final EncoderHolder encoderHolder = config.encoder;
            final LogRequest payload = (LogRequest) request.payload;
            // The writer wraps the gzip stream. Flushing it at the end pushes its buffered
            // characters into the gzip stream before try-with-resources closes the gzip stream
            // first and then the connection stream.
            final BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(gzipOutputStream));
            final JsonDataEncoderBuilder options = (JsonDataEncoderBuilder) encoderHolder.opt;
            // The encoder takes its indent, separator, colon and key-sorting options from the
            // builder held in config's encoder.
            final JsonEncoder encoder = new JsonEncoder(writer, options.indent, options.separator, options.colon, options.sortKeys);
            encoder.encode(payload);
            // finish and flush must run inside the try, so all encoded output reaches the gzip
            // stream before the streams close.
            encoder.finish();
            encoder.writer.flush();
        } catch (ConnectException | UnknownHostException ex) {
            Logs.error("CctTransportBackend", "Couldn't open connection, returning with 500", ex);
            return new BackendResponse(500, null, 0L);
        } catch (EncodingException | IOException ex) {
            Logs.error("CctTransportBackend", "Couldn't encode request, returning with 400", ex);
            return new BackendResponse(400, null, 0L);
        }
        final int responseCode = httpURLConnection.getResponseCode();
        final String statusTag = Logs.getTag("CctTransportBackend");
        if (Log.isLoggable(statusTag, Log.INFO)) {
            Log.i(statusTag, String.format("Status Code: %d", responseCode));
        }
        Logs.debug("CctTransportBackend", "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"));
        Logs.debug("CctTransportBackend", "Content-Encoding: %s", httpURLConnection.getHeaderField("Content-Encoding"));
        // Example: a 302 whose Location header holds a URL yields BackendResponse(302, that URL,
        // 0), and the body is not read.
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            return new BackendResponse(responseCode, new URL(httpURLConnection.getHeaderField("Location")), 0L);
        }
        // Any other non-200 code, such as 404 or 503, returns with no redirect URL and a zero
        // delay, and the body is left unread.
        if (responseCode != HttpURLConnection.HTTP_OK) {
            return new BackendResponse(responseCode, null, 0L);
        }
        // The response is only unzipped when the server labels it gzip. Otherwise the raw stream
        // is parsed.
        try (InputStream inputStream = httpURLConnection.getInputStream();
             InputStream responseStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding"))
                     ? new GZIPInputStream(inputStream)
                     : inputStream) {
            // Only nextRequestMillis is kept from the parsed body. Both streams close when the
            // method returns.
            final long nextRequestMillis = Bytes.parse(new BufferedReader(new InputStreamReader(responseStream))).nextRequestMillis;
            return new BackendResponse(responseCode, null, nextRequestMillis);
        }
    }

    /**
     * Passes a success value to the target that matches the route. Routes 2, 3, 7, 8, 10 and 12
     * call accept on their handler type, and any id not listed is treated as a SuccessCallback.
     */
    @Override
    public final void forward(Object val) {
        switch (this.routeId) {
            case 2:
                ((SuccessHandler) this.target).accept(val);
                return;
            case 3:
                ((SuccessHandler) this.target).accept(val);
                return;
            case 4:
                // Routes 4 to 6 hand the target and the value to static helpers of the credential
                // provider class, one helper for each callback type.
                CredentialProviderPlayServicesImpl.$r8$lambda$wNyRQU4FRR3qZkFIXqBcIQRWXcc((CredentialSuccessCallback) this.target, val);
                return;
            case 5:
                CredentialProviderPlayServicesImpl.$r8$lambda$wBiSTxUbOhG0ep8ucfM6ivfiSz8((CredentialStateCallback) this.target, val);
                return;
            case 6:
                CredentialProviderPlayServicesImpl.$r8$lambda$NQbSk4pvJcM237tlhW3qXRMIF0Y((CredentialResultCallback) this.target, val);
                return;
            case 7:
                ((SuccessAction) this.target).accept(val);
                return;
            case 8:
                ((SuccessCallback) this.target).accept(val);
                return;
            case 10:
                ((SuccessCallback) this.target).accept(val);
                return;
            case 12:
                ((SuccessSink) this.target).accept(val);
                return;
            default:
                ((SuccessCallback) this.target).accept(val);
                return;
        }
    }

    /**
     * Reacts to a finished task by route. Route 18 replies with a token, 25 launches an intent, 27
     * sends an empty reply, and any other id cancels a scheduled future.
     */
    @Override
    public final void onComplete(PendingTask task) {
        switch (this.routeId) {
            case 18:
                final MethodChannelResult callback = (MethodChannelResult) this.target;
                String token;
                // A failed task replies null instead of an error, so the channel caller sees no
                // token rather than an exception. The pushToken call below creates this route.
                if (task.isSuccessful()) {
                    token = (String) task.getResult();
                }
                else {
                    token = null;
                }
                callback.respond(token);
                return;
            // The intent is launched whatever the task's outcome, since the task is not inspected
            // on this route.
            case 25:
                IntentLauncher.launch((Intent) this.target);
                return;
            // The task's outcome is ignored, and the pending reply's callback receives null.
            case 27:
                ((PendingReply) this.target).callback.respond(null);
                return;
            default:
                final ScheduledFuture future = (ScheduledFuture) this.target;
                // With false, cancel does not interrupt a run already in progress and only stops
                // one that has not started.
                future.cancel(false);
                return;
        }
    }

    /**
     * Turns an exception into a failure reply, keeping only its message. Routes 9 and 11 complete
     * with a Result failure whose FlutterError code names the operation. Route 13 completes with a
     * non-failure Result that holds an AuthResult marked AUTHORIZE_FAILURE, and any other id fails
     * a method-channel result with the code ocr.
     */
    @Override
    public final void onFailure(Exception ex) {
        switch (this.routeId) {
            case 9:
                ((ResultCompleter) this.target).complete(Result.box_impl(Result.constructor_impl(new Result.Failure(new FlutterError("clearAuthorizationToken failed", ex.getMessage())))));
                return;
            case 11:
                ((ResultCompleter) this.target).complete(Result.box_impl(Result.constructor_impl(new Result.Failure(new FlutterError("revokeAccess failed", ex.getMessage())))));
                return;
            case 13:
                ((ResultCompleter) this.target).complete(Result.box_impl(Result.constructor_impl(new AuthResult(AuthError.AUTHORIZE_FAILURE, ex.getMessage(), null))));
                return;
            default:
                ((MethodChannelResult) this.target).fail("ocr", ex.getMessage(), null);
        }
    }

    /**
     * Reads the handled flag from a key-event reply and passes it to the handler. A null message,
     * a missing key or a value that can't be read as a boolean all count as not handled.
     */
    @Override
    public final void onMessage(Object message) {
        // The target here is another TaskRouter whose own target is the KeyEventHandler, so this
        // route needs two levels of wrapping.
        final TaskRouter simpleWrapper = (TaskRouter) this.target;
        boolean equals;
        if (message != null) {
            try {
                equals = ((JSONObject) message).getBoolean("handled");
            }
            catch (JSONException obj) {
                Log.e("KeyEventChannel", "Unable to unpack JSON message: " + obj);
                equals = false;
            }
        }
        else {
            equals = false;
        }
        ((KeyEventHandler) simpleWrapper.target).handle(equals);
    }

    /**
     * Dispatches a platform-channel call by route: 14 serves health data, 17 serves main-activity
     * actions, 21 starts image picking for text reading, 24 drives speech input, and any other id
     * serves widget configuration. call.first is the method name and call.second its argument, and
     * names a route doesn't match answer notImplemented.
     */
    @Override
    public final void onMethodCall(final MethodCall call, final MethodChannelResult result) {
        switch (this.routeId) {
            case 14: {
                final HealthConnectAggregator aggregator = (HealthConnectAggregator) this.target;
                // Coroutines launched below run in the aggregator's scope, which is held in
                // period.
                final ContextScope scope = aggregator.period;
                switch ((String) call.first) {
                    case "active": {
                        // active and workouts both use HealthReadCoroutine and differ only in its
                        // last argument, 1 here and 0 for workouts.
                        aggregator.requestData(result, new HealthReadCoroutine(aggregator, call, null, 1));
                        return;
                    }
                    case "available": {
                        // Availability only means a health client can be obtained, and null means
                        // unavailable.
                        result.respond(aggregator.getClient() != null);
                        return;
                    }
                    case "ask": {
                        final HealthClient client = aggregator.getClient();
                        if (client == null) {
                            result.respond(Boolean.FALSE);
                            return;
                        }
                        // The record types are derived from the call argument. result is passed on
                        // to the permission coroutine instead of being answered in this branch.
                        final Set recordTypes = HealthConnectAggregator.recordTypesFor(call.second);
                        CoroutineLauncher.launch(scope, new PermissionRequestCoroutine(aggregator, client, recordTypes, result, null));
                        return;
                    }
                    case "open": {
                        final HealthClient client = aggregator.getClient();
                        // The context is cast to MainActivity, and both intents below are started
                        // from it.
                        final Activity activity = (MainActivity) aggregator.context;
                        if (client != null) {
                            Object launched;
                            try {
                                // With a client present, its settings action is tried first. A
                                // launch failure is captured as a failed Result instead of being
                                // thrown, and only a successful launch answers true here.
                                activity.startActivity(new Intent(HealthClientActions.settingsAction));
                                launched = Result.constructor_impl(Unit.INSTANCE);
                            } catch (Throwable e) {
                                launched = Errors.createFailure(e);
                            }
                            if (Result.isSuccess_impl(launched)) {
                                result.respond(true);
                                return;
                            }
                        }
                        // Fall back to the Health Connect store listing
                        Object opened;
                        try {
                            // Reached when there is no client or the settings launch failed. The
                            // reply is true only if this view intent starts, so a device with no
                            // handler for it answers false.
                            Uri uri = Uri.parse("market://details?id=com.google.android.apps.healthdata");
                            activity.startActivity(new Intent("android.intent.action.VIEW", uri));
                            opened = Result.constructor_impl(Unit.INSTANCE);
                        } catch (Throwable e) {
                            opened = Errors.createFailure(e);
                        }
                        result.respond(Result.isSuccess_impl(opened));
                        return;
                    }
                    case "workouts": {
                        aggregator.requestData(result, new HealthReadCoroutine(aggregator, call, null, 0));
                        return;
                    }
                    case "steps": {
                        // steps uses CollectorBlock with the argument 1 instead of the read
                        // coroutine.
                        aggregator.requestData(result, new CollectorBlock(call, aggregator, null, 1));
                        return;
                    }
                    case "history": {
                        final HealthClient client = aggregator.getClient();
                        if (client != null) {
                            // history needs a client. Without one it answers false, and otherwise
                            // the permission-check coroutine receives result.
                            CoroutineLauncher.launch(scope, new HealthPermissionCheckCoroutine(result, aggregator, client, null, 0));
                            return;
                        }
                        result.respond(Boolean.FALSE);
                        return;
                    }
                    default:
                        break;
                }
                // Only method names not matched above reach this line, since every matched case
                // returns.
                result.notImplemented();
                return;
            }
            case 17: {
                final MainActivity activity = (MainActivity) this.target;
                switch ((String) call.first) {
                    case "takeAction":
                        // The stored launch parameters are returned once and then cleared, so a
                        // second takeAction call gets null until new parameters are set.
                        result.respond(activity.launchParams);
                        activity.launchParams = null;
                        return;
                    case "askNotifications":
                        // The runtime notification permission exists only from API 33, so older
                        // versions and granted permissions skip the request. The reply is null and
                        // is sent at once, without waiting for the user's answer.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                                && activity.checkSelfPermission("android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                            activity.requestPermissions(new String[] { "android.permission.POST_NOTIFICATIONS" }, 1);
                        }
                        result.respond(null);
                        return;
                    case "keepOn": {
                        // The argument must be a non-null Boolean, because unboxing null throws.
                        final boolean keepOn = (Boolean) call.second;
                        final Window window = activity.getWindow();
                        if (keepOn) {
                            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        }
                        else {
                            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        }
                        result.respond(null);
                        return;
                    }
                    case "alarmCheck": {
                        final NotificationManager notificationManager = activity.getSystemService(NotificationManager.class);
                        final AudioManager audioManager = activity.getSystemService(AudioManager.class);
                        // Collects the names of conditions that can keep an alarm from being seen
                        // or heard. Example: with the alarm volume at zero and notifications
                        // denied on API 33, the reply is notifications then volume.
                        final ItemList issues = new ItemList(10);
                        final int sdk = Build.VERSION.SDK_INT;
                        if (sdk >= Build.VERSION_CODES.TIRAMISU
                                && activity.checkSelfPermission("android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                            issues.add("notifications");
                        }
                        // Only an alarm-stream volume of zero counts, and any level above zero
                        // passes.
                        if (audioManager.getStreamVolume(AudioManager.STREAM_ALARM) == 0) {
                            issues.add("volume");
                        }
                        final int filter = notificationManager.getCurrentInterruptionFilter();
                        // INTERRUPTION_FILTER_NONE always counts as "dnd". INTERRUPTION_FILTER_PRIORITY counts
                        // only from API 28, and only when alarms are not a priority category. If
                        // the policy can't be read, it is treated as not blocking. Any other value
                        // adds nothing.
                        if (filter != NotificationManager.INTERRUPTION_FILTER_NONE) {
                            if (filter == NotificationManager.INTERRUPTION_FILTER_PRIORITY && sdk >= Build.VERSION_CODES.P) {
                                // Priority mode only matters when alarms are not allowed through
                                Object alarmsBlocked;
                                try {
                                    alarmsBlocked = Result.constructor_impl((notificationManager.getNotificationPolicy().priorityCategories
                                            & NotificationManager.Policy.PRIORITY_CATEGORY_ALARMS) == 0);
                                } catch (Throwable e) {
                                    alarmsBlocked = Errors.createFailure(e);
                                }
                                if ((Boolean) (Result.isFailure_impl(alarmsBlocked) ? Boolean.FALSE : alarmsBlocked)) {
                                    issues.add("dnd");
                                }
                            }
                        }
                        else {
                            issues.add("dnd");
                        }
                        // canUseFullScreenIntent exists from API 34, so earlier versions never
                        // report fullscreen.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && !notificationManager.canUseFullScreenIntent()) {
                            issues.add("fullscreen");
                        }
                        // The list goes through CollectionUtils.build before the reply, and an
                        // empty list means no condition was found.
                        result.respond(CollectionUtils.build(issues));
                        return;
                    }
                    case "update":
                        // The argument must be a String. The reply is null and does not depend on
                        // what the update does.
                        AppData.update(activity, (String) call.second);
                        result.respond(null);
                        return;
                    case "pushToken":
                        try {
                            FirebaseMessaging instance;
                            // getInstance runs under a lock on the FirebaseMessaging class, using
                            // the default app from FirebaseAppProvider.
                            synchronized (FirebaseMessaging.class) {
                                instance = FirebaseMessaging.getInstance(FirebaseAppProvider.getDefault());
                            }
                            final TaskSource source = new TaskSource();
                            // TaskRunnable gets the instance, 19 and the source, and runs on the
                            // instance's init executor. The listener below waits on source.task.
                            instance.initExecutor.execute(new TaskRunnable(instance, 19, source));
                            final PendingTask task = source.task;
                            // Route 18 turns the finished task into a token reply, or null on
                            // failure, and runs on the main-thread executor.
                            final TaskRouter router = new TaskRouter(18, result);
                            final MainThreadExecutor executor = TaskExecutors.MAIN_THREAD;
                            final CompleteListenerEntry entry = new CompleteListenerEntry(executor, router);
                            task.listenerQueue.add(entry);
                            // The listener is queued first and then flushIfComplete is called, so
                            // a task that finished before the listener was added still gets it
                            // run.
                            task.flushIfComplete();
                            return;
                        } catch (IllegalStateException e) {
                            result.respond(null);
                            return;
                        }
                    case "open": {
                        // The argument is parsed as a URI and opened with a view intent. An
                        // exception from startActivity is not caught in this case.
                        final Uri uri = Uri.parse((String) call.second);
                        activity.startActivity(new Intent("android.intent.action.VIEW", uri));
                        result.respond(null);
                        return;
                    }
                    case "weather":
                        // Weather is updated and refreshed with false before the forecast text for
                        // the current time is read, and that text is the reply.
                        WeatherUtils.FIRST.update(activity);
                        WeatherUtils.refresh(activity, false);
                        result.respond(WeatherUtils.forecastText(activity, System.currentTimeMillis(), true));
                        return;
                    case "alarmFix": {
                        final String issue = (String) call.second;
                        // The package URI is built for every issue but is only used by the
                        // fullscreen fix.
                        final Uri packageUri = Uri.parse("package:" + activity.getPackageName());
                        switch (issue) {
                            case "volume": {
                                final AudioManager audioManager = activity.getSystemService(AudioManager.class);
                                // Sets stream 4 to half of its maximum, rounded down by integer
                                // division. Example: a maximum of 7 gives 3.
                                audioManager.setStreamVolume(4, audioManager.getStreamMaxVolume(4) / 2, 1);
                                break;
                            }
                            case "dnd":
                                // SettingsOpener gets a primary and a fallback intent: zen mode
                                // settings first, then sound settings.
                                SettingsOpener.open(activity, new Intent("android.settings.ZEN_MODE_SETTINGS"),
                                        new Intent("android.settings.SOUND_SETTINGS"));
                                break;
                            case "fullscreen":
                                // Below API 34 the fullscreen fix does nothing, which matches
                                // alarmCheck never reporting fullscreen there.
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                                    break;
                                }
                                SettingsOpener.open(activity,
                                        new Intent("android.settings.MANAGE_APP_USE_FULL_SCREEN_INTENT", packageUri),
                                        new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", packageUri));
                                break;
                            case "notifications":
                                // The permission is requested without checking the API level or
                                // the current grant, and the reply below does not wait for the
                                // user.
                                activity.requestPermissions(new String[] { "android.permission.POST_NOTIFICATIONS" }, 1);
                                break;
                            default:
                                break;
                        }
                        // Unknown issue names pass through the default branch and still answer
                        // null.
                        result.respond(null);
                        return;
                    }
                    default:
                        break;
                }
                result.notImplemented();
                return;
            }
            case 21:
                final OcrHandler holder = (OcrHandler) this.target;
                // Only read is supported, and any other name answers notImplemented.
                if (((String) call.first).equals("read")) {
                    final MethodChannelResult previous = (MethodChannelResult) holder.pendingCallback;
                    // A read still waiting from an earlier call is answered null before it is
                    // replaced, so only one pending reply is held at a time.
                    if (previous != null) {
                        previous.respond(null);
                    }
                    holder.pendingCallback = result;
                    Intent intent;
                    // The picker action is used from API 33, and older versions use GET_CONTENT
                    // limited to images. The reply stays in holder.pendingCallback while the pick runs
                    // under request code 7302.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        intent = new Intent("android.provider.action.PICK_IMAGES");
                    }
                    else {
                        intent = new Intent("android.intent.action.GET_CONTENT").setType("image/*");
                    }
                    ((MainActivity) holder.activity).startActivityForResult(intent, 7302);
                }
                else {
                    result.notImplemented();
                }
                return;
            case 24:
                final VoiceSession session = (VoiceSession) this.target;
                final String method = (String) call.first;
                if (method.equals("listen")) {
                    // Any text held from an earlier session is restored before the new handler and
                    // locale are stored.
                    final String pending = (String) session.pendingText;
                    final MainActivity mainActivity = (MainActivity) session.mainActivity;
                    session.restoreText(pending);
                    session.resultHandler = result;
                    session.locale = (String) call.second;
                    // With the microphone permission granted, listening starts at once with the
                    // partial text, the stopped flag and the pending text cleared. Otherwise a
                    // request with code 8 is issued. In both cases result is kept in resultHandler
                    // and not answered here.
                    if (mainActivity.checkSelfPermission("android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED) {
                        session.partialResult = "";
                        session.stopped = false;
                        session.pendingText = null;
                        session.startListening();
                    }
                    else {
                        mainActivity.requestPermissions(new String[] { "android.permission.RECORD_AUDIO" }, 8);
                    }
                }
                else if (method.equals("stop")) {
                    // The stopped flag is set even when no recognizer exists, and the call is
                    // answered at once with null.
                    session.stopped = true;
                    final SpeechRecognizer recognizer = (SpeechRecognizer) session.recognizer;
                    if (recognizer != null) {
                        recognizer.stopListening();
                    }
                    result.respond(null);
                }
                else {
                    result.notImplemented();
                }
                return;
            default: {
                final WidgetConfigActivity activity = (WidgetConfigActivity) this.target;
                // The empty map replaces null arguments, so settings.applyConfig never receives null.
                final Map empty = EmptyMaps.INSTANCE;
                final Object arguments = call.second;
                // A new WidgetSettings is built for the activity's widget id on every call, so
                // each call starts from that object's own state.
                final WidgetSettings settings = new WidgetSettings(activity, activity.widgetId);
                switch ((String) call.first) {
                    case "askLocation": {
                        // With location already granted, weather is updated and true is returned.
                        // Otherwise result is kept in pendingPermissionCallback for the request
                        // issued with code 2.
                        if (WeatherUtils.hasLocationPermission(activity)) {
                            WeatherUtils.FIRST.update(activity);
                            result.respond(Boolean.TRUE);
                            return;
                        }
                        activity.pendingPermissionCallback = result;
                        activity.requestPermissions(new String[] { "android.permission.ACCESS_COARSE_LOCATION" }, 2);
                        return;
                    }
                    case "preview": {
                        final int widgetId = activity.widgetId;
                        final Map map = (Map) arguments;
                        // The preview applies the passed config to this settings object without
                        // saving it.
                        settings.applyConfig(map == null ? empty : map);
                        // Render the widget off-screen and encode it as PNG
                        Object rendered;
                        try {
                            RemoteViews views;
                            // The renderer is chosen by widget kind, checking week, then shopping,
                            // then habits, with the day renderer as the fallback.
                            if (AppData.isWeekWidget(activity, widgetId)) {
                                views = WeekWidgetRenderer.createRemoteViews(activity, widgetId, settings);
                            }
                            else if (AppData.isShoppingWidget(activity, widgetId)) {
                                views = ShoppingWidgetRenderer.buildRemoteViews(activity, widgetId, settings, true);
                            }
                            else if (AppData.isHabitsWidget(activity, widgetId)) {
                                views = HabitsWidgetRenderer.buildWidgetViews(activity, widgetId, settings, true);
                            }
                            else {
                                views = DayWidgetRenderer.createWidgetViews(activity, widgetId, settings, true);
                            }
                            final BaseBundle options = AppWidgetManager.getInstance(activity).getAppWidgetOptions(widgetId);
                            final float density = activity.getResources().getDisplayMetrics().density;
                            // The size comes from the widget's options in dp, with 320 wide or 400
                            // high when the value is zero or absent, and is then scaled by
                            // density. Width uses the minimum width and height uses the maximum
                            // height. Example: minWidth 0 at density 2.5 gives 800 px.
                            final int minWidth = options.getInt("appWidgetMinWidth");
                            final float width = (minWidth > 0 ? minWidth : 320) * density;
                            final int maxHeight = options.getInt("appWidgetMaxHeight");
                            final float height = (maxHeight > 0 ? maxHeight : 400) * density;
                            final FrameLayout layout = new FrameLayout(activity);
                            layout.addView(views.apply(activity, layout));
                            // The cast drops fractions. Example: 250 dp at density 2.625 is
                            // 656.25, which gives 656 px.
                            final int widthPx = (int) width;
                            final int widthSpec = View.MeasureSpec.makeMeasureSpec(widthPx, View.MeasureSpec.EXACTLY);
                            final int heightPx = (int) height;
                            final int heightSpec = View.MeasureSpec.makeMeasureSpec(heightPx, View.MeasureSpec.EXACTLY);
                            // Measure and layout run twice with the same exact specs and bounds.
                            for (int pass = 0; pass < 2; pass++) {
                                layout.measure(widthSpec, heightSpec);
                                layout.layout(0, 0, widthPx, heightPx);
                            }
                            // The bitmap uses the same pixel size as the layout bounds, so drawing
                            // fills it exactly.
                            final Bitmap bitmap = Bitmap.createBitmap(widthPx, heightPx, Bitmap.Config.ARGB_8888);
                            layout.draw(new Canvas(bitmap));
                            final ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                            rendered = Result.constructor_impl(stream.toByteArray());
                        } catch (Throwable e) {
                            rendered = Errors.createFailure(e);
                        }
                        // Any exception while rendering, laying out or encoding answers null
                        // instead of PNG bytes.
                        result.respond((byte[]) (!Result.isFailure_impl(rendered) ? rendered : null));
                        return;
                    }
                    case "load": {
                        // Weather is reported as on only if the setting is on and coarse location
                        // is currently granted.
                        final Boolean weather = settings.weather
                                && activity.checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED;
                        final DayModel state = WidgetRefresher.loadModel(activity);
                        Map lists;
                        // A missing model or missing lists gives the empty map, so the reply
                        // always carries a lists entry.
                        if (state == null || (lists = state.lists) == null) {
                            lists = empty;
                        }
                        // The entries carry the widget kind flags and the current settings under
                        // the keys the caller reads. thinHours is the reply key for settings.thin.
                        final LabeledEntry[] values = new LabeledEntry[] {
                                new LabeledEntry("week", AppData.isWeekWidget(activity, activity.widgetId)),
                                new LabeledEntry("shopping", AppData.isShoppingWidget(activity, activity.widgetId)),
                                new LabeledEntry("habits", AppData.isHabitsWidget(activity, activity.widgetId)),
                                new LabeledEntry("dayStart", settings.startHour),
                                new LabeledEntry("dayEnd", settings.endHour),
                                new LabeledEntry("opacity", settings.opacity),
                                new LabeledEntry("days", settings.days),
                                new LabeledEntry("layout", settings.layout),
                                new LabeledEntry("monday", settings.monday),
                                new LabeledEntry("moments", settings.moments),
                                new LabeledEntry("thinHours", settings.thin),
                                new LabeledEntry("weather", weather),
                                new LabeledEntry("list", settings.list),
                                new LabeledEntry("lists", lists)
                        };
                        result.respond(MapBuilders.of(values));
                        return;
                    }
                    case "save": {
                        final Map map = (Map) arguments;
                        // The config is applied and saved before the refresh below runs.
                        settings.applyConfig(map != null ? map : empty);
                        settings.save();
                        final int widgetId = activity.widgetId;
                        final AppWidgetProviderInfo info = AppWidgetManager.getInstance(activity).getAppWidgetInfo(widgetId);
                        // The provider's class decides which renderer refreshes. A widget id with
                        // no provider info is saved but not redrawn.
                        if (info != null) {
                            final String className = info.provider.getClassName();
                            if (ObjectUtils.areEqual(className, WeekWidget.class.getName())) {
                                WeekWidgetRenderer.refreshWidget(activity, widgetId);
                            }
                            else if (ObjectUtils.areEqual(className, ShoppingWidget.class.getName())) {
                                ShoppingWidgetRenderer.updateWidget(activity, widgetId);
                            }
                            else if (ObjectUtils.areEqual(className, HabitsWidget.class.getName())) {
                                HabitsWidgetRenderer.updateWidget(activity, widgetId);
                            }
                            else {
                                DayWidgetRenderer.refreshWidget(activity, widgetId);
                            }
                        }
                        // The reply is sent before the activity finishes. The result intent
                        // carries the widget id under appWidgetId with RESULT_OK, which the widget
                        // host expects from a completed configuration.
                        result.respond(null);
                        final Intent intent = new Intent().putExtra("appWidgetId", activity.widgetId);
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                        return;
                    }
                    default:
                        break;
                }
                // Reached only for method names not matched in the widget switch.
                result.notImplemented();
            }
        }
    }
}

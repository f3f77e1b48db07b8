/*
 * Drives the app's health method channel end to end under Robolectric: each test seeds HealthStore
 * with records, grants or withholds runtime permissions on the shadow application, calls a method
 * through DartSide and idles the main looper so that any posted reply has landed before it is
 * read. The tests cover availability, per-day step and calorie totals, workout lists, the history
 * check, the permission ask on API 34 and on lower levels, and opening settings or the store.
 * HealthStore and DartSide are static, so both are reset before each activity is built.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.health.connect.datatypes.ActiveCaloriesBurnedRecord;
import android.health.connect.datatypes.ExerciseSessionRecord;
import android.health.connect.datatypes.ExerciseSessionType;
import android.health.connect.datatypes.Metadata;
import android.health.connect.datatypes.Record;
import android.health.connect.datatypes.StepsRecord;
import android.health.connect.datatypes.units.Energy;
import android.os.Build;
import android.os.Looper;

import it.quavovio.app.MainActivity;

import java.time.Instant;
import java.time.ZoneOffset;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/** The "it.quavovio.app/health" channel as the Dart side calls it, over the Health Connect stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HealthChannelTest {
    /**
     * Every call goes to this channel. The permission strings below must equal the names the
     * handler checks and requests, because the request assertions compare them exactly.
     */
    static final String CHANNEL = "it.quavovio.app/health";
    static final String STEPS = "android.permission.health.READ_STEPS";
    static final String ACTIVE = "android.permission.health.READ_ACTIVE_CALORIES_BURNED";
    static final String EXERCISE = "android.permission.health.READ_EXERCISE";
    /**
     * HISTORY is added to an ask only while the history feature status keeps its default; once the
     * status is set to 1, the requested lists leave it out.
     */
    static final String HISTORY = "android.permission.health.READ_HEALTH_DATA_HISTORY";
    /**
     * All records built here share one metadata instance, because the tests compare only times,
     * counts, energy and session fields.
     */
    static final Metadata META = new Metadata.Builder().build();
    /**
     * This is the epoch-millisecond start passed to every read; records that begin before it are
     * expected to be dropped from the replies.
     */
    static final long MARCH_1 = t("2025-03-01T00:00:00Z").toEpochMilli();

    MainActivity activity;
    Application app;

    @Before
    public void setUp() {
        // Tests flip HealthStore.available and historyFeatureStatus, and these statics would
        // otherwise carry over, so both are reset before the activity is built.
        DartSide.reset();
        HealthStore.clear();
        app = RuntimeEnvironment.getApplication();
        // setup() drives the activity through create and resume, so it is fully started before any
        // channel call.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Replies can be posted to the main looper, and idling it makes done and get reflect every
     * answer given at once. An ask that waits on the user still reports not done.
     */
    DartSide.Reply call(String method, Object arg) {
        DartSide.Reply r = DartSide.call(CHANNEL, method, arg);
        shadowOf(Looper.getMainLooper()).idle();
        return r;
    }

    static Instant t(String s) {
        return Instant.parse(s);
    }

    /**
     * Each steps record spans one minute and uses the same offset at both ends. The test below
     * shows that a record counts toward the local day of its start in that offset.
     */
    static Record steps(Instant start, long n, ZoneOffset zone) {
        return new StepsRecord.Builder(META, start, start.plusSeconds(60), n).setStartZoneOffset(zone).setEndZoneOffset(zone).build();
    }

    /**
     * The value is taken in kilocalories and stored as calories, so 100 becomes 100000 calories
     * over half an hour in UTC.
     */
    static Record kcal(String start, double kcal) {
        return new ActiveCaloriesBurnedRecord.Builder(META, t(start), t(start).plusSeconds(1800), Energy.fromCalories(kcal * 1000))
                .setStartZoneOffset(ZoneOffset.UTC).setEndZoneOffset(ZoneOffset.UTC).build();
    }

    @Test
    public void availableFollowsTheProvider() {
        // Availability is read on each call, so flipping the static flag changes the very next
        // answer.
        assertEquals(true, call("available", null).get());
        HealthStore.available = false;
        assertEquals(false, call("available", null).get());
    }

    @Test
    public void stepsAreSummedPerLocalDayThroughEveryPage() {
        // 1500 records spaced 30 seconds apart from 06:00 UTC span 12.5 hours and stay within one
        // UTC day, so that day should total 1500 × 2 = 3000.
        Instant day2 = t("2025-03-02T06:00:00Z");
        // 1500 records: more than one page of the aggregator's reads.
        for (int i = 0; i < 1500; i++) HealthStore.insert(steps(day2.plusSeconds(30L * i), 2, ZoneOffset.UTC));
        HealthStore.insert(
                steps(t("2025-03-03T10:00:00Z"), 3006, ZoneOffset.UTC),
                // 23:30 UTC on the 3rd is the 4th at +02:00: counted on the day it starts, in its own offset.
                steps(t("2025-03-03T23:30:00Z"), 44, ZoneOffset.ofHours(2)),
                steps(t("2025-02-27T10:00:00Z"), 9, ZoneOffset.UTC), // before the asked start
                kcal("2025-03-02T08:00:00Z", 100)); // another kind
        shadowOf(app).grantPermissions(STEPS);
        // The start is sent as a long. The reply maps ISO local dates to step totals.
        Map<?, ?> days = (Map<?, ?>) call("steps", MARCH_1).get();
        // Key order is asserted, so days must come back ascending. The early record and the
        // calories record add no keys.
        assertEquals(Arrays.asList("2025-03-02", "2025-03-03", "2025-03-04"), Arrays.asList(days.keySet().toArray()));
        // The totals are Integers: 3000 from the many records, 3006 from one record, and 44 on the
        // next day, because that record's +02:00 start is already past midnight.
        assertEquals(Arrays.asList(3000, 3006, 44), Arrays.asList(days.values().toArray()));
    }

    @Test
    public void activeIsDeniedWithoutItsPermissionThenKcalPerDay() {
        // The two records on one day sum to 250.5 + 100.25 = 350.75, which must come back as 350,
        // so the total is cut toward zero. The steps record must not add a day.
        HealthStore.insert(kcal("2025-03-02T08:00:00Z", 250.5), kcal("2025-03-02T18:00:00Z", 100.25),
                kcal("2025-03-05T07:00:00Z", 80), steps(t("2025-03-02T08:00:00Z"), 500, ZoneOffset.UTC));
        // The other two permissions are granted so that the denial can only come from the missing
        // ACTIVE permission.
        shadowOf(app).grantPermissions(STEPS, EXERCISE);
        DartSide.Reply denied = call("active", MARCH_1);
        // Without its permission the call fails with code "denied", and its message names the
        // missing permission string.
        assertEquals("denied", denied.errorCode);
        assertTrue(denied.errorMessage, denied.errorMessage.contains(ACTIVE));
        shadowOf(app).grantPermissions(ACTIVE);
        // Comparing toString pins both the day order and the Integer totals.
        assertEquals("{2025-03-02=350, 2025-03-05=80}", call("active", MARCH_1).get().toString());
    }

    @Test
    public void workoutsAreListedOldestFirst() {
        // Three sessions are inserted out of order, one of them before the start, together with a
        // steps record that must be ignored.
        HealthStore.insert(
                new ExerciseSessionRecord.Builder(META, t("2025-03-03T08:00:00Z"), t("2025-03-03T09:00:00Z"),
                        ExerciseSessionType.EXERCISE_SESSION_TYPE_RUNNING).setTitle("Run").setNotes("easy").build(),
                new ExerciseSessionRecord.Builder(META, t("2025-03-02T17:00:00Z"), t("2025-03-02T17:45:00Z"),
                        ExerciseSessionType.EXERCISE_SESSION_TYPE_BIKING).build(),
                new ExerciseSessionRecord.Builder(META, t("2025-02-20T08:00:00Z"), t("2025-02-20T09:00:00Z"),
                        ExerciseSessionType.EXERCISE_SESSION_TYPE_YOGA).build(),
                steps(t("2025-03-02T08:00:00Z"), 500, ZoneOffset.UTC));
        shadowOf(app).grantPermissions(EXERCISE);
        List<?> list = (List<?>) call("workouts", MARCH_1).get();
        assertEquals(2, list.size());
        // The list is sorted by ascending start, so the biking session, inserted second, comes
        // first.
        Map<?, ?> bike = (Map<?, ?>) list.get(0), run = (Map<?, ?>) list.get(1);
        // Start and end arrive as epoch milliseconds in some Number type, hence the longValue
        // calls.
        assertEquals(t("2025-03-02T17:00:00Z").toEpochMilli(), ((Number) bike.get("start")).longValue());
        assertEquals(t("2025-03-02T17:45:00Z").toEpochMilli(), ((Number) bike.get("end")).longValue());
        assertEquals(ExerciseSessionType.EXERCISE_SESSION_TYPE_BIKING, bike.get("type"));
        // Titles and notes pass through as set; an unset title comes back as null.
        assertNull(bike.get("title"));
        assertEquals(ExerciseSessionType.EXERCISE_SESSION_TYPE_RUNNING, run.get("type"));
        assertEquals("Run", run.get("title"));
        assertEquals("easy", run.get("notes"));
    }

    @Test
    public void readsWithoutClientOrStartAndOtherMethods() {
        shadowOf(app).grantPermissions(STEPS, ACTIVE, EXERCISE);
        // A start that is not a number fails inside the read: "health".
        assertEquals("health", call("workouts", null).errorCode);
        assertEquals("health", call("steps", "yesterday").errorCode);
        assertTrue(call("nope", null).notImplemented);
        HealthStore.available = false;
        // With no client, a read completes with a null success rather than an error.
        DartSide.Reply noClient = call("steps", MARCH_1);
        assertTrue(noClient.done);
        assertNull(noClient.get());
    }

    @Test
    public void historyNeedsItsFeatureAndPermission() {
        // The answer is true only with the permission granted, the feature status at its default
        // and a client present.
        assertEquals(false, call("history", null).get());
        shadowOf(app).grantPermissions(HISTORY);
        assertEquals(true, call("history", null).get());
        HealthStore.historyFeatureStatus = 1;
        assertEquals(false, call("history", null).get());
        HealthStore.available = false;
        assertEquals(false, call("history", null).get());
    }

    @Test
    public void askRequestsOn34AndAnswersWithTheResult() {
        // The unknown name "bogus" is ignored. "steps" expands to STEPS plus HISTORY while the
        // history feature is on.
        DartSide.Reply r = call("ask", Arrays.asList("steps", "bogus"));
        assertFalse(r.done);
        ShadowActivity.PermissionsRequest req = shadowOf(activity).getLastRequestedPermission();
        // 7301 is the request code the handler claims as its own.
        assertEquals(7301, req.requestCode);
        assertEquals(Arrays.asList(STEPS, HISTORY), Arrays.asList(req.requestedPermissions));
        // The user grants steps but not history: the answer covers the asked set only.
        shadowOf(app).grantPermissions(STEPS);
        activity.onRequestPermissionsResult(7301, req.requestedPermissions, new int[] {0, -1});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, r.get());
        // The handler clears its pending slot once the ask is answered.
        assertNull(activity.healthHandler.pendingRequest);
    }

    @Test
    public void askRuleCases() {
        // Everything asked already granted (history feature off): answered at once, nothing requested.
        HealthStore.historyFeatureStatus = 1;
        shadowOf(app).grantPermissions(STEPS, EXERCISE);
        // With status 1 no history permission is added, and both asked permissions are already
        // held.
        assertEquals(true, call("ask", Arrays.asList("steps", "workouts")).get());
        assertNull(shadowOf(activity).getLastRequestedPermission());
        // Another request code is not claimed and leaves the pending ask waiting.
        DartSide.Reply r = call("ask", null);
        assertEquals(Arrays.asList(STEPS, ACTIVE, EXERCISE), Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        activity.onRequestPermissionsResult(8, new String[0], new int[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(r.done);
        // Even an empty result for 7301 completes the ask. The answer comes from the current
        // grants, and ACTIVE is still missing.
        activity.onRequestPermissionsResult(7301, new String[0], new int[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, r.get()); // active still not granted
        // No client: false.
        HealthStore.available = false;
        // With no client, the ask answers false at once.
        assertEquals(false, call("ask", null).get());
    }

    @Test
    public void askBelow34GoesThroughTheProviderScreen() {
        // SDK_INT is forced to 33 to take the path for levels below 34, and the finally block sets
        // it back to 35 so that later tests are unaffected.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 33);
        try {
            DartSide.Reply r = call("ask", null);
            ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(7301, sent.requestCode);
            assertEquals("androidx.health.ACTION_REQUEST_PERMISSIONS", sent.intent.getAction());
            // Below 34 the ask starts an activity for result with the provider action and the same
            // code, passing all four permissions in an extra.
            assertEquals(Arrays.asList(STEPS, ACTIVE, EXERCISE, HISTORY),
                    Arrays.asList(sent.intent.getStringArrayExtra("androidx.health.EXTRA_REQUEST_PERMISSIONS")));
            shadowOf(app).grantPermissions(STEPS, ACTIVE, EXERCISE);
            // A RESULT_OK with the three data permissions granted answers true; HISTORY is not
            // required.
            shadowOf(activity).receiveResult(sent.intent, android.app.Activity.RESULT_OK, null);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(true, r.get());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
    }

    @Test
    public void openShowsSettingsElseTheStoreListing() {
        assertEquals(true, call("open", null).get());
        // With a client, "open" starts the settings action named by HealthClientActions.
        assertEquals(HealthClientActions.settingsAction, shadowOf(activity).getNextStartedActivity().getAction());
        HealthStore.available = false;
        assertEquals(true, call("open", null).get());
        Intent store = shadowOf(activity).getNextStartedActivity();
        // Without a client, "open" falls back to a view intent on the provider's store listing.
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.google.android.apps.healthdata", store.getDataString());
        // Nothing on the phone handles either screen: false.
        shadowOf(app).checkActivities(true);
        HealthStore.available = true;
        assertEquals(false, call("open", null).get());
    }
}

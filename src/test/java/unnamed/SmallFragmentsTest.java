/*
 * Checks several small helpers of this package only through what they return, log or record. Each
 * test builds its own objects, and Robolectric supplies the Android classes and the log capture.
 * Tests that change static state, such as FragmentManager.loggingLevel or Build.VERSION.SDK_INT,
 * set it back in a finally block, so a failed assertion does not leak that state into later tests.
 * The coroutine tests run their code to completion on the calling thread, so every assertion can
 * follow straight after the call.
 */
package unnamed;

import static org.junit.Assert.*;

import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import it.quavovio.app.R;

import java.lang.ref.WeakReference;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.FlowCollector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** Rules of the first commit's small androidx/Kotlin fragments (sequences, dispatch, strict mode, keys, flows). */
@RunWith(RobolectricTestRunner.class)
public class SmallFragmentsTest {

    @Test
    public void sequencesToListsAndReiterables() {
        // An empty sequence must give the shared EmptyList singleton, so identity is checked
        // rather than equality.
        assertSame(EmptyList.INSTANCE, SequenceLists.toList(seq()));
        List one = SequenceLists.toList(seq("x"));
        assertEquals(Arrays.asList("x"), one);
        // The one-element result rejects add, while the three-element result below accepts "w".
        // The list kind depends on the element count.
        assertThrows(UnsupportedOperationException.class, () -> one.add("y"));
        List many = SequenceLists.toList(seq("x", "y", "z"));
        assertEquals(Arrays.asList("x", "y", "z"), many);
        many.add("w");
        ElementSource source = () -> Arrays.asList(1, 2).iterator();
        // Both loops see 1 and 2 because every call of the source lambda builds a new iterator, so
        // the second pass is not exhausted.
        SequenceIterable iterable = new SequenceIterable(source);
        List<Object> twice = new ArrayList<>();
        for (Object o : iterable) twice.add(o);
        for (Object o : iterable) twice.add(o);
        assertEquals(Arrays.asList(1, 2, 1, 2), twice);
    }

    /**
     * Each call of the returned sequence builds a new iterator over items, so one sequence can be
     * walked more than once.
     */
    static ElementSequence seq(Object... items) {
        return () -> Arrays.asList(items).iterator();
    }

    @Test
    public void compositeDispatcherCallsListenersPresentAtStart() {
        // The dispatcher already holds a listener of its own at index 0, a ContextEventListener
        // (see the cast below), so the test's listener is the second one.
        CompositeDispatcher dispatcher = new CompositeDispatcher(RuntimeEnvironment.getApplication(), new Settings());
        List<String> calls = new ArrayList<>();
        dispatcher.listeners.add((EventListener) e -> {
            calls.add("second");
            // A listener added during a dispatch is not called in that same dispatch, and adding
            // it throws nothing. The dispatch runs over the listeners that were present when it
            // began.
            dispatcher.listeners.add((EventListener) e2 -> calls.add("late"));
        });
        Event first = new Event(), next = new Event();
        dispatcher.dispatch(first);
        assertEquals(Arrays.asList("second"), calls);
        dispatcher.dispatch(next);
        // First dispatch: "second" runs and adds late#1. Second dispatch sees [context, second,
        // late#1], so it logs "second", adds late#2 and then logs "late". late#2 is not called.
        assertEquals(Arrays.asList("second", "second", "late"), calls);
        assertEquals(Arrays.asList(first, next), ((ContextEventListener) dispatcher.listeners.get(0)).received);
    }

    @Test
    public void fragmentReuseWarningLogsOnlyAtDebugLevelAndChecksManagers() {
        Fragment parent = new Fragment(), child = new Fragment();
        child.parent = parent;
        // At the logging level in effect before the test, the warning writes nothing under the
        // FragmentManager tag.
        FragmentStrictMode.warnFragmentReuse(child, "old");
        assertTrue(ShadowLog.getLogsForTag("FragmentManager").isEmpty());
        // With DEBUG set, the warning is logged. The finally block puts ERROR back so that other
        // tests do not log at debug level.
        FragmentManager.loggingLevel = Log.DEBUG;
        try {
            FragmentStrictMode.warnFragmentReuse(child, "old");
        } finally {
            FragmentManager.loggingLevel = Log.ERROR;
        }
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FragmentManager");
        assertEquals(1, logs.size());
        assertEquals(Log.DEBUG, logs.get(0).type);
        // The message names the fragment's class, and the attached throwable carries the
        // fragment's toString and the previous ID.
        assertEquals("StrictMode violation in unnamed.Fragment", logs.get(0).msg);
        assertEquals("Attempting to reuse fragment " + child + " with previous ID old", logs.get(0).throwable.getMessage());
        // Logging is back at ERROR here, so the null previous ID fails even when nothing would be
        // logged.
        assertThrows(NullPointerException.class, () -> FragmentStrictMode.warnFragmentReuse(child, null));
        // An added, hosted ancestor must have a manager.
        parent.host = new Object();
        parent.added = true;
        // The lookup walks from the child up to its parent. A parent that is added and hosted but
        // has no manager makes it throw.
        assertThrows(IllegalStateException.class, () -> FragmentStrictMode.warnFragmentReuse(child, "old"));
        parent.manager = new FragmentManager();
        // Once the ancestor has a manager, the lookup yields the DEFAULT policy.
        assertSame(StrictModePolicy.DEFAULT, FragmentStrictMode.findRootFragmentManager(child));
    }

    @Test
    public void unhandledKeyEventsAreMatchedByKeyCodeBeforeApi28() {
        View view = new View(RuntimeEnvironment.getApplication());
        View target = new View(RuntimeEnvironment.getApplication());
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A);
        // At the default SDK level (35 is restored below), the helper handles nothing and attaches
        // no manager tag to the view.
        assertFalse(UnhandledKeyEventHelper.dispatchUnhandledKeyEvent(view, down));
        assertNull(view.getTag(R.id.tag_unhandled_key_event_manager));
        // SDK 27 selects the pre-28 path. The first dispatch there creates the manager and stores
        // it under the view's tag.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 27);
        try {
            assertFalse(UnhandledKeyEventHelper.dispatchUnhandledKeyEvent(view, down));
            UnhandledKeyEventManager manager = (UnhandledKeyEventManager) view.getTag(R.id.tag_unhandled_key_event_manager);
            // The target is registered by hand as pending for key code A, wrapped in a
            // WeakReference as the map expects.
            manager.pendingViews.put(KeyEvent.KEYCODE_A, new WeakReference<>(target));
            // The same event object is handled once.
            assertFalse(UnhandledKeyEventHelper.dispatchUnhandledKeyEvent(view, down));
            // No view is pending for key code B, so that event is not handled.
            assertFalse(UnhandledKeyEventHelper.dispatchUnhandledKeyEvent(view, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_B)));
            // Key down looks the view up and keeps it; key up takes it out.
            assertTrue(UnhandledKeyEventHelper.dispatchUnhandledKeyEvent(view, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
            assertTrue(UnhandledKeyEventHelper.dispatchUnhandledKeyEvent(view, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)));
            // The previous key up removed the entry for A, so a second key up finds nothing.
            assertFalse(UnhandledKeyEventHelper.dispatchUnhandledKeyEvent(view, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
    }

    @Test
    public void suspendSemaphoreEmitsDistinctValuesAndFreesItsSlot() {
        // The flow starts at 0, so the collector's first value is 0.
        StateFlowImpl state = new StateFlowImpl(0);
        List<Object> seen = new ArrayList<>();
        FlowCollector<Object> collector = (value, cont) -> {
            seen.add(value);
            return Unit.INSTANCE;
        };
        // With the Unconfined dispatcher, the collector runs on this thread until it suspends, so
        // each setState reaches seen before the next line runs.
        Job job = BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getUnconfined(), CoroutineStart.DEFAULT,
                (scope, cont) -> state.collect(collector, cont));
        state.setState(1);
        // Setting the value it already holds emits nothing new.
        state.setState(1);
        // A compare with the wrong expected value (7) fails and leaves the state unchanged.
        assertFalse(state.compareAndSetState(7, 5));
        state.setState(null);
        state.setState(null);
        // A null value is held as NullMarker.NULL, so that marker is the expected value that lets
        // the compare succeed and store 2.
        assertTrue(state.compareAndSetState(NullMarker.NULL, 2));
        assertEquals(Arrays.asList(0, 1, null, 2), seen);
        // One collector occupies one slot. Cancelling completes the job at once and frees the
        // slot, which also clears its stored state.
        assertEquals(1, state.usedSlots);
        job.cancel(null);
        assertTrue(job.isCompleted());
        assertEquals(0, state.usedSlots);
        assertNull(state.slots[0].state.get());
    }

    @Test
    public void safeForEachRunsAllAndRethrowsTheFirstFailure() throws Exception {
        List<String> ran = new ArrayList<>();
        IllegalStateException first = new IllegalStateException("first");
        ArithmeticException third = new ArithmeticException("third");
        // Casting the string to an action throws ClassCastException. That failure is recorded, and
        // "c" and "d" still run.
        List<Object> actions = Arrays.asList(
                action(ran, "a", first), "not an action", action(ran, "c", null), action(ran, "d", third));
        IllegalStateException thrown = assertThrows(IllegalStateException.class, () -> BuildersKt.runBlocking(
                EmptyCoroutineContext.INSTANCE, (scope, cont) -> SafeForEach.forEachSafely(actions, new SynchronizedObject(), cont)));
        // The first failure is rethrown as the same object. The later failures (the cast error,
        // then third) are attached as suppressed, in order.
        assertSame(first, thrown);
        assertEquals(Arrays.asList("a", "c", "d"), ran);
        Throwable[] suppressed = thrown.getSuppressed();
        assertEquals(2, suppressed.length);
        assertTrue(suppressed[0] instanceof ClassCastException);
        assertSame(third, suppressed[1]);
    }

    @Test
    public void plannedSessionsDifferingInTheirCompletedSessionAreNotEqual() {
        Instant start = Instant.parse("2025-03-03T08:00:00Z");
        RecordMetadata meta = new RecordMetadata("id", "app");
        PlannedExerciseSessionRecord[] r = new PlannedExerciseSessionRecord[2];
        for (int i = 0; i < 2; i++) {
            // The two records differ only in the string "s0" or "s1". Every other argument is
            // identical, including the same meta object.
            r[i] = new PlannedExerciseSessionRecord(start, null, start.plusSeconds(3600), null, meta, true, 8, "s" + i,
                    new ArrayList(), "Run", null);
        }
        assertNotEquals(r[0], r[1]);
    }

    /**
     * The action records its name before it may throw, so ran shows which actions ran even after
     * an earlier one failed.
     */
    static Function1<Continuation<? super Unit>, Object> action(List<String> ran, String name, RuntimeException fail) {
        return cont -> {
            ran.add(name);
            if (fail != null) throw fail;
            return Unit.INSTANCE;
        };
    }
}

/*
 * Tests the Dart-facing voice channel of MainActivity by calling "listen" and "stop" as Dart
 * would, then firing recognizer callbacks through Robolectric's speech recognizer shadow. Each
 * test first grants or denies the audio permission, because the activity either starts a
 * recognizer at once or asks for the permission and starts only on a grant. A listen reply stays
 * pending until its session ends, so every step drains the main looper before asserting and lets
 * posted replies and callbacks arrive. Dictation builds one answer from successive final results,
 * joined by spaces.
 */
package it.quavovio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import unnamed.DartSide;

/** The voice channel: "listen" / "stop" from Dart, the recognizer driven as the recognition service would. */
@RunWith(RobolectricTestRunner.class)
public class VoiceTest {
    /**
     * The channel name that both DartSide calls and the lookup of sent messages key on.
     */
    private static final String V = "it.quavovio.app/voice";
    private static final String[] AUDIO = {Manifest.permission.RECORD_AUDIO};
    private MainActivity activity;

    @Before
    public void start() {
        // Clears DartSide's recorded engines, calls and replies so nothing leaks from an earlier
        // test into this activity.
        DartSide.reset();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    private static void idle() {
        // Runs the main looper's queued tasks, so posted replies and recognizer callbacks are
        // delivered before the next assert.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static DartSide.Reply call(String method, Object args) {
        DartSide.Reply reply = DartSide.call(V, method, args);
        idle();
        return reply;
    }

    private static ShadowSpeechRecognizer recognizer() {
        // The most recently created recognizer is the one whose intent is checked and whose
        // callbacks are fired.
        return shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
    }

    private static Bundle heard(String... texts) {
        Bundle bundle = new Bundle();
        // Mirrors the service's results bundle, a list of alternatives with the best first; only
        // the first one ends up in the dictated text.
        bundle.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(texts)));
        return bundle;
    }

    private void grant(boolean granted) {
        // The application shadow decides what the permission check returns; denying also takes
        // back an earlier grant.
        if (granted) shadowOf(activity.getApplication()).grantPermissions(AUDIO);
        else shadowOf(activity.getApplication()).denyPermissions(AUDIO);
    }

    @Test
    public void listenDictatesInTheLocaleUntilStop() {
        grant(true);
        DartSide.Reply listen = call("listen", "it-IT");
        // The locale passed to "listen" reaches the recognizer intent as EXTRA_LANGUAGE.
        assertEquals("it-IT", recognizer().getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));

        recognizer().triggerOnPartialResults(heard("latte e"));
        idle();
        // Partial text is forwarded to Dart at once as a "partial" call, without answering the
        // listen.
        assertEquals("latte e", DartSide.sent(V, "partial").get(0).args);
        recognizer().triggerOnResults(heard("latte e uova", "latte è uova"));
        recognizer().triggerOnResults(heard("due mele"));
        idle();
        // Two final results have arrived, yet the reply is still pending; only the end of the
        // session answers it.
        assertFalse("dictation goes on until stop", listen.done);

        DartSide.Reply stop = call("stop", null);
        // "stop" is answered with null at once, while the listen reply waits for the service to
        // close the session.
        assertNull(stop.get());
        // The service ends the stopped session with no further match.
        recognizer().triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        idle();
        // Only each result's first alternative is kept: "latte e uova" plus "due mele", joined by
        // one space.
        assertEquals("latte e uova due mele", listen.get());
    }

    @Test
    public void permissionIsAskedThenGrantStartsAndDenialAnswersDenied() {
        grant(true);
        DartSide.Reply first = call("listen", "it-IT");
        recognizer().triggerOnResults(heard("pane"));
        idle();

        grant(false);
        DartSide.Reply listen = call("listen", "en-GB");
        // A new listen answers the pending one with what it heard, here "pane", even though the
        // new one must then wait for the permission.
        assertEquals("pane", first.get());
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // 8 is the request code for the audio permission; the grant below is delivered with the
        // same code.
        assertEquals(8, asked.requestCode);
        assertEquals(Arrays.asList(AUDIO), Arrays.asList(asked.requestedPermissions));
        assertEquals("not restarted before the grant", "it-IT",
                recognizer().getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));

        // The app's permission state is set to granted along with the callback's result, so the
        // two agree.
        grant(true);
        activity.onRequestPermissionsResult(8, AUDIO, new int[] {PackageManager.PERMISSION_GRANTED});
        idle();
        assertEquals("en-GB", recognizer().getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        // Nothing was heard since the grant: the old session's text is not handed on.
        DartSide.Reply again = call("listen", "en-GB");
        // The listen that waited for the grant is answered with null by the next listen, since its
        // session heard nothing.
        assertNull(listen.get());
        assertNull(call("stop", null).get());
        recognizer().triggerOnResults(heard("buy some bread"));
        idle();
        // A final result that arrives after stop is still added to the answer.
        assertEquals("buy some bread", again.get());

        grant(false);
        DartSide.Reply denied = call("listen", "en-GB");
        activity.onRequestPermissionsResult(8, AUDIO, new int[] {PackageManager.PERMISSION_DENIED});
        idle();
        // A denied result fails the waiting listen with error code "denied".
        assertEquals("denied", denied.errorCode);

        // A dismissed dialog gives no results at all: that is a denial too.
        DartSide.Reply dismissed = call("listen", null);
        // Empty permission and result arrays count as a denial.
        activity.onRequestPermissionsResult(8, new String[0], new int[0]);
        idle();
        assertEquals("denied", dismissed.errorCode);
    }

    @Test
    public void secondListenAnswersTheFirstAndStartsAfresh() {
        grant(true);
        DartSide.Reply first = call("listen", "it-IT");
        recognizer().triggerOnResults(heard("pane"));
        recognizer().triggerOnPartialResults(heard("bur"));
        idle();

        DartSide.Reply second = call("listen", "en-US");
        // Partial text counts toward the answer: the final "pane" plus the partial "bur".
        assertEquals("the first is answered with what was heard so far", "pane bur", first.get());
        assertFalse(second.done);
        assertEquals("en-US", recognizer().getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));

        recognizer().triggerOnResults(heard("butter"));
        call("stop", null);
        recognizer().triggerOnResults(heard("and jam"));
        idle();
        // The second answer starts empty and takes in the result delivered after stop.
        assertEquals("nothing of the first session is carried over", "butter and jam", second.get());

        // A recognition error before anything was heard fails the listen.
        DartSide.Reply third = call("listen", "en-US");
        recognizer().triggerOnError(SpeechRecognizer.ERROR_NETWORK);
        idle();
        // A recognizer error with nothing heard fails the listen with code "speech" instead of
        // answering empty text.
        assertEquals("speech", third.errorCode);
        assertTrue(third.done);
    }
}

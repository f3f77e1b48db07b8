/*
 * Builds one transcript across several recognizer sessions. onResults appends each finished
 * segment to partialResult and restarts listening, and onPartialResults sends the running text to
 * Dart. The waiting listen reply in resultHandler is answered once, through restoreText or
 * onError. stopped decides whether a finished session ends dictation or starts the next one.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import java.util.ArrayList;

import it.quavovio.app.MainActivity;

/**
 * The voice channel: "listen" dictates until "stop", answering the listen call with the whole
 * transcript. While it runs, each partial transcript goes to Dart as "partial"(text).
 */
public final class VoiceSession implements RecognitionListener {
    public final MethodChannel channel;
    public Object mainActivity;
    /** The transcript so far, handed to an earlier listen that a new listen replaces. */
    public Object pendingText;
    public Object recognizer;
    /**
     * The listen call still to be answered; it is cleared before use, so it never gets two
     * replies.
     */
    public MethodChannelResult resultHandler;
    public String locale;
    /** The finished segments of the transcript. */
    public String partialResult = "";
    public boolean stopped;

    public VoiceSession(MainActivity activity, MethodChannel channel) {
        this.mainActivity = activity;
        this.channel = channel;
        channel.setHandler(new TaskRouter(24, this));
    }

    /** Answers the waiting listen, if any, with text. */
    public void restoreText(String text) {
        MethodChannelResult handler = resultHandler;
        if (handler != null) {
            resultHandler = null;
            handler.success(text);
        }
    }

    public void startListening() {
        SpeechRecognizer speech = (SpeechRecognizer) recognizer;
        // The recognizer is created on first use and reused by every later session, with this
        // object as its listener.
        if (speech == null) {
            speech = SpeechRecognizer.createSpeechRecognizer((Context) mainActivity);
            speech.setRecognitionListener(this);
            recognizer = speech;
        }
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                .putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        // Without a locale the recognizer's default language applies.
        if (locale != null) intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, locale);
        speech.startListening(intent);
    }

    private String withSegment(Bundle results) {
        ArrayList<String> texts = results == null ? null : results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        String best = texts == null || texts.isEmpty() || texts.get(0) == null ? "" : texts.get(0).trim();
        // Example: partialResult "buy milk" and best " eggs " give "buy milk eggs"; an empty or
        // missing best leaves partialResult unchanged.
        if (best.isEmpty()) return partialResult;
        return partialResult.isEmpty() ? best : partialResult + " " + best;
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
        // Combines the finished segments with the live hypothesis without storing the result, so
        // partialResult grows only in onResults.
        String text = withSegment(partialResults);
        pendingText = text;
        channel.send("partial", text, null);
    }

    @Override
    public void onResults(Bundle results) {
        partialResult = withSegment(results);
        pendingText = partialResult;
        // Dictation goes on until Dart says "stop".
        if (stopped) restoreText(partialResult);
        else startListening();
    }

    @Override
    public void onError(int error) {
        // Once something has been transcribed, any error ends dictation with that text instead of
        // failing, and no new session starts.
        if (stopped || !partialResult.isEmpty()) {
            restoreText(partialResult);
            return;
        }
        MethodChannelResult handler = resultHandler;
        if (handler != null) {
            resultHandler = null;
            // Passes the platform error code both in the message text and as details; for example,
            // code 7 gives "Recognition error 7".
            handler.error("speech", "Recognition error " + error, error);
        }
    }

    /**
     * The remaining RecognitionListener events play no part in the transcript.
     */
    @Override
    public void onReadyForSpeech(Bundle params) {
    }

    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onRmsChanged(float rmsdB) {
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }
}

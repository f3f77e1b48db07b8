// Stand-in for Firebase's FirebaseMessagingService: an android Service that hands MESSAGING_EVENT and NEW_TOKEN intents to its callbacks on a worker thread.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.RemoteMessage;

public abstract class FirebaseMessagingService extends Service {
    public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

    private ExecutorService executor;

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private synchronized ExecutorService executor() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor(r -> {
                Thread t = new Thread(r, "Firebase-Messaging-Intent-Handle");
                t.setDaemon(true);
                return t;
            });
        }
        return executor;
    }

    /** Messages are handled one at a time, off the main thread; then the start is stopped. */
    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        executor().execute(() -> {
            try {
                String action = intent != null ? intent.getAction() : null;
                if (ACTION_MESSAGING_EVENT.equals(action)) {
                    onMessageReceived(new RemoteMessage(intent.getExtras()));
                } else if (ACTION_NEW_TOKEN.equals(action)) {
                    onNewToken(intent.getStringExtra("token"));
                }
            } finally {
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        synchronized (this) {
            // Queued messages still run; no new ones are taken.
            if (executor != null) executor.shutdown();
        }
        super.onDestroy();
    }
}

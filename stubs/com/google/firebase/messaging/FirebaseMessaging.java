// Stand-in for Firebase's FirebaseMessaging: a token for this install, kept in the app's prefs; no network.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.FirebaseAppProvider;

public final class FirebaseMessaging {
    private static FirebaseMessaging instance;

    public final FirebaseAppProvider app;
    /** The messaging executor: one daemon thread. */
    public final Executor initExecutor;

    private FirebaseMessaging(FirebaseAppProvider app) {
        this.app = app;
        ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "Firebase-Messaging-Init");
            t.setDaemon(true);
            return t;
        });
        this.initExecutor = executor;
    }

    public static synchronized FirebaseMessaging getInstance(FirebaseAppProvider app) {
        if (app == null) throw new NullPointerException("FirebaseApp must not be null");
        if (instance == null || instance.app != app) instance = new FirebaseMessaging(app);
        return instance;
    }

    /** The push service's package: without it no token can be had (as with FCM on a device without it). */
    public static final String PUSH_SERVICE_PACKAGE = "com.google.android.gms";

    /**
     * The install's token: read from prefs, or made once (a random UUID) and stored.
     * IOException SERVICE_NOT_AVAILABLE when the push service is not installed.
     */
    public String blockingGetToken() throws IOException {
        try {
            app.context.getPackageManager().getPackageInfo(PUSH_SERVICE_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
        SharedPreferences prefs = app.context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
        synchronized (FirebaseMessaging.class) {
            String token = prefs.getString("token", null);
            if (token == null) {
                token = UUID.randomUUID().toString();
                prefs.edit().putString("token", token).commit();
            }
            return token;
        }
    }
}

package com.brirelor.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** The host app's part in the tests: a phone's Wi-Fi and permissions, then the SDK's start. */
final class TestHost {

    static Application start() {
        Application app = RuntimeEnvironment.getApplication();
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // getTypeName() reads mTypeName, set here so the network reports "WIFI".
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        // The Wi-Fi info becomes the active network, connected and available.
        shadowOf((ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        shadowOf(app).grantPermissions("android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE",
                "android.permission.ACCESS_WIFI_STATE", "android.permission.READ_PHONE_STATE",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CALL_PHONE");
        // Runs after the network and permissions are set, so the SDK starts with them already in
        // place.
        BrireLorManager.getInstance().initBrireLorManager(app);
        return app;
    }

    /** A server of the test's own on loopback, for replies that the stand-in does not give. */
    static HttpServer serve(HttpHandler handler) throws IOException {
        // Port 0 picks any free port, and a backlog of 0 means the system default; only loopback
        // is bound.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", handler);
        server.start();
        return server;
    }

    static String baseUrl(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** An action whose callback records how it ended in outcome[0]. */
    static BrireLorAction action(final String[] outcome) {
        BrireLorAction action = new BrireLorAction();
        // outcome[0] stays null until a callback runs; a later callback overwrites an earlier one.
        action.callback = new IBrireLorActionCallback() {
            public void onBrireLorActionFinish(BrireLorAction action) {
                outcome[0] = "finished";
            }

            public void onBrireLorActionError(BrireLorAction action) {
                outcome[0] = "failed";
            }
        };
        return action;
    }

    /**
     * Idles the main looper until the condition holds, for about ten seconds at most (counted in
     * sleeps: the SDK's package reads Robolectric's clock).
     */
    static void await(Callable<Boolean> condition) throws Exception {
        // The condition is checked before each idle. After 500 failed tries (500 × 20 ms ≈ 10 s of
        // sleep, not counting idling), the next false check fails the assert.
        for (int tries = 0; !condition.call(); tries++) {
            assertTrue("timed out", tries < 500);
            // Runs what other threads posted to the main looper; under Robolectric those tasks run
            // only when the looper is idled.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}

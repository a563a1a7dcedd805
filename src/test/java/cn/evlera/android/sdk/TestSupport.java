/*
 * Gives every test the same starting state. freshSdk resets BongManager's static state and
 * Robolectric's intent queues, then returns a new CloudApiServer that all API URLs point at. The
 * sign-in helpers put a server-issued token and a bound band in place. await bridges background
 * work and the main looper. Tests call freshSdk in setUp and stop the returned server in tearDown.
 */
package cn.evlera.android.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import cn.evlera.android.sdk.config.ApiUrls;
import cn.evlera.android.sdk.model.http.auth.AuthInfo;

import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

import stub.cloud.CloudApiServer;

/** Sets the SDK up as a host app does, against the stand-in cloud API, and waits for its tasks. */
final class TestSupport {
    static final String APP_ID = "app";
    static final String APP_SECRET = "secret";
    static final String UID = "42";
    static final String MAC = "A1:B2:C3:D4:E5:F6";

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A fresh SDK: initialized, signed out, nothing listening or syncing, pointed at the server. */
    static CloudApiServer freshSdk() throws Exception {
        BongManager.initialize(app(), APP_ID, "key", APP_SECRET);
        // initialize restores saved state, so auth, listens and sync flags are cleared after it,
        // not before.
        BongManager.bongClearAuth();
        BongManager.turnOffEventListen();
        BongManager.turnOffRssitListen(app());
        // Empties both intent queues so that a test's nextCommand and getNextStoppedService see
        // only what that test caused.
        shadowOf(app()).clearStartedServices();
        while (shadowOf(app()).getNextStoppedService() != null) ;
        BongManager.setScanning(false);
        BongManager.setDataSyncing(false);
        BongManager.setAndSaveTouchInfo(null);
        // Resets the static UUIDs that an earlier test may have switched to another band type.
        BongConst.changeBongType(BongConst.TYPE_BONG_1);
        CloudApiServer server = new CloudApiServer(APP_ID, APP_SECRET);
        ApiUrls.setBaseUrl(server.baseUrl());
        return server;
    }

    /** Signs the user in with a token the server issued and binds a band to that user. */
    static void signInWithBand(CloudApiServer server, int pid) {
        AuthInfo auth = new AuthInfo(APP_ID);
        auth.accessToken = server.issueToken(UID);
        auth.uid = UID;
        BongManager.setAndSaveAuthInfo(auth);
        // The address is bound in lowercase without colons, and a refresh is expected to return it
        // as MAC.
        server.bindBand(UID, "a1b2c3d4e5f6", pid);
    }

    /** Signs in with a bound band and refreshes its address, as the SDK does before Bluetooth work. */
    static void signInAndRefresh(CloudApiServer server, int pid) {
        signInWithBand(server, pid);
        BongManager.bongRefreshMacSync();
    }

    /** Runs the main looper until done holds, while background tasks finish. */
    static void await(Callable<Boolean> done) throws Exception {
        // Polls for up to 10 seconds. Each round runs the main looper, where posted results land,
        // then sleeps 5 ms so background threads can finish.
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }
}

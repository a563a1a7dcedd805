/*
 * Checks the address refresh against a new CloudApiServer in each test: synchronous and
 * asynchronous refresh, the errors when there is no session or no bound band, switching server
 * environment, and what makes a session valid. Asynchronous results arrive on the main looper, so
 * those tests wait with TestSupport.await, which idles it.
 */
package cn.evlera.android.sdk;

import static cn.evlera.android.sdk.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.evlera.android.sdk.config.ApiUrls;
import cn.evlera.android.sdk.config.Environment;
import cn.evlera.android.sdk.model.bong.BongType;
import cn.evlera.android.sdk.model.http.ErrorInfo;
import cn.evlera.android.sdk.model.http.auth.AuthInfo;
import cn.evlera.android.sdk.model.http.mac.MacUiListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.cloud.CloudApiServer;

/** The band's address, the server and the session. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    CloudApiServer server;
    boolean macOk;
    ErrorInfo macError;

    final MacUiListener listener = new MacUiListener() {
        public void onSucess() { macOk = true; }
        public void onError(ErrorInfo e) { macError = e; }
    };

    @Before
    public void setUp() throws Exception {
        server = TestSupport.freshSdk();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void refreshStoresTheMacAndSwitchesToTheBandsUuids() {
        TestSupport.signInWithBand(server, BongConst.PID_INT_X);
        // The server stores the address as a1b2c3d4e5f6. The refresh is expected to return it as
        // TestSupport.MAC, A1:B2:C3:D4:E5:F6, and to switch the static UUID fields to the bongx
        // set.
        assertTrue(BongManager.bongRefreshMacSync());
        assertEquals(TestSupport.MAC, BongManager.getUserMac());
        assertEquals(BongType.bongx, BongManager.getBongType());
        assertEquals(BongConst.UUID_X_SERVICE, BongConst.UUID_ser_2_bong);
        assertEquals(BongConst.UUID_X_CHAR_SEND, BongConst.UUID_cha_2_bong);
        assertEquals(BongConst.UUID_X_CHAR_RECEIVE, BongConst.UUID_cha_2_app);
    }

    @Test
    public void asyncRefreshReportsToTheListener() throws Exception {
        TestSupport.signInWithBand(server, BongConst.PID_INT_2);
        BongManager.bongRefreshMacAsync(listener);
        // The listener is called from the main looper, so await must keep idling it until the flag
        // turns true.
        await(() -> macOk);
        assertEquals(TestSupport.MAC, BongManager.getUserMac());
    }

    @Test
    public void refreshWithoutBandOrSessionIsAnError() throws Exception {
        // First case: there is no token at all, because freshSdk cleared auth.
        BongManager.bongRefreshMacAsync(listener);
        await(() -> macError != null);

        macError = null;
        AuthInfo auth = new AuthInfo(TestSupport.APP_ID);
        auth.accessToken = server.issueToken(TestSupport.UID);
        auth.uid = TestSupport.UID;
        // Second case: the session is valid, but the server has no band bound to this uid.
        BongManager.setAndSaveAuthInfo(auth);
        BongManager.bongRefreshMacAsync(listener);
        await(() -> macError != null);
        assertFalse(macOk);
        assertNull(BongManager.getUserMac());
    }

    @Test
    public void environmentMovesEveryUrlAndNullChangesNothing() {
        BongManager.setEnvironment(Environment.Daily);
        // Every URL must start with the Daily host followed by a slash.
        for (String url : new String[]{ApiUrls.authorizeUrl, ApiUrls.tokenUrl, ApiUrls.macUrl, ApiUrls.uploadUrl}) {
            assertTrue(url, url.startsWith(Environment.Daily.getHostUrl() + "/"));
        }
        String mac = ApiUrls.macUrl;
        // null is expected to be ignored, leaving both the URLs and the environment unchanged.
        BongManager.setEnvironment(null);
        assertEquals(mac, ApiUrls.macUrl);
        assertEquals(Environment.Daily, BongManager.getEnvironment());
        // ApiUrls and the environment are static, so the test puts them back to Product for the
        // tests that follow.
        BongManager.setEnvironment(Environment.Product);
    }

    @Test
    public void sessionNeedsTokenAndUidAndClearingIsSaved() {
        AuthInfo auth = new AuthInfo(TestSupport.APP_ID);
        auth.accessToken = "t";
        // A token without a uid is not a valid session.
        BongManager.setAndSaveAuthInfo(auth);
        assertFalse(BongManager.isSessionValid());

        TestSupport.signInAndRefresh(server, BongConst.PID_INT_1);
        assertTrue(BongManager.isSessionValid());

        BongManager.bongClearAuth();
        // Initializing again reloads saved state, which shows that the clear was saved and not
        // only applied in memory. The user object is kept.
        BongManager.initialize(TestSupport.app(), TestSupport.APP_ID);
        assertFalse(BongManager.isSessionValid());
        assertNull(BongManager.getAccessToken());
        assertNull(BongManager.getUserMac());
        assertNotNull(BongManager.getBongUser());
    }
}

package cn.evlera.android.sdk;

import static cn.evlera.android.sdk.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.evlera.android.sdk.config.ApiUrls;
import cn.evlera.android.sdk.model.http.auth.AuthError;
import cn.evlera.android.sdk.model.http.auth.AuthInfo;
import cn.evlera.android.sdk.model.http.auth.AuthUiListener;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stub.cloud.CloudApiServer;

/** Sign-in through the authorize page, and its error paths. */
@RunWith(RobolectricTestRunner.class)
public class AuthTest {
    CloudApiServer server;
    AuthInfo signedIn;
    AuthError error;
    boolean cancelled;
    AuthActivity activity;
    WebView webView;

    final AuthUiListener listener = new AuthUiListener() {
        public void onSucess(AuthInfo info) { signedIn = info; }
        public void onError(AuthError e) { error = e; }
        public void onCancel() { cancelled = true; }
    };

    @Before
    public void setUp() throws Exception {
        server = TestSupport.freshSdk();
        BongManager.bongAuth(TestSupport.app(), "s1", listener);
        Intent intent = shadowOf(TestSupport.app()).getNextStartedActivity();
        activity = Robolectric.buildActivity(AuthActivity.class, intent).setup().get();
        ViewGroup main = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        webView = (WebView) main.getChildAt(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    void redirect(String query) {
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://litesuits.com/?" + query);
    }

    @Test
    public void signInSavesTheTokenAndTheBand() throws Exception {
        Uri page = Uri.parse(shadowOf(webView).getLastLoadedUrl());
        assertEquals(ApiUrls.authorizeUrl, page.getScheme() + "://" + page.getAuthority() + page.getPath());
        assertEquals("code", page.getQueryParameter("response_type"));
        assertEquals("app", page.getQueryParameter("client_id"));
        assertEquals("http://litesuits.com", page.getQueryParameter("redirect_uri"));
        assertEquals("s1", page.getQueryParameter("state"));

        server.bindBand(TestSupport.UID, "a1b2c3d4e5f6", 101001);
        redirect("code=" + server.issueCode(TestSupport.UID) + "&state=s1");
        await(() -> signedIn != null);

        assertEquals(TestSupport.UID, signedIn.uid);
        assertEquals(signedIn.accessToken, BongManager.getAccessToken());
        assertTrue(BongManager.isSessionValid());
        assertEquals(TestSupport.MAC, BongManager.getUserMac());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void redirectWithoutCodeAlertsThenReportsError() {
        redirect("state=s1");
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AuthError.ERROR_CODE, error.code);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closeButtonAndBackCancel() {
        ((ViewGroup) webView.getParent()).getChildAt(1).performClick();
        assertTrue(cancelled);
        assertTrue(activity.isFinishing());

        cancelled = false;
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(cancelled);
    }

    @Test
    public void failedPageTitleReportsError() {
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "授权失败");
        assertEquals(AuthError.ERROR_CODE, error.code);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void silentServerReportsTokenError() throws Exception {
        server.stop();
        redirect("code=c1&state=s1");
        await(() -> error != null);
        assertEquals(AuthError.ERROR_TOKEN, error.code);
    }

    @Test
    public void errorObjectInsteadOfATokenReportsTokenError() throws Exception {
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        refusing.createContext("/", exchange -> {
            byte[] reply = "{\"error\":\"invalid_grant\"}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        refusing.start();
        ApiUrls.setBaseUrl("http://127.0.0.1:" + refusing.getAddress().getPort());
        redirect("code=expired&state=s1");
        await(() -> error != null || signedIn != null);
        refusing.stop(0);
        assertEquals(AuthError.ERROR_TOKEN, error.code);
        assertFalse(BongManager.isSessionValid());
    }
}

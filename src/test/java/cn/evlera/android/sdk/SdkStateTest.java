/*
 * Checks that BongManager keeps the user, auth and touch-vibrate setting across a second
 * initialize, and that unitialize clears the user and session while the vibrate setting survives.
 */
package cn.evlera.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import cn.evlera.android.sdk.model.http.auth.AuthInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The SDK keeps its state across initialize calls, and unitialize clears auth and user. */
@RunWith(RobolectricTestRunner.class)
public class SdkStateTest {

    @Test
    public void stateIsSavedRestoredAndCleared() {
        Context context = RuntimeEnvironment.getApplication();
        BongManager.initialize(context, "app", "key", "secret");
        BongManager.setAndSaveBongUser(new BongUser().setName("ann").setBongMac("A1:B2:C3:D4:E5:F6"));
        AuthInfo auth = new AuthInfo("app");
        auth.accessToken = "token";
        auth.uid = "42";
        BongManager.setAndSaveAuthInfo(auth);
        BongManager.setTouchVibrate(false);

        // Initializing again with only the app id restores the saved user, auth and vibrate flag
        // but not the app key, so getAppKey is null.
        BongManager.initialize(context, "app");
        assertEquals("ann", BongManager.getBongUser().getName());
        assertEquals("A1:B2:C3:D4:E5:F6", BongManager.getUserMac());
        assertEquals("token", BongManager.getAccessToken());
        assertEquals("42", BongManager.getUid());
        assertFalse(BongManager.isTouchVibrate());
        assertNull(BongManager.getAppKey());

        BongManager.unitialize();
        // After unitialize, the key passed here is used, while the saved address and session are
        // gone.
        BongManager.initialize(context, "app", "key");
        assertEquals("key", BongManager.getAppKey());
        assertNull(BongManager.getUserMac());
        assertFalse(BongManager.isSessionValid());
        assertFalse(BongManager.isTouchVibrate());
    }
}

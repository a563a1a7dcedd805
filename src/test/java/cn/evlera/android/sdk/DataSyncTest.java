package cn.evlera.android.sdk;

import static cn.evlera.android.sdk.TestSupport.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import cn.evlera.android.sdk.model.http.data.DataSyncError;
import cn.evlera.android.sdk.model.http.data.DataSyncState;
import cn.evlera.android.sdk.model.http.data.DataSyncUiListener;
import cn.evlera.android.sdk.model.http.data.ErrorType;
import cn.evlera.android.sdk.utils.BongUtils;
import cn.evlera.android.sdk.utils.HexUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import stub.cloud.CloudApiServer;

/** The band's records are synced over Bluetooth and uploaded to the cloud. */
@RunWith(RobolectricTestRunner.class)
public class DataSyncTest {
    static final byte[] END = "end".getBytes();
    CloudApiServer server;
    final List<DataSyncState> states = new ArrayList<>();
    final List<Object> outcomes = new ArrayList<>();

    final DataSyncUiListener listener = new DataSyncUiListener() {
        public void onStateChanged(DataSyncState state) { states.add(state); }
        public void onError(DataSyncError error) { outcomes.add(error.code); }
        public void onSucess() { outcomes.add("success"); }
    };

    @Before
    public void setUp() throws Exception {
        server = TestSupport.freshSdk();
        TestSupport.signInAndRefresh(server, BongConst.PID_INT_1);
        network(true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static void network(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) TestSupport.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected));
    }

    void awaitOutcome() throws Exception {
        await(() -> !outcomes.isEmpty());
        assertFalse(BongManager.isDataSyncing());
    }

    @Test
    public void recordsAreCollectedUntilEndAndUploadedInPages() throws Exception {
        FakeBand band = new FakeBand(true, true);
        BongManager.bongDataSyncnizedByUpdate(listener);
        band.appearAndConnect();
        assertEquals("2000000010", HexUtil.encodeHexStr(band.writeChar.getValue()));
        assertTrue(band.notificationsOn());
        List<String> sent = new ArrayList<>();
        for (int i = 0; i < 501; i++) {
            byte[] record = BongCoderTest.record(BongCoderTest.hoursAgo(1), i % 256, 1);
            band.notify(record);
            sent.add(HexUtil.encodeHexStr(record));
        }
        band.notify(END);
        assertTrue(band.closed());
        awaitOutcome();

        assertEquals(Arrays.asList("success"), outcomes);
        assertEquals(Arrays.asList(DataSyncState.Scanning, DataSyncState.Connecting, DataSyncState.Uploading), states);
        assertEquals(sent, server.records(TestSupport.UID));
    }

    @Test
    public void byHoursWritesTheTimeCommandAndNoRecordsIsNoData() throws Exception {
        FakeBand band = new FakeBand(true, true);
        long now = System.currentTimeMillis();
        BongManager.bongDataSyncnizedByHours(listener, now, 3);
        band.appearAndConnect();
        assertArrayEquals(BongUtils.getCommondSyncByTime(now - 3 * 3600 * 1000L, now), band.writeChar.getValue());
        band.notify(END);
        awaitOutcome();
        assertEquals(Arrays.<Object>asList(ErrorType.NoData.code), outcomes);
    }

    @Test
    public void refusedUploadIsUpDataError() throws Exception {
        FakeBand band = new FakeBand(true, true);
        BongManager.getAuthInfo().accessToken = "not issued";
        BongManager.bongDataSyncnizedByTime(listener, 1, 2);
        band.appearAndConnect();
        band.notify(BongCoderTest.record(BongCoderTest.hoursAgo(1), 1, 1));
        band.notify(END);
        awaitOutcome();
        assertEquals(Arrays.<Object>asList(ErrorType.UpDataError.code), outcomes);
    }

    @Test
    public void unseenBandIsBleErrorAndAsksTheCompanionApp() throws Exception {
        BongManager.bongDataSyncnizedByUpdate(listener);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        awaitOutcome();
        assertEquals(Arrays.<Object>asList(ErrorType.BleError.code), outcomes);
        Intent command = shadowOf(TestSupport.app()).getNextStartedService();
        assertEquals("bong://command?action=sync_data", command.getDataString());
        assertEquals(BongConst.BONG_APP_PKG, command.getPackage());
    }

    @Test
    public void syncIsRefusedWhileSyncingOfflineOrUnbound() throws Exception {
        BongManager.bongDataSyncnizedByUpdate(listener);
        BongManager.bongDataSyncnizedByUpdate(listener);
        assertEquals(Arrays.<Object>asList(ErrorType.Already.code), outcomes);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertFalse(BongManager.isDataSyncing());

        network(false);
        BongManager.bongDataSyncnizedByUpdate(listener);
        network(true);
        BongManager.bongClearAuth();
        BongManager.bongDataSyncnizedByUpdate(listener);
        assertEquals(Arrays.<Object>asList(ErrorType.Already.code, ErrorType.BleError.code,
                ErrorType.NetworkUnconnected.code, ErrorType.UnbindError.code), outcomes);
        assertFalse(BongManager.isDataSyncing());
    }
}

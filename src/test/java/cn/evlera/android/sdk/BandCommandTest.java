package cn.evlera.android.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.evlera.android.sdk.model.ble.ConnectState;
import cn.evlera.android.sdk.model.ble.ConnectUiListener;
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

import stub.cloud.CloudApiServer;

/** Vibrate and light, and the sensor stream, over a link to the band. */
@RunWith(RobolectricTestRunner.class)
public class BandCommandTest {
    CloudApiServer server;
    final List<Object> events = new ArrayList<>();

    final ConnectUiListener listener = new ConnectUiListener() {
        public void onSucess() { events.add("success"); }
        public void onDataReadInBackground(byte[] data) { events.add(HexUtil.encodeHexStr(data)); }
        public void onFailed(String error) { events.add("failed"); }
        public void onStateChanged(ConnectState state) { events.add(state); }
    };

    @Before
    public void setUp() throws Exception {
        server = TestSupport.freshSdk();
        TestSupport.signInAndRefresh(server, BongConst.PID_INT_2);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void vibrateAndLightWriteTheirCommandAndClose() {
        FakeBand band = new FakeBand(true, true);
        BongManager.bongVibrate(3, listener);
        assertEquals(Arrays.<Object>asList(ConnectState.Scanning), events);
        band.appearAndConnect();
        assertEquals(Arrays.<Object>asList(ConnectState.Scanning, ConnectState.Connecting, "success"), events);
        assertEquals("26ffffff2003", HexUtil.encodeHexStr(shadowOf(band.gatt).getLatestWrittenBytes()));
        assertTrue(band.closed());
        assertFalse(listener.isInConntecting());

        BongManager.bongLight(2, listener);
        band.appearAndConnect();
        assertEquals("26ffffff3002", HexUtil.encodeHexStr(shadowOf(band.gatt).getLatestWrittenBytes()));
        assertTrue(band.closed());
        idleFor(30);
        assertEquals(6, events.size());
    }

    @Test
    public void bandWithoutWriteChannelFailsAndCloses() {
        FakeBand band = new FakeBand(false, true);
        BongManager.bongVibrate(1, listener);
        band.appearAndConnect();
        assertEquals("failed", events.get(events.size() - 1));
        assertTrue(band.closed());
    }

    @Test
    public void unacknowledgedWriteTimesOut() {
        FakeBand band = new FakeBand(true, false);
        BongManager.bongLight(1, listener);
        band.appearAndConnect();
        assertFalse(events.contains("failed"));
        idleFor(11);
        assertEquals("failed", events.get(events.size() - 1));
        assertTrue(band.closed());
    }

    @Test
    public void unseenBandFailsAfterTheScanTimeout() {
        BongManager.bongVibrate(1, listener);
        idleFor(11);
        assertEquals(Arrays.<Object>asList(ConnectState.Scanning, "failed"), events);
    }

    @Test
    public void sensorStreamsUntilStoppedOnTheSameLink() {
        FakeBand band = new FakeBand(true, true);
        BongManager.bongStartSensorOutput(listener);
        band.appearAndConnect();
        assertArrayEquals(HexUtil.decodeHex("2100ff0010".toCharArray()), band.writeChar.getValue());
        assertTrue(band.notificationsOn());
        band.notify(new byte[]{1, 2, 3});
        band.notify(new byte[]{4});
        assertEquals(Arrays.<Object>asList(ConnectState.Scanning, ConnectState.Connecting, "010203", "04"), events);
        assertFalse(band.closed());

        BongManager.bongStopSensorOutput(listener);
        assertEquals("2100ff0020", HexUtil.encodeHexStr(shadowOf(band.gatt).getLatestWrittenBytes()));
        assertTrue(band.closed());
        assertEquals("success", events.get(events.size() - 1));
        idleFor(30);
        assertEquals(5, events.size());
    }
}

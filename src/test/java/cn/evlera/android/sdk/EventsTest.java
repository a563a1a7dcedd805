/*
 * Drives the SDK's touch, signal-strength and companion-app paths end to end under Robolectric and
 * checks what reaches three listeners. Each test starts from TestSupport.freshSdk with a band
 * bound and its address refreshed. It then turns a listen mode on and either runs the BlueService
 * the SDK asked Android to start and feeds it scan records through FakeBand, or broadcasts what
 * the companion app would send. Intents the SDK starts are read back from the shadow application
 * in the order they were queued, so each test must consume them in that order. Broadcasts and
 * posted work run only when the main looper is idled.
 */
package cn.evlera.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;

import cn.evlera.android.sdk.event.DataEvent;
import cn.evlera.android.sdk.event.DataEventListener;
import cn.evlera.android.sdk.event.RssiListener;
import cn.evlera.android.sdk.event.TouchEvent;
import cn.evlera.android.sdk.event.TouchEventListener;
import cn.evlera.android.sdk.event.TouchType;
import cn.evlera.android.sdk.model.TouchInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import stub.cloud.CloudApiServer;

/** Touches, signal strength, and commands to and events from the companion app. */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {
    CloudApiServer server;
    /**
     * Every listener callback appends a label here, so one string comparison checks both which
     * listeners fired and their order across touch and signal-strength events.
     */
    final List<String> heard = new ArrayList<>();
    /**
     * Keeps the TouchEvent objects in arrival order, so touches.get(2) is the third event heard by
     * either touch callback.
     */
    final List<TouchEvent> touches = new ArrayList<>();
    DataEvent data;

    final TouchEventListener touchListener = new TouchEventListener() {
        public void onTouch(TouchEvent e) { touches.add(e); heard.add("touch"); }
        public void onLongTouch(TouchEvent e) { touches.add(e); heard.add("long"); }
    };
    final RssiListener rssiListener = rssi -> heard.add("rssi " + rssi);
    /**
     * Holds only the most recent DataEvent, because each later event overwrites it.
     */
    final DataEventListener dataListener = e -> data = e;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.freshSdk();
        // Binds a PID_INT_2 band and refreshes its address before any test turns listening on.
        // bongXTouchAreaComesFromByte21 signs in again to switch to PID_INT_X.
        TestSupport.signInAndRefresh(server, BongConst.PID_INT_2);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static void idle() {
        // Robolectric queues posted runnables and broadcasts on the main looper, and nothing
        // queued runs until this is called.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent nextCommand() {
        // Pops the next intent from the shadow's queue of started services, which holds both
        // BlueService starts and commands for the companion app. It returns null when the queue is
        // empty.
        return shadowOf(TestSupport.app()).getNextStartedService();
    }

    /** Runs the BlueService that the SDK asked Android to start. */
    static ServiceController<BlueService> runService() {
        Intent intent = nextCommand();
        // Fails here if the next queued intent is a companion-app command rather than the service
        // start.
        assertEquals(BlueService.class.getName(), intent.getComponent().getClassName());
        // Robolectric records startService calls but does not run the service, so the test builds
        // it from the captured intent and delivers onCreate and onStartCommand with start id 1
        // itself.
        return Robolectric.buildService(BlueService.class, intent).create().startCommand(0, 1);
    }

    static byte[] bong2Record(int flags) {
        // Only byte 28 is set. The first test shows flag 4 arriving as EVENT_YES_TOUCH and flag 2
        // as EVENT_YES_LONG_TOUCH.
        byte[] record = new byte[30];
        record[28] = (byte) flags;
        return record;
    }

    static long vibrated() {
        return shadowOf((Vibrator) TestSupport.app().getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
    }

    /** What the companion app broadcasts to the host app. */
    static void companionEvent(int type, String mac) {
        // Every event carries rssi -70, time 7 and X, Y, Z of 1, 2 and 3, which is where the -70
        // in heard and the values checked on data come from.
        TestSupport.app().sendBroadcast(new Intent(BongConst.ACTION_EVENT).putExtra("envenType", type)
                .putExtra("deviceMac", mac).putExtra("rssi", -70).putExtra("time", 7L)
                .putExtra("X", 1).putExtra("Y", 2).putExtra("Z", 3));
        idle();
    }

    @Test
    public void touchesOfTheUsersBandReachTheListenerAndVibrate() {
        BongManager.turnOnTouchEventListen(TestSupport.app(), touchListener);
        ServiceController<BlueService> service = runService();
        assertTrue(BongManager.isScanning());
        FakeBand band = new FakeBand(true, true);
        // Names the shadow device so the test can check that touch events report that name.
        shadowOf(band.device).setName("bong2");

        BongManager.setTouchVibrate(false);
        // With vibration off, this touch is still heard but must leave the vibrator at 0.
        band.advertise(-55, bong2Record(4));
        idle();
        assertEquals(0, vibrated());
        BongManager.setTouchVibrate(true);
        // A record with byte 28 at 0 comes first so that the next 4 counts as a new touch, because
        // the rising-edge test shows that repeated records do not fire again.
        band.advertise(-55, bong2Record(0));
        band.advertise(-55, bong2Record(4));
        idle();
        assertEquals(15, vibrated());
        band.advertise(-55, bong2Record(2));
        idle();
        assertEquals(115, vibrated());

        // Three events: the touch with vibration off, the touch after the 0 record, and the long
        // touch. The 0 record itself is silent.
        assertEquals("[touch, touch, long]", heard.toString());
        TouchEvent touch = touches.get(0);
        assertEquals(BongConst.EVENT_YES_TOUCH, touch.getType());
        assertEquals("bong2", touch.getDeviceName());
        assertEquals(TestSupport.MAC, touch.getDeviceMac());
        assertEquals(-55, touch.getRssi());
        assertEquals(BongConst.EVENT_YES_LONG_TOUCH, touches.get(2).getType());

        // Turning off only asks Android to stop the service, and Robolectric does not destroy it.
        // The test therefore calls destroy to run onDestroy, after which scanning must be off and
        // no LE scan callback may be left registered.
        BongManager.turnOffTouchEventListen(TestSupport.app());
        assertEquals(BlueService.class.getName(), shadowOf(TestSupport.app()).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        assertFalse(BongManager.isScanning());
        assertTrue(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().isEmpty());
    }

    @Test
    public void scanStartsWhenBluetoothIsBackOn() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // With the adapter off and background BLE scanning unavailable, the service cannot scan
        // when it first starts.
        shadowOf(adapter).setEnabled(false);
        shadowOf(adapter).setBleScanAlwaysAvailable(false);
        BongManager.turnOnTouchEventListen(TestSupport.app(), touchListener);
        ServiceController<BlueService> service = runService();
        assertFalse(BongManager.isScanning());
        shadowOf(adapter).setEnabled(true);
        // A second onStartCommand, with start id 2, makes the service try again. The scan must now
        // begin with exactly one callback, not a duplicate.
        service.startCommand(0, 2);
        assertTrue(BongManager.isScanning());
        assertEquals(1, shadowOf(adapter).getLeScanCallbacks().size());
    }

    @Test
    public void touchesCountOnlyOnTheRisingEdgeOfByte28() {
        BongManager.turnOnTouchEventListen(TestSupport.app(), touchListener);
        runService();
        FakeBand band = new FakeBand(true, true);
        // The expected list fits firing whenever byte 28 differs from the previous record and has
        // the 4 bit (touch, checked first) or else the 2 bit (long): 4 touch, 4 nothing, 0
        // nothing, 2 long, 2 nothing, 6 touch, 0 nothing, 5 touch, 4 touch, 1 nothing, 3 long.
        for (int flags : new int[]{4, 4, 0, 2, 2, 6, 0, 5, 4, 1, 3}) {
            band.advertise(-50, bong2Record(flags));
        }
        idle();
        assertEquals("[touch, long, touch, touch, touch, long]", heard.toString());
    }

    @Test
    public void bongXTouchAreaComesFromByte21() {
        // Signs in again over setUp's PID_INT_2 binding so that the band is treated as PID_INT_X
        // before listening starts.
        TestSupport.signInAndRefresh(server, BongConst.PID_INT_X);
        BongManager.turnOnTouchEventListen(TestSupport.app(), touchListener);
        runService();
        // The record is 22 bytes, just long enough to hold byte 21, where this band type's touch
        // area is expected.
        byte[] record = new byte[22];
        record[21] = BongConst.TRIGER_TOP;
        new FakeBand(true, true).advertise(-40, record);
        idle();
        assertEquals(TouchType.Top, touches.get(0).getTouchType());
    }

    @Test
    public void otherDevicesAndSwitchedOffTouchReachNobody() {
        BongManager.turnOnTouchEventListen(TestSupport.app(), touchListener);
        runService();
        // getSingleLeScanCallback fails unless exactly one scan is registered.
        BluetoothAdapter.LeScanCallback scan = shadowOf(BluetoothAdapter.getDefaultAdapter()).getSingleLeScanCallback();
        // This record would be a touch, but it comes from an address other than TestSupport.MAC,
        // so only the address keeps it from the listener.
        scan.onLeScan(org.robolectric.shadows.ShadowBluetoothDevice.newInstance("00:11:22:33:44:55"), -50, bong2Record(4));
        TouchInfo off = new TouchInfo();
        off.setTouchOpen(false);
        // Saving touch info with touch closed must silence the user's own band as well.
        BongManager.setAndSaveTouchInfo(off);
        new FakeBand(true, true).advertise(-50, bong2Record(4));
        idle();
        assertTrue(heard.isEmpty());
    }

    @Test
    public void rssiIsAskedOfTheCompanionAppAndHeard() {
        BongManager.turnOnTouchEventListen(TestSupport.app(), touchListener);
        runService();
        BongManager.turnOnRssitListen(TestSupport.app(), rssiListener);
        // Discards the intent queued ahead of the rssi_get command so that the next call returns
        // the command.
        nextCommand();
        Intent ask = nextCommand();
        assertEquals(BongConst.ACTION_COMMAND, ask.getAction());
        assertEquals(BongConst.BONG_APP_PKG, ask.getPackage());
        assertEquals("bong://command?action=rssi_get", ask.getDataString());

        // This is the companion app's answer, and its rssi of -70 must reach the signal-strength
        // listener.
        companionEvent(BongConst.EVENT_RSSI, TestSupport.MAC);
        new FakeBand(true, true).advertise(-45, bong2Record(4));
        idle();
        // The -70 comes from the broadcast. The scan record then gives a touch followed by its own
        // rssi of -45.
        assertEquals("[rssi -70, touch, rssi -45]", heard.toString());

        BongManager.turnOffRssitListen(TestSupport.app());
        assertEquals("bong://command?action=rssi_get_stop", nextCommand().getDataString());
        // The service is stopped only when both the touch listen and the signal-strength listen
        // are off, whichever of the two is turned off last.
        assertNull(shadowOf(TestSupport.app()).getNextStoppedService());
        BongManager.turnOnRssitListen(TestSupport.app(), rssiListener);
        BongManager.turnOffTouchEventListen(TestSupport.app());
        assertNull(shadowOf(TestSupport.app()).getNextStoppedService());
        BongManager.turnOffRssitListen(TestSupport.app());
        assertEquals(BlueService.class.getName(), shadowOf(TestSupport.app()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void commandsGoToTheCompanionApp() {
        // This form takes no Context and is expected to queue the /event command before the four
        // commands below.
        BongManager.turnOnEventListen(dataListener, touchListener);
        assertTrue(BongManager.isEventListenTurnOn());
        BongManager.bongStartSensorOutput();
        BongManager.bongStopSensorOutput();
        BongManager.bongVibrate();
        BongManager.bongLight();
        // Commands are read back in the order they were sent. Each has the same sign, appid and
        // appkey extras and appid=app in its data.
        for (String path : new String[]{"/event", "/startSensor", "/stopSensor", "/vibrate", "/light"}) {
            Intent command = nextCommand();
            assertEquals(BongConst.ACTION_COMMAND, command.getAction());
            assertEquals(BongConst.BONG_APP_PKG, command.getPackage());
            assertEquals("bong://command" + path + "?appid=app", command.getDataString());
            assertEquals("hello bong", command.getStringExtra("sign"));
            assertEquals("app", command.getStringExtra("appid"));
            assertEquals("key", command.getStringExtra("appkey"));
        }
        // Turning off is expected to drop both listeners, not only the flag.
        BongManager.turnOffEventListen();
        assertFalse(BongManager.isEventListenTurnOn());
        assertNull(BongManager.getTouchEventListener());
        assertNull(BongManager.getDataEventListener());
    }

    @Test
    public void companionEventsReachTheListenersWhileEventListening() {
        companionEvent(BongConst.EVENT_YES_TOUCH, TestSupport.MAC);
        assertTrue(heard.isEmpty());

        BongManager.turnOnEventListen(dataListener, touchListener);
        BongManager.turnOnRssitListen(TestSupport.app(), rssiListener);
        companionEvent(BongConst.EVENT_YES_TOUCH, TestSupport.MAC);
        companionEvent(BongConst.EVENT_YES_LONG_TOUCH, TestSupport.MAC);
        companionEvent(BongConst.EVENT_DATA_XYZ, TestSupport.MAC);
        // An event from another address is expected to be ignored.
        companionEvent(BongConst.EVENT_YES_TOUCH, "00:11:22:33:44:55");
        // A command-action broadcast that carries event extras must not be treated as an event.
        TestSupport.app().sendBroadcast(new Intent(BongConst.ACTION_COMMAND)
                .putExtra("action", "is_connected").putExtra("is_connected", true)
                .putExtra("envenType", BongConst.EVENT_YES_TOUCH).putExtra("deviceMac", TestSupport.MAC));
        idle();

        // Each touch from the companion app also reports its rssi of -70 after the touch. The data
        // event adds nothing to heard, and the foreign and command broadcasts are ignored.
        assertEquals("[touch, rssi -70, long, rssi -70]", heard.toString());
        assertEquals(7L, touches.get(0).getTime());
        assertEquals(7L, data.getTime());
        assertEquals(1, data.getX());
        assertEquals(2, data.getY());
        assertEquals(3, data.getZ());
    }
}

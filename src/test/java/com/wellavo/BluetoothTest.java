/*
 * Drives NativeBlePrintModule and BluetoothEventReceiver against Robolectric's shadow Bluetooth
 * adapter. Before each test the app starts anew and two remote devices are made, with names set
 * through their shadows. Results come back either through callbacks and promises handed to the
 * module, or as BleStatus events read from the log by Js.events.
 */
package com.wellavo;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BluetoothTest {

    /**
     * The text each device found during a scan logs as a BleStatus event.
     */
    private static final String PRINTER_FOUND = "{device_state=device_found, mac=00:11:22:33:44:55, name=HM-A300}";
    private static final String SCALE_FOUND = "{device_state=device_found, mac=66:77:88:99:AA:BB, name=N41}";

    private NativeBlePrintModule module;
    private BluetoothAdapter adapter;
    private BluetoothDevice printer;
    private BluetoothDevice scale;

    @Before
    public void startApp() {
        Js.start(new Intent());
        module = Js.module(NativeBlePrintModule.class);
        // Robolectric shadows this adapter, so tests can set bonded devices and read its scan
        // callbacks.
        adapter = BluetoothAdapter.getDefaultAdapter();
        printer = device("00:11:22:33:44:55", "HM-A300");
        scale = device("66:77:88:99:AA:BB", "N41");
    }

    @Test
    public void switchesAdapterOnAndOff() {
        List<Object> enabled = new ArrayList<>();
        module.openBle();
        // isEnabled answers through a callback whose first argument is the flag, so the list
        // should read true after openBle and false after closeBle.
        module.isEnabled(args -> enabled.add(args[0]));
        module.closeBle();
        module.isEnabled(args -> enabled.add(args[0]));

        assertEquals(asList(true, false), enabled);
    }

    @Test
    public void listsBondedDevicesAsJson() throws Exception {
        // With no bonded devices the promise still resolves, with an empty JSON array.
        assertEquals("[]", pairedDevices());

        // A LinkedHashSet keeps the printer ahead of the scale, which fixes the order of the
        // expected JSON.
        shadowOf(adapter).setBondedDevices(new LinkedHashSet<>(asList(printer, scale)));
        assertEquals("[{\"name\":\"HM-A300\",\"mac\":\"00:11:22:33:44:55\"},"
                + "{\"name\":\"N41\",\"mac\":\"66:77:88:99:AA:BB\"}]", pairedDevices());
    }

    @Test
    public void reportsEachFoundDeviceUntilScanStops() {
        module.scanDevices();
        // scanDevices registers an LE scan callback with the adapter; the test calls it directly
        // to play two devices being found, with signal strengths of -40 and -60 and empty scan
        // records.
        BluetoothAdapter.LeScanCallback scan = shadowOf(adapter).getLeScanCallbacks().iterator().next();
        scan.onLeScan(printer, -40, new byte[0]);
        scan.onLeScan(scale, -60, new byte[0]);
        module.stopScanDevices();

        assertEquals(asList(PRINTER_FOUND, SCALE_FOUND), Js.events("BleStatus"));
        // Stopping the scan must unregister the callback, not just stop reporting.
        assertEquals(0, shadowOf(adapter).getLeScanCallbacks().size());
    }

    @Test
    public void tellsAdapterAndConnectionChanges() {
        broadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        // Turning off is a passing state and sends nothing, so five broadcasts give the four
        // events expected below.
        broadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_TURNING_OFF));
        broadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        broadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, printer));
        broadcast(new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, scale));

        assertEquals(asList("{device_state=ble_on}", "{device_state=ble_off}",
                "{device_state=device_connected, mac=00:11:22:33:44:55, name=HM-A300}",
                "{device_state=device_disconnected, mac=66:77:88:99:AA:BB, name=N41}"), Js.events("BleStatus"));
    }

    private BluetoothDevice device(String mac, String name) {
        // getRemoteDevice takes only a well-formed address, so the macs here must keep the colon
        // form.
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName(name);
        return device;
    }

    private String pairedDevices() throws Exception {
        Js.JsPromise promise = new Js.JsPromise();
        module.getPairedDevices(promise);
        // resolved waits up to 10 seconds and fails if the module rejects instead.
        return (String) promise.resolved();
    }

    private static void broadcast(Intent intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // Receivers run on the main looper, so it is idled before the events are read.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

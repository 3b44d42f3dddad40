/*
 * Turns each Bluetooth broadcast it receives into at most one map and emits it through the device
 * event emitter of the React context given at construction. Adapter state broadcasts count only
 * when the state is on or off. Any action other than an adapter state change is read as a device
 * broadcast, where ACL connected counts as connected and every other action as disconnected.
 */
package com.wellavo;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

/**
 * Tells JS of Bluetooth changes as BleStatus events: device_state ble_on or ble_off when the adapter
 * turns on or off, device_connected or device_disconnected with the device's mac and name.
 */
public class BluetoothEventReceiver extends BroadcastReceiver {

    private final ReactApplicationContext context;

    public BluetoothEventReceiver(ReactApplicationContext reactContext) {
        context = reactContext;
    }

    @Override
    public void onReceive(Context c, Intent intent) {
        WritableMap state = new WritableNativeMap();
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
            // A missing state extra falls back to ERROR, which matches neither branch below and so
            // sends nothing.
            int adapterState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            if (adapterState == BluetoothAdapter.STATE_ON) {
                state.putString("device_state", "ble_on");
            } else if (adapterState == BluetoothAdapter.STATE_OFF) {
                state.putString("device_state", "ble_off");
            } else {
                // Passing states such as turning on or turning off end here with no event, so JS
                // only sees settled adapter states.
                return;
            }
        } else {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            boolean connected = BluetoothDevice.ACTION_ACL_CONNECTED.equals(intent.getAction());
            state.putString("device_state", connected ? "device_connected" : "device_disconnected");
            state.putString("mac", device.getAddress());
            state.putString("name", device.getName());
        }
        // Scan results from NativeBlePrintModule also arrive under BleStatus, so JS tells them
        // apart by device_state.
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("BleStatus", state);
    }
}

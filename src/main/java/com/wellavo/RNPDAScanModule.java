/*
 * Bridges a built-in barcode scanner to JS as "RNPDAScan". Only when Build.BRAND equals
 * DEVICE_NAME does the constructor open and configure the scanner and do openReceiver and
 * closeReceiver act; on other brands they are no-ops. openReceiver reads the broadcast action the
 * scanner is configured with, starts decoding and registers mReceiver, which forwards each barcode
 * as a "scanResult" event. closeReceiver stops decoding and unregisters.
 */
package com.wellavo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.device.ScanManager;
import android.device.scanner.configuration.Triggering;
import android.os.Build;
import android.widget.Toast;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class RNPDAScanModule extends ReactContextBaseJavaModule {

    private ReactApplicationContext mContext;

    private static final String BARCODE_STRING_TAG = "barcode_string";
    private static final int DECODE_OUTPUT_MODE_INTENT = 0;
    private static final String DEVICE_NAME = "Urovo";
    private ScanManager mScanManager = null;
    private String mDeviceBrand;
    private boolean mReceiverRegistered = false;

    public RNPDAScanModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.mContext = reactContext;

        mDeviceBrand = Build.BRAND;
        // The brand comparison is exact and case-sensitive.
        if (mDeviceBrand.equals(DEVICE_NAME)) {
            initScan();
        }
    }

    private void initScan() {
        mScanManager = new ScanManager();
        try {
            // Configuration runs only when the scanner reports closed; an already open scanner
            // keeps its current output and trigger settings.
            boolean state = mScanManager.getScannerState();
            if (!state) {
                boolean opened = mScanManager.openScanner();

                // Intent output makes decoded barcodes arrive as broadcasts, which is how
                // mReceiver gets them.
                mScanManager.switchOutputMode(DECODE_OUTPUT_MODE_INTENT);

                mScanManager.setTriggerMode(Triggering.CONTINUOUS);
                mScanManager.unlockTrigger();

                // A failed open only shows a toast; exceptions are swallowed, so the module still
                // builds with a non-null mScanManager.
                if (!opened) {
                    String msg = "扫描头启动失败，请重试";
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public String getName() {
        return "RNPDAScan";
    }

    @ReactMethod
    public void openReceiver() {
        registerReceiver(true);
    }

    @ReactMethod
    public void closeReceiver() {
        registerReceiver(false);
    }

    /**
     * Runs synchronously, so JS gets the brand string as a direct return value.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public String deviceBrand() {
        return Build.BRAND;
    }

    private void registerReceiver(boolean isOn) {
        if (mDeviceBrand.equals(DEVICE_NAME)) {
            // mScanManager is null on other brands and stays null if initScan never ran.
            if (isOn && mScanManager != null) {
                IntentFilter filter = new IntentFilter();
                // the first value is the broadcast action configured on the scanner
                int[] stringParamIds = new int[]{200000, 200002};
                String[] stringParamValues = mScanManager.getParameterString(stringParamIds);
                int[] intParamIds = new int[]{70000};
                int[] intParamValues = new int[1];
                intParamValues[0] = 0;
                mScanManager.setParameterInts(intParamIds, intParamValues);
                // Falls back to "android.intent.ACTION_DECODE_DATA" when the scanner returns no
                // array or a null or empty first value.
                if (stringParamValues != null && stringParamValues[0] != null && !stringParamValues[0].equals("")) {
                    filter.addAction(stringParamValues[0]);
                } else {
                    filter.addAction("android.intent.ACTION_DECODE_DATA");
                }

                mScanManager.startDecode();
                // Calling openReceiver twice registers the same receiver twice; closeReceiver
                // releases it only while it is registered.
                getReactApplicationContext().registerReceiver(mReceiver, filter);
                mReceiverRegistered = true;
            } else {
                if (mScanManager != null && mReceiverRegistered) {
                    // Clearing the flag first means a repeated close, or a close without a prior
                    // open, does nothing.
                    mReceiverRegistered = false;
                    mScanManager.stopDecode();
                    getReactApplicationContext().unregisterReceiver(mReceiver);
                }
            }
        }
    }
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            WritableMap event = Arguments.createMap();
            // A missing extra yields null, which is sent to JS as a null scan_result.
            event.putString("scan_result", intent.getStringExtra(BARCODE_STRING_TAG));

            // Emits through the module's React context, not the Context passed to onReceive.
            sendEvent(mContext, event);
        }
    };

    private void sendEvent(ReactContext reactContext, WritableMap params) {
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("scanResult", params);
    }
}

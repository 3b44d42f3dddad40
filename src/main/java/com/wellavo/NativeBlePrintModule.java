/*
 * Exposes Bluetooth printer control to JavaScript under the module name "NativeBlePrint": reading
 * and toggling the adapter, listing bonded devices, LE scanning with results pushed as "BleStatus"
 * events, connecting to a printer and printing an image. connectBle first closes any open CPCL,
 * TSPL or ZPL helper port, then picks one command language from the device name prefix, opens that
 * port by MAC and resolves with the language name. printImage later checks which helper reports an
 * open port, in the order CPCL, TSPL, ZPL, so a successful connectBle must come before printing.
 * The adapter and the scan callback are each created on first use and then reused.
 */
package com.wellavo;

import ZPL.ZPLPrinterHelper;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import cpcl.PrinterHelper;

import java.io.File;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tspl.HPRTPrinterHelper;

public class NativeBlePrintModule extends ReactContextBaseJavaModule {

    private final ReactApplicationContext context;
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothAdapter.LeScanCallback scanCallback;
    private BluetoothEventReceiver bleListenerReceiver;

    public NativeBlePrintModule(ReactApplicationContext reactContext) {
        super(reactContext);
        context = reactContext;
        // The receiver gets adapter on/off state changes and link connect/disconnect broadcasts
        // through the React application context from the moment the module is built.
        bleListenerReceiver = new BluetoothEventReceiver(context);

        final IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        reactContext.registerReceiver(bleListenerReceiver, filter);
        Log.d("===NativeBlePrintModule", "NativeBlePrintModule");
    }
    /**
     * Caches the default adapter on first call; getDefaultAdapter returns null on a device without
     * Bluetooth, and every caller then dereferences it directly.
     */
    private BluetoothAdapter getBluetoothAdapter() {
        if (bluetoothAdapter == null) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        return bluetoothAdapter;
    }
    @Override
    public String getName() {
        return "NativeBlePrint";
    }

    /**
     * 判断蓝牙是否已打开
     */
    @ReactMethod
    public void isEnabled(Callback callback) {
        callback.invoke(getBluetoothAdapter().isEnabled());
    }
    /**
     * 打开蓝牙
     */
    @ReactMethod
    public void openBle() {
        getBluetoothAdapter().enable();
    }
    /**
     * 关闭蓝牙
     */
    @ReactMethod
    public void closeBle() {
        getBluetoothAdapter().disable();
    }
    /**
     * 链接蓝牙设备
     */
    @ReactMethod
    public void connectBle(final String config,final Promise promise){
        // The connection attempt runs on a new worker thread rather than the bridge call thread,
        // and the promise is resolved or rejected from that worker.
        Thread thread=new Thread(() -> {
            try {
                JSONObject jsonObject = new JSONObject(config);
                // optString yields "" for a missing key, so a config without "name" falls through
                // to the TSPL branch, and one without "mac" opens with an empty address.
                String name = jsonObject.optString("name");
                String mac = jsonObject.optString("mac");
                //先关闭打印机连接
                if (PrinterHelper.IsOpened()) {
                    Log.e("NativeBlePrintModule","CPCL closing");
                    PrinterHelper.PortClose();
                }
                if (HPRTPrinterHelper.IsOpened()) {
                    Log.e("NativeBlePrintModule","TSPL closing");
                    HPRTPrinterHelper.PortClose();
                }
                // The ZPL helper needs an instance for PortClose and PortOpen, while IsOpened is
                // static like the CPCL and TSPL checks.
                ZPLPrinterHelper zplPrinterHelper = ZPLPrinterHelper.getZPL(context);
                if(ZPLPrinterHelper.IsOpened()){
                    Log.e("NativeBlePrintModule","ZPL closing");
                    zplPrinterHelper.PortClose();
                }
                Log.e("NativeBlePrintModule","startConnect   " + jsonObject.toString());
                // Example: "HM300" or "D35x" opens CPCL through PortOpenBT(mac); "HT..." opens ZPL
                // with "Bluetooth,<mac>"; any other name, empty included, opens TSPL. A return of
                // 0 is the only success; the resolved string tells JS which language is live.
                if (name.startsWith("HM") || name.startsWith("BMAU") || name.startsWith("D35")) {
                    int connection = PrinterHelper.PortOpenBT(mac);
                    Log.e("NativeBlePrintModule","connection CPCL  " + connection);
                    if (connection == 0) {
                        promise.resolve("CPCL");
                        return;
                    }
                } else if(name.startsWith("HT")){
                    int connection = zplPrinterHelper.PortOpen("Bluetooth," + mac);
                    Log.e("NativeBlePrintModule","connection ZPL  " + connection);
                    if (connection == 0) {
                        promise.resolve("ZPL");
                        return;
                    }
                } else {
                    int connection = HPRTPrinterHelper.PortOpen("Bluetooth," + mac);
                    Log.e("NativeBlePrintModule","connection TSPL  " + connection);
                    if (connection == 0) {
                        promise.resolve("TSPL");
                        return;
                    }
                }
                // Reached when the chosen helper returns non-zero; no other language is tried as a
                // fallback.
                promise.reject(new Exception("连接蓝牙打印机失败"));
            } catch (Exception e) {
                Log.e("NativeBlePrintModule",e.toString());
                promise.reject(e);
            }
        });
        thread.start();
    }
    /**
     * 获取已配对设备
     */
    @ReactMethod
    public void getPairedDevices(Promise promise) {
        // Resolves a JSON string, not a native array, so JS must parse it; with no bonded devices
        // the string is "[]".
        promise.resolve(getPairedData().toString());
    }
    private JSONArray getPairedData() {
        Set<BluetoothDevice> pairedDevices = getBluetoothAdapter().getBondedDevices();
        JSONArray value = new JSONArray();
        if (pairedDevices.size() > 0) {
            for (BluetoothDevice device : pairedDevices) {
                JSONObject json = new JSONObject();
                Log.e("getPairedData", device.toString());
                try {
                    // org.json drops a key put with a null value, so a device whose name is
                    // unavailable is listed with only "mac".
                    json.put("name", device.getName());
                    json.put("mac", device.getAddress());
                    value.put(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return value;
    }
    /**
     * 开始扫描设备
     */
    @ReactMethod
    public void scanDevices() {
        Log.e("NativeBlePrintModule","scanDevices");
        // Each LE advertisement is delivered to the cached callback, which emits it to JS as a
        // "device_found" event.
        getBluetoothAdapter().startLeScan(getScanCallback(false));
    }
    @ReactMethod
    public void stopScanDevices() {
        Log.e("NativeBlePrintModule","stopScanDevices");
        // Without a callback there has never been a scan to stop, so the call is skipped.
        if (scanCallback != null) {
            getBluetoothAdapter().stopLeScan(getScanCallback(true));
        }
    }
    /**
     * The lambda captures stop on the first call only; later calls return that same instance
     * whatever argument they pass.
     */
    private BluetoothAdapter.LeScanCallback getScanCallback(final Boolean stop) {
        if (scanCallback == null) {
            scanCallback = (device, rssi, scanRecord) -> {
                Log.e("getScanCallback",device.toString());
                WritableMap state = new WritableNativeMap();
                if (stop) {
                    state.putString("device_state", "stop_scan");
                } else {
                    state.putString("device_state", "device_found");
                    state.putString("mac", device.getAddress());
                    state.putString("name", device.getName());
                }
                Log.e("device_state",state.toString());
                // JS listens for "BleStatus" on the device event emitter to receive both found
                // devices and stop notices.
                this.context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("BleStatus", state);
            };
        }
        return scanCallback;
    }

    /**
     * 打印图片
     */
    @ReactMethod
    public void printImage(final String x, final String y,final String offsetX,final String offsetY, final String copies,final String path,final Promise promise){
        Log.e("printImage",x + "  " + y + "  " + offsetX + "  " + offsetY + "  " + copies + "  " + path);
        Thread thread = new Thread(() -> {
            try {
                String copy = copies;
                int count = -1;
                    // An empty or "0" copies value is raised to "1" so at least one label prints.
                    if(TextUtils.isEmpty(copy) || "0".equals(copy)){
                        copy = "1";
                    }
                    if (PrinterHelper.IsOpened()) {
                        Log.e("printImage","CPCL");
                        //cpcl
                        int result = PrinterHelper.printAreaSize("0", "0", "0", String.valueOf((1+ Double.valueOf(offsetY)+Double.valueOf(y))*8), copy);
                        if(result == -1){
                            promise.reject(new Exception("图片超过打印最大长度限制"));
                            return;
                        }
                        // Expanded's return value becomes the count the promise resolves with.
                        count = PrinterHelper.Expanded(x,y, path);
                        PrinterHelper.Form();
                        PrinterHelper.Print();

                    }else if (HPRTPrinterHelper.IsOpened()) {
                        Log.e("printImage","TSPL");
                        //tspl
                        int result = HPRTPrinterHelper.printAreaSize(String.valueOf(Integer.valueOf(offsetX)+Integer.valueOf(x)), String.valueOf(Integer.valueOf(offsetY) + Integer.valueOf(y)));
                        if(result == -1){
                            promise.reject(new Exception("图片超过打印最大长度限制"));
                            return;
                        }
                        // CLS runs after the area is set and before the image is drawn; Print then
                        // sends the copies with a second argument of "1".
                        HPRTPrinterHelper.CLS();
                        count = HPRTPrinterHelper.printImage(x, y, path, true);
                        HPRTPrinterHelper.Print(copy, "1");
                    } else if(ZPLPrinterHelper.IsOpened()){
                        Log.e("printImage","ZPL");
                        //zpl
                        File f = new File(path);
                        // The existence check only logs; a missing file is not rejected here.
                        if(f.exists()){
                            Log.e("printImage","file exit");
                        }
                        // decodeFile returns null when the file cannot be decoded, and that null
                        // is still passed to printBitmap.
                        Bitmap m = BitmapFactory.decodeFile(path);

                        ZPLPrinterHelper zplPrinterHelper = ZPLPrinterHelper.getZPL(context);
                        // printBitmap is wrapped between start() and end() on the same helper
                        // instance.
                        zplPrinterHelper.start();
                        count = zplPrinterHelper.printBitmap(x,y,m);
                        zplPrinterHelper.end();
                        //释放bitmap资源
                        if (m != null && !m.isRecycled()) {
                            m.recycle();
                        }
                    }
                // count stays -1 when no printer is open, so that case rejects here.
                if (count >= 0) {
                    promise.resolve(count);
                } else {
                    promise.reject(new Exception("打印出错，请检查打印机是否连接"));
                }
            } catch (Exception e) {
                // Any NullPointerException in the block, not only one from a missing connection,
                // is reported as the printer being unconnected.
                if (e instanceof NullPointerException) {
                    promise.reject(new Exception("蓝牙打印机未连接"));
                } else {
                    promise.reject(e);
                }
            }
        });
        thread.start();
    }

    /**
     * Reads the MediaStore DATA column for the URI and returns "" when the resolver gives no
     * cursor or the cursor has no rows. getColumnIndexOrThrow throws IllegalArgumentException if
     * the column is absent, and the finally block closes the cursor on every path.
     */
    public static String getRealPathFromUri(final Context context, final Uri uri) {
        String result = "";
        Cursor cursor = null;
        try {
            final String[] projection = { MediaStore.Images.Media.DATA };
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (null == cursor) {
                return result;
            }
            final int columnIndex = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            if (cursor.moveToFirst()) {
                result = cursor.getString(columnIndex);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Expects options whose outWidth and outHeight are already filled in. Rounding can
     * under-shrink: 1400 into 1000 gives 1.4, rounded to 1. A zero reqWidth makes the float
     * division infinite, so Math.round yields Integer.MAX_VALUE.
     */
    public  int caculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 获取当前图片真实宽高
        final int width = options.outWidth;
        final int height = options.outHeight;
        int inSampleSize = 1;
        // Returns 1 when the image already fits. Example: 3000x1000 into 1000x1000 gives ratios 3
        // and 1, so 3.
        if (width > reqWidth || height > reqHeight) {
            // 需要压缩
            // 横向下的压缩比
            final int widthPt = Math.round((float) width / reqWidth);
            // 纵向下的压缩比
            final int heightPt = Math.round((float) height / reqHeight);
            inSampleSize = Math.max(widthPt, heightPt);
        }
        return inSampleSize;
    }


}

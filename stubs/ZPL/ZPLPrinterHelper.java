// Stand-in for HPRT's ZPL printer SDK (Bluetooth label printers, a device): no I/O; the port opens
// for "Bluetooth," and a well-formed Bluetooth address, and a label prints the decoded Bitmap.
package ZPL;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.graphics.Bitmap;

public class ZPLPrinterHelper {

    private static ZPLPrinterHelper sInstance;
    private static boolean sOpened;

    public static ZPLPrinterHelper getZPL(Context context) {
        if (sInstance == null) {
            sInstance = new ZPLPrinterHelper();
        }
        return sInstance;
    }

    public static boolean IsOpened() {
        return sOpened;
    }

    public void PortClose() {
        sOpened = false;
    }

    public int PortOpen(String portSetting) {
        sOpened = portSetting.startsWith("Bluetooth,")
                && BluetoothAdapter.checkBluetoothAddress(portSetting.substring("Bluetooth,".length()));
        return sOpened ? 0 : -1;
    }

    public void start() {
    }

    /** Gives the bytes of the Bitmap's 1-bit raster, or -1 when there is none. */
    public int printBitmap(String x, String y, Bitmap bitmap) {
        return bitmap == null ? -1 : (bitmap.getWidth() + 7) / 8 * bitmap.getHeight();
    }

    public void end() {
    }
}

// Stand-in for HPRT's CPCL printer SDK (Bluetooth label printers, a device): no I/O; the port opens
// for a well-formed Bluetooth address, and printing decodes the image file.
package cpcl;

import android.bluetooth.BluetoothAdapter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class PrinterHelper {

    /** The longest label the printer takes, in dots. */
    public static final int MAX_HEIGHT = 4000;

    private static boolean sOpened;

    public static boolean IsOpened() {
        return sOpened;
    }

    public static void PortClose() {
        sOpened = false;
    }

    public static int PortOpenBT(String mac) {
        sOpened = BluetoothAdapter.checkBluetoothAddress(mac);
        return sOpened ? 0 : -1;
    }

    public static int printAreaSize(String offset, String horizontalRes, String verticalRes, String height, String qty) {
        return Double.parseDouble(height) > MAX_HEIGHT ? -1 : 0;
    }

    /** Gives the bytes of the image's 1-bit raster, or -1 when the file is not an image. */
    public static int Expanded(String x, String y, String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        return bitmap == null ? -1 : (bitmap.getWidth() + 7) / 8 * bitmap.getHeight();
    }

    public static void Form() {
    }

    public static void Print() {
    }
}

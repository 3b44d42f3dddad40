// Stand-in for HPRT's TSPL printer SDK (Bluetooth label printers, a device): no I/O; the port opens
// for "Bluetooth," and a well-formed Bluetooth address, and printing decodes the image file.
package tspl;

import android.bluetooth.BluetoothAdapter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class HPRTPrinterHelper {

    /** The longest label the printer takes, in millimetres. */
    public static final int MAX_HEIGHT = 500;

    private static boolean sOpened;

    public static boolean IsOpened() {
        return sOpened;
    }

    public static void PortClose() {
        sOpened = false;
    }

    public static int PortOpen(String portSetting) {
        sOpened = portSetting.startsWith("Bluetooth,")
                && BluetoothAdapter.checkBluetoothAddress(portSetting.substring("Bluetooth,".length()));
        return sOpened ? 0 : -1;
    }

    public static int printAreaSize(String width, String height) {
        return Integer.parseInt(height) > MAX_HEIGHT ? -1 : 0;
    }

    public static void CLS() {
    }

    /** Gives the bytes of the image's 1-bit raster, or -1 when the file is not an image. */
    public static int printImage(String x, String y, String path, boolean compress) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        return bitmap == null ? -1 : (bitmap.getWidth() + 7) / 8 * bitmap.getHeight();
    }

    public static void Print(String copies, String sets) {
    }
}

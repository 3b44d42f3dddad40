/*
 * Sets Build.BRAND before starting the app, so that RNPDAScanModule is created for that brand. On
 * Urovo, barcodes broadcast by the played scan head reach JS as scanResult events only between
 * openReceiver and closeReceiver, and closing before opening or closing twice must not throw.
 * Other brands give no events even after openReceiver.
 */
package com.wellavo;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.os.Looper;

import com.facebook.react.bridge.ReactMethod;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RNPDAScanModuleTest {

    @Test
    public void urovoScannerSendsEachBarcodeUntilClosed() throws Exception {
        RNPDAScanModule scanner = startOn("Urovo");
        scanner.closeReceiver();
        scanner.openReceiver();
        scan("6901234567892");
        scan("SN-0042");
        scanner.closeReceiver();
        scanner.closeReceiver();
        scan("not sent");

        assertEquals(asList("{scan_result=6901234567892}", "{scan_result=SN-0042}"), Js.events("scanResult"));
        assertEquals("Urovo", scanner.deviceBrand());
        // deviceBrand must be a blocking synchronous React method, so JS gets the brand as a
        // return value rather than through a promise.
        assertTrue(RNPDAScanModule.class.getMethod("deviceBrand").getAnnotation(ReactMethod.class).isBlockingSynchronousMethod());
    }

    @Test
    public void otherBrandsListenToNoScanner() {
        startOn("samsung").openReceiver();
        scan("6901234567892");

        assertEquals(Collections.emptyList(), Js.events("scanResult"));
    }

    private static RNPDAScanModule startOn(String brand) {
        // Set before Js.start because the module is built during start and reads the brand then.
        ReflectionHelpers.setStaticField(Build.class, "BRAND", brand);
        Js.start(new Intent());
        return Js.module(RNPDAScanModule.class);
    }

    /** Plays the scan head, which broadcasts each barcode. */
    private static void scan(String barcode) {
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("android.intent.ACTION_DECODE_DATA").putExtra("barcode_string", barcode));
        shadowOf(Looper.getMainLooper()).idle();
    }
}

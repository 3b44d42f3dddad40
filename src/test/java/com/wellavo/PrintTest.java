/*
 * Exercises connectBle and printImage for three printer names, which connect as CPCL, ZPL or TSPL.
 * Setup writes a 20x8 blank PNG and a text file that is not an image into the cache directory.
 * Connects and prints go through promises, so each expected outcome is read either as a resolved
 * value or as a rejection message.
 */
package com.wellavo;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrintTest {

    private NativeBlePrintModule module;
    private String label;
    private String notAnImage;

    @Before
    public void startApp() throws Exception {
        Js.start(new Intent());
        module = Js.module(NativeBlePrintModule.class);
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File png = new File(dir, "label.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A full-quality PNG of a blank 20 by 8 bitmap, small enough to print on every
            // printer.
            Bitmap.createBitmap(20, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        label = png.getPath();
        // writeString gives back the Path, whose text is the file path printImage is handed.
        notAnImage = Files.writeString(new File(dir, "label.txt").toPath(), "not an image").toString();
    }

    @Test
    public void connectPicksPrinterLanguageByName() throws Exception {
        assertEquals("CPCL", connect("HM-A300").resolved());
        assertEquals("ZPL", connect("HT-300").resolved());
        assertEquals("TSPL", connect("N41").resolved());
    }

    @Test
    public void printsLabelOnEachPrinter() throws Exception {
        for (String name : new String[] {"HM-A300", "HT-300", "N41"}) {
            connect(name).resolved();
            assertEquals(name, 24, print("40", "1", label).resolved());
            // An empty copies string is accepted and prints the same as one copy.
            assertEquals(name, 24, print("40", "", label).resolved());
        }
    }

    @Test
    public void rejectsWhatCannotPrint() throws Exception {
        // A malformed mac makes connect reject, and then printing with nothing connected rejects
        // with the print-error message.
        assertEquals("连接蓝牙打印机失败", connect("HM-A300", "not a mac").rejection());
        assertEquals("打印出错，请检查打印机是否连接", print("40", "1", label).rejection());

        for (String name : new String[] {"HM-A300", "N41"}) {
            connect(name).resolved();
            // A height of 600 is rejected as too long; this is asserted only for these two
            // printers.
            assertEquals(name, "图片超过打印最大长度限制", print("600", "1", label).rejection());
            assertEquals(name, "打印出错，请检查打印机是否连接", print("40", "1", notAnImage).rejection());
        }
        connect("HT-300").resolved();
        // A file that does not decode as an image rejects with the print-error message here too.
        assertEquals("打印出错，请检查打印机是否连接", print("40", "1", notAnImage).rejection());
    }

    private Js.JsPromise connect(String name) {
        return connect(name, "00:11:22:33:44:55");
    }

    private Js.JsPromise connect(String name, String mac) {
        Js.JsPromise promise = new Js.JsPromise();
        module.connectBle("{\"name\":\"" + name + "\",\"mac\":\"" + mac + "\"}", promise);
        return promise;
    }

    private Js.JsPromise print(String height, String copies, String path) {
        Js.JsPromise promise = new Js.JsPromise();
        // Every argument goes as a string, as JS passes them; only height, copies and path vary in
        // these tests.
        module.printImage("60", height, "0", "0", copies, path, promise);
        return promise;
    }
}

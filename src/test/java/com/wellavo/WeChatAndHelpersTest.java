/*
 * Holds three unrelated checks. The WeChat entry is a manifest alias: the test resolves its target
 * class, creates that activity with the alias intent, and expects the intent handed to
 * WeChatModule and the activity finishing. getRealPathFromUri is read against a local content
 * provider, and the helpers caculateInSampleSize and StringUtils.equals are tried on each side of
 * their branches.
 */
package com.wellavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.theweflex.react.WeChatModule;
import com.wellavo.utils.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WeChatAndHelpersTest {

    @Test
    public void weChatEntryHandsItsIntentToWeChatAndCloses() throws Exception {
        Intent intent = new Intent().setClassName("com.wellavo", "com.wellavo.wxapi.WXEntryActivity");
        // The package manager gives the alias's targetActivity, the class that actually runs for
        // the entry.
        String target = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.targetActivity;
        // Only create is run, so the handoff and finish must both happen in onCreate.
        Activity entry = Robolectric.buildActivity(Class.forName(target).asSubclass(Activity.class), intent).create().get();

        // The very Intent object built above, not a copy, must reach WeChatModule.
        assertSame(intent, WeChatModule.handledIntent);
        assertTrue(entry.isFinishing());
    }

    @Test
    public void realPathComesFromDataColumn() {
        // Registers the provider under the authority media.test, so the Uris below resolve to it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media.test");

        assertEquals("/sdcard/DCIM/1.jpg", path("content://media.test/images/1"));
        assertEquals("/sdcard/DCIM/2.jpg", path("content://media.test/images/2"));
        // A Uri no provider answers gives an empty string, not null or a throw.
        assertEquals("", path("content://no.provider/images/1"));
    }

    @Test
    public void helpersOnEachSideOfTheirBranches() {
        Js.start(new Intent());
        NativeBlePrintModule module = Js.module(NativeBlePrintModule.class);
        // 800x600 fits within 1000x1000, so no downsampling.
        assertEquals(1, module.caculateInSampleSize(bounds(800, 600), 1000, 1000));
        // Whichever side is over decides: 3000 against a limit of 1000 gives 3, whether it is the
        // width or the height.
        assertEquals(3, module.caculateInSampleSize(bounds(3000, 1000), 1000, 1000));
        assertEquals(3, module.caculateInSampleSize(bounds(1000, 3000), 1000, 1000));

        // Comparison is by characters across types, so a StringBuilder equals a String holding the
        // same text.
        assertTrue(StringUtils.equals("HM-A300", new StringBuilder("HM-A300")));
        // Two nulls are equal, but a null and a non-null are not.
        assertTrue(StringUtils.equals(null, null));
        assertFalse(StringUtils.equals("HM-A300", "HT-300"));
        assertFalse(StringUtils.equals(null, "HT-300"));
    }

    private static String path(String uri) {
        return NativeBlePrintModule.getRealPathFromUri(RuntimeEnvironment.getApplication(), Uri.parse(uri));
    }

    /**
     * Only the sizes are set, as a bounds-only decode would leave them.
     */
    private static BitmapFactory.Options bounds(int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = width;
        options.outHeight = height;
        return options;
    }

    /** Stands in for the media store: one row a Uri, its file path in the asked column. */
    public static class MediaStoreProvider extends ContentProvider {

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // addRow needs one value per column, so this row fits only a one-column projection.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {"/sdcard/DCIM/" + uri.getLastPathSegment() + ".jpg"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}

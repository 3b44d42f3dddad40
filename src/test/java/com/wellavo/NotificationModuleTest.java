/*
 * Checks that getNotificationData gives JS the payload of the notification that opened the app
 * only once: the first call gets it, and later calls get an empty string, not null.
 */
package com.wellavo;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationModuleTest {

    @Test
    public void resolvesPayloadOfOpeningNotificationOnce() throws Exception {
        Js.start(new Intent().putExtra(MainActivity.EXTRA_NOTIFICATION_DATA, "{\"orderId\":7}"));
        assertEquals("{\"orderId\":7}", notificationData());
        assertEquals("", notificationData());

        // A new activity sets the field again from an intent without the extra, which still must
        // read as empty.
        Js.start(new Intent());
        assertEquals("", notificationData());
    }

    private static Object notificationData() throws Exception {
        Js.JsPromise promise = new Js.JsPromise();
        Js.module(NotificationModule.class).getNotificationData(promise);
        return promise.resolved();
    }
}

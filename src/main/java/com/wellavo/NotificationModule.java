/*
 * Keeps the most recent React context in a static field and gives JS a one-shot read of a pending
 * notification payload stored on the application object.
 */
package com.wellavo;

import android.text.TextUtils;

import com.wellavo.config.GlobalConfig;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import javax.annotation.Nonnull;

public class NotificationModule extends ReactContextBaseJavaModule {

    private static ReactApplicationContext context;
    public NotificationModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
        context = reactContext;
    }

    /**
     * Returns the context of the most recently constructed module, or null before any module
     * exists.
     */
    public static ReactApplicationContext getReactContextSingleton() {
        return context;
    }

    @Override
    public String getName() {
        return "DBNotification";
    }


    @ReactMethod
    public void getNotificationData(Promise promise) {
        // Reading and then clearing makes this consume-once: a second call resolves "" until new
        // data is stored.
        String data = GlobalConfig.getApplication().notificationData;
        GlobalConfig.getApplication().notificationData = null;
        if (data != null && !TextUtils.isEmpty(data)) {
            promise.resolve(data);
        } else {
            promise.resolve("");
        }
    }

}

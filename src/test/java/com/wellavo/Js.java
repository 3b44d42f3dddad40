package com.wellavo;

import static java.util.concurrent.TimeUnit.SECONDS;

import android.content.Intent;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.wellavo.rn.RNCacheViewManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** Plays the app's JS side: starts the app, takes its modules from the React context, reads its events. */
final class Js {

    static ActivityController<MainActivity> start(Intent intent) {
        // Each test is a new process of the app, with no root view cached yet.
        ReflectionHelpers.setStaticField(RNCacheViewManager.class, "mRootView", null);
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    static <T extends NativeModule> T module(Class<T> moduleClass) {
        // Valid only after start; it reads the context that NotificationModule holds.
        return NotificationModule.getReactContextSingleton().getNativeModule(moduleClass);
    }

    /** The params of each event of that name, in the order emitted. */
    static List<String> events(String eventName) {
        List<String> params = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("RCTDeviceEventEmitter")) {
            // The name must be followed by a space, so "BleStatus {device_state=ble_on}" gives
            // "{device_state=ble_on}" and a longer event name does not match.
            if (item.msg.startsWith(eventName + " ")) {
                params.add(item.msg.substring(eventName.length() + 1));
            }
        }
        return params;
    }

    static final class JsPromise extends CompletableFuture<Object> implements Promise {

        @Override
        public void resolve(Object value) {
            complete(value);
        }

        @Override
        public void reject(Throwable throwable) {
            completeExceptionally(throwable);
        }

        Object resolved() throws Exception {
            // Waits at most 10 seconds, so a promise that never settles fails with a
            // TimeoutException instead of hanging.
            return get(10, SECONDS);
        }

        String rejection() throws Exception {
            try {
                // A resolved promise fails the test, because this AssertionError is not caught
                // below; a timeout also propagates.
                throw new AssertionError("resolved " + get(10, SECONDS));
            } catch (ExecutionException e) {
                // The rejection's message, as JS would get it.
                return e.getCause().getMessage();
            }
        }
    }
}

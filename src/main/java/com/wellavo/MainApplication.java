/*
 * Keeps one ReactNativeHost for the process, whose only package is WellavoPackage. On start it
 * registers itself in GlobalConfig so code without a Context can reach it. MainActivity fills
 * notificationData from its launching intent before React starts.
 */
package com.wellavo;

import android.app.Application;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.wellavo.config.GlobalConfig;

import java.util.Collections;
import java.util.List;

public class MainApplication extends Application implements ReactApplication {

    /** Payload of the notification that opened the app; read and cleared by DBNotification. */
    public String notificationData;

    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        protected List<ReactPackage> getPackages() {
            return Collections.singletonList(new WellavoPackage());
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Until this runs, GlobalConfig.getApplication gives null.
        GlobalConfig.setApplication(this);
    }
}

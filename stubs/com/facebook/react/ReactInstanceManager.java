// Stand-in for React Native's ReactInstanceManager: when a root view first starts, it makes the
// ReactApplicationContext and the modules of the host's packages, as React Native's bridge does.
package com.facebook.react;

import android.app.Application;

import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;

public class ReactInstanceManager {

    private final Application mApplication;
    private final List<ReactPackage> mPackages;
    private ReactApplicationContext mCurrentReactContext;

    ReactInstanceManager(Application application, List<ReactPackage> packages) {
        mApplication = application;
        mPackages = packages;
    }

    /**
     * Synchronous; React Native's builds it on a background thread.
     */
    void createReactContextOnce() {
        if (mCurrentReactContext != null) {
            return;
        }
        mCurrentReactContext = new ReactApplicationContext(mApplication);
        for (ReactPackage reactPackage : mPackages) {
            mCurrentReactContext.addNativeModules(reactPackage.createNativeModules(mCurrentReactContext));
        }
    }
}

// Stand-in for React Native's ReactActivityDelegate: what a ReactActivity's delegate is given.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;

public class ReactActivityDelegate {

    private final Activity mActivity;

    public ReactActivityDelegate(Activity activity, String mainComponentName) {
        mActivity = activity;
    }

    /**
     * Empty here, and the component name is dropped; React Native's delegate keeps it and calls
     * loadApp with it from onCreate.
     */
    protected void onCreate(Bundle savedInstanceState) {
    }

    protected void onDestroy() {
    }

    protected void loadApp(String appKey) {
    }

    protected ReactRootView createRootView() {
        return new ReactRootView(mActivity);
    }

    protected ReactNativeHost getReactNativeHost() {
        return ((ReactApplication) mActivity.getApplication()).getReactNativeHost();
    }

    protected Bundle getLaunchOptions() {
        return null;
    }
}

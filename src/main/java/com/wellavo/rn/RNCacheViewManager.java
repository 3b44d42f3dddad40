/*
 * Keeps one preloaded ReactRootView in a static field so activities can attach it instead of
 * starting React again. init creates and starts it once around the application context.
 * getRootView rebinds it to the asking activity, and onDestroy rebinds it to the application and
 * detaches it from its parent. Until init runs, getRootView returns null and callers build their
 * own view.
 */
package com.wellavo.rn;

import android.app.Activity;
import android.content.MutableContextWrapper;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactRootView;

public class RNCacheViewManager {

    private static ReactRootView mRootView;
    public static final int REQUEST_OVERLAY_PERMISSION_CODE = 1111;
    public static final String REDBOX_PERMISSION_MESSAGE =
            "Overlay permissions needs to be granted in order for react native apps to run in dev mode";


    public static ReactRootView getRootView(Activity activity) {
        Log.d("WQWQ","getRootView ");

        if (mRootView != null) {
            // The MutableContextWrapper lets one view move between activities by swapping its base
            // context.
            if(mRootView.getContext() instanceof MutableContextWrapper) {
                ((MutableContextWrapper) mRootView.getContext()).setBaseContext(activity);

            }
            Log.d("WQWQ","getRootView != null");
            return mRootView;
        }
        Log.d("WQWQ","getRootView null");
        return null;
    }

    public static ReactNativeHost getReactNativeHost(Activity activity) {
        return ((ReactApplication) activity.getApplication()).getReactNativeHost();
    }

    public static void init(final Activity activity, String mainComponentName, final Bundle launchOptions) {
        // Later calls do nothing, so the first call's component name and launch options stay in
        // effect.
        if (mRootView != null) {
            Log.d("WQWQ","mRootView != null");
            return;
        }
        // It is built on the application context so the view does not hold the activity that first
        // created it.
        mRootView = new ReactRootView(new MutableContextWrapper(activity.getApplicationContext()));

        mRootView.startReactApplication(getReactNativeHost(activity).getReactInstanceManager(),
                mainComponentName, launchOptions);
        Log.d("WQWQ","init !needsOverlayPermission");

    }

    public static void onDestroy(Activity activity) {
        Log.d("WQWQ","onDestroy RNCacheViewManager");
        try {
            ReactRootView reactRootView = getRootView(activity);
            // If init never ran, getRootView returns null, this line throws, and the catch below
            // prints the error.
            if (reactRootView.getContext() instanceof MutableContextWrapper) {
                ((MutableContextWrapper) reactRootView.getContext()).setBaseContext(activity.getApplicationContext());
            }
            ViewParent parent = getRootView(activity).getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(getRootView(activity));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}

package com.wellavo;

import android.os.Bundle;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.wellavo.rn.DPReactActivityDelegate;
import com.wellavo.rn.RNCacheViewManager;

public class MainActivity extends ReactActivity {

    /** Intent extra with the payload of the notification that opened the app. */
    public static final String EXTRA_NOTIFICATION_DATA = "notificationData";

    @Override
    protected String getMainComponentName() {
        // The JS side must register its component under this name; AppStartTest checks that the
        // root view runs "wellavo".
        return "wellavo";
    }

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        return new DPReactActivityDelegate(this, getMainComponentName());
    }

    /**
     * The payload is stored on the application before super.onCreate starts JS. It is null when
     * the intent has no such extra.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((MainApplication) getApplication()).notificationData = getIntent().getStringExtra(EXTRA_NOTIFICATION_DATA);
        // The cached root view is started before the delegate loads, so the delegate attaches it.
        RNCacheViewManager.init(this, getMainComponentName(), null);
        super.onCreate(savedInstanceState);
    }
}

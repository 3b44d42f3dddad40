/*
 * Hosts the React Native UI inside a native launch layout, reusing a root view cached by
 * RNCacheViewManager when one exists and otherwise starting a new one. onCreate sets the layout
 * before calling loadApp, which needs that layout's rn_rootView container. onDestroy hands the
 * cached view back to the manager before the base teardown runs.
 */
package com.wellavo.rn;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.wellavo.R;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactRootView;

public class DPReactActivityDelegate extends ReactActivityDelegate {

    private Activity mActivity;
    private ReactRootView mReactRootView;
    private  String mMainComponentName;

    public DPReactActivityDelegate(Activity activity, String mainComponentName){
        super(activity,mainComponentName);
        mActivity = activity;
        mMainComponentName = mainComponentName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // This must come before loadApp, because findViewById only finds the rn_rootView container
        // once this layout is set.
        mActivity.setContentView(R.layout.activity_launch);
        // The passed app key is ignored; the "wellavo" component is always loaded.
        loadApp("wellavo");
    }

    @Override
    protected void onDestroy() {
        RNCacheViewManager.onDestroy(mActivity);
        super.onDestroy();
    }

    @Override
    protected void loadApp(String appKey) {
        if (mReactRootView != null) {
            throw new IllegalStateException("Cannot loadApp while app is already running.");
        }
        Log.d("WQWQ","loadApp DPReactActivityDelegate");
        // This is non-null only after RNCacheViewManager.init has run, and the returned view is
        // already started and rebound to this activity.
        ReactRootView reactRootView = RNCacheViewManager.getRootView(mActivity);
        FrameLayout rn_rootView = mActivity.findViewById(R.id.rn_rootView);
        if(reactRootView == null) {

            mReactRootView = createRootView();
            mReactRootView.startReactApplication(
                    getReactNativeHost().getReactInstanceManager(),
                    appKey,
                    getLaunchOptions());
            rn_rootView.addView(mReactRootView);
        }else{
            rn_rootView.addView(reactRootView);
        }
        rn_rootView.setVisibility(View.VISIBLE);
    }


}

// Stand-in for React Native's ReactRootView: the view that runs a JavaScript component; it draws nothing.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class ReactRootView extends FrameLayout {

    private String mJSModuleName;

    public ReactRootView(Context context) {
        super(context);
    }

    /**
     * Runs no JS, unlike React Native.
     */
    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName,
            Bundle initialProperties) {
        reactInstanceManager.createReactContextOnce();
        mJSModuleName = moduleName;
    }

    public String getJSModuleName() {
        return mJSModuleName;
    }
}

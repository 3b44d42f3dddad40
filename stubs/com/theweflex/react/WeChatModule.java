// Stand-in for WeChat's React Native module (a sign-in and sharing service): it records the intent
// that WeChat's callback activity hands it.
package com.theweflex.react;

import android.content.Intent;

public class WeChatModule {

    public static Intent handledIntent;

    public static void handleIntent(Intent intent) {
        handledIntent = intent;
    }
}

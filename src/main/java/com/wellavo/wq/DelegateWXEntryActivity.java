/*
 * Passes its launching intent to WeChatModule.handleIntent, then finishes at once without showing
 * any screen of its own.
 */
package com.wellavo.wq;

import android.app.Activity;
import android.os.Bundle;

import com.theweflex.react.WeChatModule;

public class DelegateWXEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WeChatModule.handleIntent(getIntent());
        this.finish();
    }
}

/*
 * Starts MainActivity in a fresh process and checks that its rn_rootView container holds a
 * ReactRootView running wellavo, and that the React context has all three modules under their JS
 * names. It then destroys the activity, expects the root view to be detached, and checks that a
 * second activity reuses that same view instance.
 */
package com.wellavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.widget.FrameLayout;

import com.facebook.react.ReactRootView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void showsWellavoInRootViewAndReattachesCachedViewWhenRecreated() {
        ActivityController<MainActivity> first = Js.start(new Intent());
        FrameLayout container = first.get().findViewById(R.id.rn_rootView);
        ReactRootView rootView = (ReactRootView) container.getChildAt(0);
        assertEquals("wellavo", rootView.getJSModuleName());
        assertEquals("DBNotification", Js.module(NotificationModule.class).getName());
        assertEquals("RNPDAScan", Js.module(RNPDAScanModule.class).getName());
        assertEquals("NativeBlePrint", Js.module(NativeBlePrintModule.class).getName());

        first.pause().stop().destroy();
        assertNull(rootView.getParent());
        // Built directly rather than through Js.start, which would clear the cached root view this
        // step checks.
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertSame(rootView, ((FrameLayout) second.findViewById(R.id.rn_rootView)).getChildAt(0));
    }
}

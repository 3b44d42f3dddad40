/*
 * Finds the launcher through the package manager instead of naming MainActivity, so it follows
 * whatever the manifest declares. It builds that activity through setup and prints the application
 * class, the launched activity, the content view tree and every log line Robolectric caught. It
 * asserts nothing, so it fails only if the launch throws.
 */
package com.wellavo;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The README's start: the manifest's application, then its launcher activity; prints what it shows and the log. */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Null when the manifest declares no launcher activity, in which case the next line
        // throws.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws if the launcher class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println(app.getClass().getName() + " started " + activity.getClass().getName() + ", which shows:");
        print(activity.findViewById(android.R.id.content), "  ");
        System.out.println("Log:");
        ShadowLog.getLogs().forEach(log -> System.out.println("  " + log.tag + ": " + log.msg));
    }

    private static void print(View view, String indent) {
        // Views without an id print none; others print their full resource name in
        // package:type/entry form.
        String id = view.getId() == View.NO_ID ? "" : " " + view.getResources().getResourceName(view.getId());
        String running = view instanceof ReactRootView ? " running " + ((ReactRootView) view).getJSModuleName() : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + running);
        // Depth-first, with each level indented two more spaces.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}

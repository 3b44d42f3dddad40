/*
 * Static holder of the MainApplication, filled in its onCreate; getApplication gives null before
 * that.
 */
package com.wellavo.config;

import com.wellavo.MainApplication;

public class GlobalConfig {

    private static MainApplication application;

    public static void setApplication(MainApplication app) {
        application = app;
    }

    public static MainApplication getApplication() {
        return application;
    }
}

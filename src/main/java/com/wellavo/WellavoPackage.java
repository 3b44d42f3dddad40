/*
 * Gives React the app's three native modules, all sharing the given context; each call builds a
 * new set.
 */
package com.wellavo;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Arrays;
import java.util.List;

public class WellavoPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Arrays.asList(
                new NotificationModule(reactContext),
                new RNPDAScanModule(reactContext),
                new NativeBlePrintModule(reactContext));
    }
}

// Stand-in for React Native's NativeModule (the bridge is native code that can't load on the JVM).
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}

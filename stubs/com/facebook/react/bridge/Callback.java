// Stand-in for React Native's Callback: calls a JavaScript function back.
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}

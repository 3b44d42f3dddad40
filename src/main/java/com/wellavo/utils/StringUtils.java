/*
 * Null-tolerant character comparison delegating to TextUtils.equals, where two nulls are equal.
 */
package com.wellavo.utils;

import android.text.TextUtils;

public class StringUtils {

    public static boolean equals(CharSequence s1, CharSequence s2){
        return TextUtils.equals(s1,s2);
    }

}

/*
 * Stand-in for the barcode SDK's list of native modules that the context loads; the stand-in
 * engine has none.
 */
package com.scandit.datacapture.core.internal.module.capture;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public final class e_2 {
    public static final class a_5 {
        public static List<String> a(Context context) {
            return Collections.emptyList();
        }
    }
}

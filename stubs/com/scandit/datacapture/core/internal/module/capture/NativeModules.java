/*
 * Stand-in for the barcode SDK's list of native modules that the context loads; the stand-in
 * engine has none.
 */
package com.scandit.datacapture.core.internal.module.capture;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public final class NativeModules {
    public static final class Companion {
        public static List<String> list(Context context) {
            return Collections.emptyList();
        }
    }
}

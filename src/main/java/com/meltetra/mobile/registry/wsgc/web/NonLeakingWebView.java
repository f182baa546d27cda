/*
 * A WebView that, outside the layout editor, enables JavaScript, DOM storage, cache-first loading
 * and form saving, and adds a suffix to its user agent. On destroy it also empties the cache and
 * sets a platform static field, found once by reflection, to null.
 */
package com.meltetra.mobile.registry.wsgc.web;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.reflect.Field;

public class NonLeakingWebView extends WebView {

    private static final String USER_AGENT_SUFFIX = "[" + "sample-store" + ";RegistryApp/" + "3.15" + ";Android]";

    private static Field configCallbackField;

    static {
        // The lookup runs once per class load; if the class or field is absent,
        // configCallbackField stays null and destroy skips that step.
        try {
            configCallbackField = Class.forName("android.webkit.BrowserFrame").getDeclaredField("sConfigCallback");
            configCallbackField.setAccessible(true);
        }
        catch(Exception e) {
            // field not available on this platform
        }
    }

    /**
     * Replacement WebView for a bad actor that leaks.
     */
    public NonLeakingWebView(Context context, AttributeSet att) {
        super(context, att);

        if (!isInEditMode()) {
            configureSettings();
        }

        setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY); //scrollbars and overlap on right for layouts
    }

    private void configureSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);

        // The suffix is appended with no separator, so a default agent "X" becomes
        // "X[sample-store;RegistryApp/3.15;Android]".
        StringBuilder sb = new StringBuilder(settings.getUserAgentString());
        sb.append(USER_AGENT_SUFFIX);
        settings.setUserAgentString(sb.toString());
        settings.setDomStorageEnabled(true);

        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setSaveFormData(true);
        settings.setEnableSmoothTransition(true);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Errors from clearing the cache are swallowed, so a failure there never stops the static
        // reset below.
        try {
            clearCache(true);
            destroyDrawingCache();
        }catch (Exception e){}
        // Clear the static config callback so it no longer holds a reference
        try {
            // A null target is used because the field is static; unlike the cache step, a failure
            // here is rethrown unchecked.
            if (configCallbackField != null) {
                configCallbackField.set(null, null);
            }
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

}

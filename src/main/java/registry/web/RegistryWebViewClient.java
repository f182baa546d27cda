/*
 * Controls the registry WebView. It shows and hides a progress bar around each load, records the
 * last started URL, and after each load injects scripts. These scripts send print buttons and
 * clipboard writes to the JavaScript bridge and widen the postal code field. Navigation is
 * rerouted: tel, sms and mailto links open external activities. Every other URL gets a store_id
 * cookie and app-type query parameters, then is loaded in the same view. Client certificate
 * requests are cancelled.
 */
package registry.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.ClientCertRequest;
import android.webkit.CookieManager;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import java.lang.ref.WeakReference;

public class RegistryWebViewClient extends WebViewClient {
    public String lastUrl;
    public ProgressBar progressBar;
    /**
     * When true, URLs containing "m/products" are tagged scan=true instead of scan=false.
     */
    boolean scanOnProducts;
    /**
     * If this is empty when a navigation happens, it is filled from the "inStoreNumber" preference
     * and kept for later calls.
     */
    String storeNumber;
    /**
     * A weak reference, so the client does not keep the activity alive.
     */
    protected WeakReference<Activity> activityRef;

    public RegistryWebViewClient(Activity activity, ProgressBar bar, boolean scan, String store) {
        activityRef = new WeakReference<>(activity);
        progressBar = bar;
        scanOnProducts = scan;
        storeNumber = store;
    }

    /**
     * Replaces navigator.clipboard.writeText with a function that calls Android.writeToClipboard,
     * so page copy actions reach the Android clipboard.
     */
    private void injectClipboardScript(WebView view) {
        String clipboardScript = "javascript:navigator.clipboard.writeText = " +
                "(msg) => { return Android.writeToClipboard(msg); }";
        view.evaluateJavascript(clipboardScript, null);
    }

    /**
     * Appends a style element that sets the #postalCode field to 100px wide.
     */
    private void injectStyleFix(WebView view) {
        String styleFix =
                "javascript:(function() {" +
                        "var node = document.createElement('style');" +
                        "node.type = 'text/css';" +
                        "node.innerHTML = '#postalCode {width: 100px;}';" +
                        "document.head.appendChild(node);" +
                        "})()";
        view.loadUrl(styleFix);
    }

    /**
     * Gives every button with aria-label "Print" an onclick that calls Android.onClicked, which
     * JsBridge turns into a print job.
     */
    private void injectPrintHook(WebView view) {
        String printHook =
                "javascript:(function f() {" +
                        "var btns = document.getElementsByTagName('button');" +
                        "for (var i = 0, n = btns.length; i < n; i++) {" +
                        "if (btns[i].getAttribute('aria-label') === 'Print') {" +
                        "btns[i].setAttribute('onclick', 'Android.onClicked()');" +
                        "}" +
                        "}" +
                        "})()";
        view.loadUrl(printHook);
    }

    /**
     * Runs after every finished load, so all three scripts are re-applied to each new page.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        progressBar.setVisibility(View.GONE);
        progressBar.setProgress(100);
        injectPrintHook(view);
        injectClipboardScript(view);
        injectStyleFix(view);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // A null URL leaves the previous lastUrl in place.
        if (url != null) {
            lastUrl = url;
        }
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
    }

    @Override
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        // Cancelling means no client certificate is sent.
        request.cancel();
    }

    @Override
    public void onReceivedError(
            WebView view,
            WebResourceRequest request,
            WebResourceError error
    ) {
    }

    @Override
    public void onReceivedHttpAuthRequest(
            WebView view,
            HttpAuthHandler handler,
            String host,
            String realm
    ) {
    }

    @Override
    public void onReceivedHttpError(
            WebView view,
            WebResourceRequest request,
            WebResourceResponse errorResponse
    ) {
    }

    @Override
    public void onReceivedSslError(
            WebView view,
            SslErrorHandler handler,
            SslError error
    ) {
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return super.shouldInterceptRequest(view, request);
    }

    /**
     * Always returns true, so the WebView never follows the link itself. Web links are reloaded
     * through loadUrl with a rewritten URL, and other schemes go to an external activity.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        SharedPreferences sharedPref = activityRef.get().getSharedPreferences(
                "registryapp_pref",
                Context.MODE_PRIVATE
        );

        if (storeNumber.isEmpty()) {
            storeNumber = sharedPref.getString("inStoreNumber", "");
        }

        Intent intent;
        if (url.startsWith("tel:")) {
            intent = new Intent(Intent.ACTION_DIAL);
        } else if (url.startsWith("sms:") || url.startsWith("mailto:")) {
            intent = new Intent(Intent.ACTION_VIEW);
        } else {
            CookieManager.getInstance().setAcceptCookie(true);
            CookieManager.getInstance().setCookie("bm_sz", "");
            // Sets the store_id cookie for the target URL before loading. If no store number is
            // known, the value is empty.
            CookieManager.getInstance().setCookie(url, "store_id=" + storeNumber);
            CookieManager.getInstance().setCookie("bm_sz", "");
            int indexQ = url.indexOf('?');
            char delim = '&';

            if (indexQ == -1) {
                delim = '?';
            }
            String targetUrl = url + delim;

            // If the URL already carries the marker, the target is the URL plus only a trailing
            // delimiter, for example "...scan=false&".
            if (!targetUrl.contains("apptype=reg&scan=false")) {
                targetUrl = targetUrl + "apptype=reg&scan=false";
            }
            if (scanOnProducts && url.contains("m/products")) {
                targetUrl = url + delim + "apptype=reg&scan=true";
            }
            // fb: links and access-registry pages are not loaded. Returning true still stops the
            // WebView's own navigation for them.
            if (!url.startsWith("fb:")) {
                if (url.contains("/access-registry.html")) {
                    view.canGoBack();
                } else {
                    view.loadUrl(targetUrl);
                }
            }
            return true;
        }

        // tel links reach the dialer through ACTION_DIAL, and sms and mailto links use
        // ACTION_VIEW, each with the original URI.
        intent.setData(Uri.parse(url));
        activityRef.get().startActivity(intent);
        return true;
    }
}

/*
 * Robolectric tests for RegistryWebViewClient in a started HomeActivity. Each test builds a client
 * with a scan flag and a store id, then passes a link to shouldOverrideUrlLoading or calls the
 * page-start and page-finish hooks. Phone, message and mail links are expected to start other
 * activities, and registry links to reload with app parameters and a store cookie. Facebook and
 * access-registry links are expected to be dropped. Page start and finish are expected to drive
 * the progress bar and inject page scripts.
 */
package registry.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.widget.ProgressBar;

import com.meltetra.mobile.registry.wsgc.HomeActivity;
import com.ws.giftregistry.R;

import java.util.Collections;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Host;

@RunWith(RobolectricTestRunner.class)
public class RegistryWebViewClientTest {
    private HomeActivity activity;
    private ProgressBar progressBar;

    @Before
    public void setUp() {
        activity = Host.startHome();
        progressBar = activity.findViewById(R.id.progress_bar);
        // Clearing started activities keeps the activity launched while Home was set up from being
        // taken for one started by a followed link.
        shadowOf(activity).clearNextStartedActivities();
    }

    /**
     * A minimal main-frame GET with no headers; only the URL varies between calls.
     */
    static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    private String follow(RegistryWebViewClient client, String url) {
        // Every link here must be reported as handled. The web view's last loaded URL is returned
        // so callers can see what, if anything, the client loaded instead.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, request(url)));
        return shadowOf(activity.webView).getLastLoadedUrl();
    }

    @Test
    public void phoneMessageAndMailLinksOpenOtherApps() {
        // The third argument becomes the scan value in reloaded URLs and the fourth the store_id
        // cookie, as the registry test below shows; an empty store id is used where neither
        // matters.
        RegistryWebViewClient client = new RegistryWebViewClient(activity, progressBar, false, "");
        follow(client, "tel:5551234");
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // A tel link becomes ACTION_DIAL with the same URI, a mailto link becomes ACTION_VIEW, and
        // an sms link keeps its data URI.
        assertEquals("tel:5551234", dial.getDataString());
        follow(client, "mailto:gifts@example.com");
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        follow(client, "sms:5551234");
        assertEquals("sms:5551234", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void registryLinksReloadAsTheAppWithTheStoreCookie() {
        RegistryWebViewClient client = new RegistryWebViewClient(activity, progressBar, false, "0042");
        // With no query the app parameters start one with "?". A URL that already has a query gets
        // them after "&", keeping its own parameters first.
        assertEquals("https://www.brand-one.example/m/registry/list.html?apptype=reg&scan=false",
                follow(client, "https://www.brand-one.example/m/registry/list.html"));
        // Following a registry link also sets the store_id cookie for that URL from the client's
        // store id.
        assertTrue(CookieManager.getInstance().getCookie("https://www.brand-one.example/m/registry/list.html").contains("store_id=0042"));
        assertEquals("https://www.brand-one.example/m/products/1?color=red&apptype=reg&scan=false",
                follow(client, "https://www.brand-one.example/m/products/1?color=red"));

        RegistryWebViewClient afterScan = new RegistryWebViewClient(activity, progressBar, true, "0042");
        // A client built with the scan flag true writes scan=true instead.
        assertEquals("https://www.brand-one.example/m/products/1?apptype=reg&scan=true",
                follow(afterScan, "https://www.brand-one.example/m/products/1"));
    }

    @Test
    public void facebookAndAccessRegistryLinksAreNotLoaded() {
        RegistryWebViewClient client = new RegistryWebViewClient(activity, progressBar, false, "");
        String before = shadowOf(activity.webView).getLastLoadedUrl();
        // Neither link changes the last loaded URL, and neither starts an activity.
        assertEquals(before, follow(client, "fb://page/1"));
        assertEquals(before, follow(client, "https://www.brand-one.example/account/access-registry.html"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void pageStartAndFinishDriveTheProgressBarAndInjectTheScripts() {
        RegistryWebViewClient client = new RegistryWebViewClient(activity, progressBar, false, "");
        // The favicon argument is null, which the client accepts.
        client.onPageStarted(activity.webView, "https://www.brand-one.example/m/registry/favorites", null);
        assertEquals(View.VISIBLE, progressBar.getVisibility());
        assertEquals(0, progressBar.getProgress());
        // lastUrl records the page that started loading, so it is visible to callers once
        // onPageStarted returns.
        assertEquals("https://www.brand-one.example/m/registry/favorites", client.lastUrl);

        client.onPageFinished(activity.webView, "https://www.brand-one.example/m/registry/favorites");
        assertEquals(View.GONE, progressBar.getVisibility());
        assertEquals(100, progressBar.getProgress());
        // On finish the client evaluates the script that routes copies through the bridge's
        // writeToClipboard. It also loads a javascript URL that adds page CSS, so both the
        // evaluated script and the loaded URL carry injected content.
        assertTrue(shadowOf(activity.webView).getLastEvaluatedJavascript().contains("Android.writeToClipboard(msg)"));
        assertTrue(shadowOf(activity.webView).getLastLoadedUrl().contains("#postalCode {width: 100px;}"));
    }
}

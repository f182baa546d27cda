/*
 * Drives the app's launch flow and home screen under Robolectric. It covers the splash screen's
 * routing to the tutorial or home, deep links, the tutorial pages, and the home page's web view,
 * brand selector, logout prompt and bottom tabs. Tests start screens with
 * buildActivity(...).setup(). They follow them through the next started intent, the WebView
 * shadow's last loaded URL and reload or back counts, and the app's preferences file. Fragments
 * added by the home screen are read from the fragment container after pending transactions run, so
 * the tests see what a click has just committed.
 */
package com.meltetra.mobile.registry.wsgc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.synnapps.carouselview.CarouselView;
import com.ws.giftregistry.R;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import app.dialog.Dialog;
import ui.ScanFragment;
import ui.WebViewFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import testsupport.Host;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private static final String DEFAULT_URL = "https://www.brand-one.example/m/registry";

    @Before
    public void setUp() {
        // Runs before every test, ahead of any activity being built.
        Host.installKeyStore();
    }

    private Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the app as the launcher or a deep link does and gives the screen that it opened. */
    private Intent launch(Intent intent) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // The splash screen must finish itself right away; the intent it started tells which
        // screen comes next.
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    private HomeActivity home(Intent intent) {
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    private HomeActivity home() {
        // An empty first argument and DEFAULT_URL give a home screen on the default registry page.
        return home(HomeActivity.createIntent(app(), "", DEFAULT_URL));
    }

    private static Fragment shown(HomeActivity activity) {
        // Commits queued fragment transactions first, since otherwise a fragment that a click just
        // added would not be found yet.
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static String shownUrl(HomeActivity activity) {
        WebViewFragment fragment = (WebViewFragment) shown(activity);
        return shadowOf((android.webkit.WebView) fragment.getView().findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void aDeepLinkOpensHomeWithItsLinkOnlyWhenItIsABrandSite() {
        String link = "https://www.brand-two.example/m/registry/gifts.html";
        // The target page goes in the linkedUrl query parameter of a brand-one link.
        Intent deepLink = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.brand-one.example/open?linkedUrl=" + link));
        Intent next = launch(deepLink);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(link, shadowOf(home(next).webView).getLastLoadedUrl());

        // A foreign host, the brand site over http, and an empty value all fall back to
        // DEFAULT_URL.
        for (String foreign : new String[]{"https://www.other.example/x", "http://www.brand-two.example/m/registry", ""}) {
            next = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.brand-one.example/open?linkedUrl=" + foreign)));
            assertEquals(DEFAULT_URL, shadowOf(home(next).webView).getLastLoadedUrl());
        }
    }

    @Test
    public void theFirstRunOpensTheTutorialAndLaterRunsOpenHome() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        assertEquals(TutorialActivity.class.getName(), launch(main).getComponent().getClassName());

        // With xbrFirstTime set, the splash screen skips the tutorial.
        app().getSharedPreferences("registryapp_pref", Context.MODE_PRIVATE).edit().putBoolean("xbrFirstTime", true).apply();
        Intent next = launch(main);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(DEFAULT_URL, shadowOf(home(next).webView).getLastLoadedUrl());
    }

    @Test
    public void theTutorialShowsItsTwoPagesAndContinueOpensHome() {
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        CarouselView carousel = tutorial.findViewById(R.id.carouselView);
        LinearLayout pages = (LinearLayout) carousel.getChildAt(0);
        assertEquals(2, pages.getChildCount());
        // The second page is identified by the drawable resource it was created from.
        assertEquals(R.drawable.xbr_tutorial2, shadowOf(((ImageView) pages.getChildAt(1)).getDrawable()).getCreatedFromResId());

        LinearLayout root = (LinearLayout) carousel.getParent();
        // The control after the carousel in its parent layout continues to the home screen and
        // closes the tutorial.
        root.getChildAt(1).performClick();
        Intent next = shadowOf(tutorial).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(tutorial.isFinishing());
    }

    /** Records whether web contents debugging was turned on, which Robolectric's WebView leaves out. */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        /**
         * The field is static because the shadow method is static; the test resets it before
         * building the activity so no earlier value carries over.
         */
        static boolean debugging;

        @Implementation
        public static void setWebContentsDebuggingEnabled(boolean enabled) {
            debugging = enabled;
        }
    }

    @Test
    @Config(shadows = RecordingWebView.class)
    public void theHomePageRefreshesGoesBackAndFollowsThePagesBodyClasses() throws Exception {
        RecordingWebView.debugging = false;
        HomeActivity activity = home();
        // The app is not a debuggable build, so its pages are not open to inspection.
        assertFalse(RecordingWebView.debugging);
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swiperefresh);
        // SwipeRefreshLayout keeps its listener in a private field; calling it directly does what
        // a pull-to-refresh gesture would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        assertEquals(1, shadowOf(activity.webView).getReloadInvocations());
        // One reload follows, and the refresh spinner is turned off at once.
        assertFalse(swipe.isRefreshing());

        // Page load progress from the chrome client is copied onto the progress bar.
        shadowOf(activity.webView).getWebChromeClient().onProgressChanged(activity.webView, 40);
        assertEquals(40, ((android.widget.ProgressBar) activity.findViewById(R.id.progress_bar)).getProgress());

        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
        // A touch makes the page run a script, and its callback gets the body's class list as a
        // JSON string, so the quotes are part of the value.
        activity.dispatchTouchEvent(touch);
        shadowOf(activity.webView).getLastEvaluatedJavascriptCallback().onReceiveValue("\"page no-scroll\"");
        // no-scroll and show-shop each turn pull-to-refresh off, and a plain page turns it back
        // on.
        assertFalse(swipe.isEnabled());
        shadowOf(activity.webView).getLastEvaluatedJavascriptCallback().onReceiveValue("\"page\"");
        assertTrue(swipe.isEnabled());
        shadowOf(activity.webView).getLastEvaluatedJavascriptCallback().onReceiveValue("\"page show-shop\"");
        assertFalse(swipe.isEnabled());

        activity.webViewClient.onPageStarted(activity.webView, "https://www.brand-one.example/m/registry/favorites", null);
        activity.dispatchTouchEvent(touch);
        // Starting the favorites page and then touching puts the window in adjust-pan mode, while
        // the list page gives adjust-resize. Masking keeps only the adjust bits of softInputMode.
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN,
                activity.getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST);
        activity.webViewClient.onPageStarted(activity.webView, "https://www.brand-one.example/m/registry/list", null);
        activity.dispatchTouchEvent(touch);
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE,
                activity.getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST);

        shadowOf(activity.webView).setCanGoBack(true);
        // With history available, back goes back once in the web view.
        activity.onBackPressed();
        assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());
    }

    @Test
    public void theBrandSelectorTogglesItsMenuAndAPickSwapsBrandsAndOpensThatRegistry() {
        HomeActivity activity = home();
        // Reads go through this holder, so each check sees the values the clicks wrote.
        SharedPreferencesHolder prefs = new SharedPreferencesHolder(activity);
        View options = activity.findViewById(R.id.xbr_options_view);
        ImageView selector = activity.findViewById(R.id.xbr_brand_selector);
        assertEquals(View.VISIBLE, options.getVisibility());

        selector.performClick();
        // The first selector click already records xbrFirstTime.
        assertTrue(prefs.get().getBoolean("xbrFirstTime", false));
        // The options view hides after a delay, so the main looper is run 400 ms forward before
        // checking.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, options.getVisibility());
        selector.performClick();
        assertEquals(View.VISIBLE, options.getVisibility());

        ImageView left = activity.findViewById(R.id.xbr_left_menu_icn);
        // Picking the left brand puts its bordered icon on the selector and moves brand one, by
        // icon and label, into the left slot. The pick is saved and its registry page opens. Tags
        // hold drawable ids so icons can be compared.
        left.performClick();
        assertEquals(R.drawable.we_icon_border, selector.getTag());
        assertEquals(R.drawable.ws_noborder_icn, left.getTag());
        assertEquals("Brand One", ((TextView) activity.findViewById(R.id.xbr_left_menu_txt)).getText().toString());
        assertEquals("brand-four", prefs.get().getString("selected_brand", null));
        assertEquals(R.string.we_title, prefs.get().getInt("selected_brand_nameId", 0));
        assertEquals("https://www.brand-four.example/m/registry/manage-registry.html?beta-redirect=false&mboxDisable=1", shownUrl(activity));

        // The top slot brand's registry URL carries no query parameters, unlike the left one's.
        activity.findViewById(R.id.xbr_top_menu_icn).performClick();
        assertEquals(R.drawable.pk_icon_border, selector.getTag());
        assertEquals("brand-three", prefs.get().getString("selected_brand", null));
        assertEquals("https://www.brand-three.example/m/registry/manage-registry.html", shownUrl(activity));
    }

    @Test
    public void aLongPressOnTheSelectorAsksBeforeLoggingOut() {
        HomeActivity activity = home();
        // A long press opens a confirm dialog, and its negative button closes it without adding a
        // fragment.
        activity.findViewById(R.id.xbr_brand_selector).performLongClick();
        Dialog confirm = (Dialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to log out?", ((TextView) confirm.findViewById(R.id.dialog_title)).getText().toString());
        confirm.findViewById(R.id.dialog_negative).performClick();
        assertFalse(confirm.isShowing());
        assertNull(shown(activity));

        activity.findViewById(R.id.xbr_brand_selector).performLongClick();
        // Confirming loads the not-me account page in a fragment that is then visible.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        assertEquals("https://www.brand-one.example/account/not-me.html", shownUrl(activity));
        assertTrue(shown(activity).getView().isShown());
    }

    @Test
    public void theBottomTabsOpenTheRegistryPageAndTheScanScreen() {
        HomeActivity activity = home();
        BottomNavigationView tabs = activity.findViewById(R.id.bottom_navigation);
        // The scan tab shows ScanFragment and hides the home web view.
        tabs.setSelectedItemId(R.id.action_scan);
        assertTrue(shown(activity) instanceof ScanFragment);
        assertEquals(View.GONE, activity.findViewById(R.id.homeWebView).getVisibility());

        tabs.setSelectedItemId(R.id.action_registry);
        assertEquals("https://www.brand-one.example/m/registry/manage-registry.html", shownUrl(activity));
        android.webkit.WebView page = shown(activity).getView().findViewById(R.id.webview);
        shadowOf(page).setCanGoBack(true);
        // Both web views can go back, but back goes back only in the registry fragment's page.
        shadowOf(activity.webView).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertEquals(0, shadowOf(activity.webView).getGoBackInvocations());
    }

    /** Reads the app's preferences afresh. */
    private static final class SharedPreferencesHolder {
        private final Context context;

        SharedPreferencesHolder(Context context) {
            this.context = context;
        }

        android.content.SharedPreferences get() {
            // The file name matches the one the first-run test writes to.
            return context.getSharedPreferences("registryapp_pref", Context.MODE_PRIVATE);
        }
    }
}

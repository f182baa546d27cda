/*
 * Hosts the registry app's main screen: a web view showing a registry page, a bottom navigation
 * that swaps a web fragment or a scan fragment into a shared container, and a brand picker with
 * one selected brand and three alternatives. Brand state lives both in the picker's image view
 * tags, which hold drawable resource ids, and in the shared preferences file, which also supplies
 * the store number given to each web fragment. A scanned product flows from onSkuSelected through
 * the registry tab into a new web fragment. onCreate must run first, since it fills the views,
 * preferences, brand table and web client that the other methods use, and it also prepares a
 * keystore AES key and a cipher for fingerprint use.
 */
package com.meltetra.mobile.registry.wsgc;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Bundle;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ws.giftregistry.R;
import com.meltetra.mobile.registry.wsgc.web.NonLeakingWebView;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;

import app.styleables.BaseActivity;

import app.dialog.Dialog;
import app.dialog.DialogAction;
import app.dialog.GravityEnum;

import app.support.CatalogLookup;

import registry.web.RegistryWebViewClient;
import registry.web.JsBridge;

import ui.ScanFragment;
import ui.WebViewFragment;

import model.BrandItem;

public class HomeActivity extends BaseActivity implements ScanFragment.OnSkuSelectedListener {

    /**
     * Matched in onRequestPermissionsResult to recognise the reply to the fingerprint permission
     * request.
     */
    private static final int ACCESS_FINGERPRINT_PERMISSION_REQUEST_CODE = 300;
    /**
     * Public and static, so these hold whatever the latest onCreate set and can be read without an
     * instance of this activity.
     */
    public static KeyStore keyStore;
    public static Cipher cipher;
    private static final String DEFAULT_BRAND = "ws";
    private static final String KEY_ARG_TOOLBAR_TITLE = "KEY_ARG_TOOLBAR_TITLE";
    private static final String KEY_ARG_WEB_PAGE_URL = "KEY_ARG_WEB_PAGE_URL";
    private BottomNavigationView bottomNavigation;
    private SwipeRefreshLayout swipeRefresh;
    private ProgressBar progressBar;
    private EditText instoreStoreNumber;
    private ImageView xbrBrandSelector;
    private ImageView xbrTopMenuIcon;
    private ImageView xbrLeftMenuIcon;
    private ImageView xbrRightMenuIcon;
    private TextView xbrTopMenuText;
    private TextView xbrLeftMenuText;
    private TextView xbrRightMenuText;
    private View closeXbrMenu;
    private View xbrOptionsView;
    private SharedPreferences prefs;
    /**
     * Page URL: first the intent's page URL, later the registry page built for the chosen brand.
     */
    private String url;
    /**
     * Link passed on by SplashActivity under the extra key "linkedUrl="; it is loaded only if
     * isBrandSiteUrl accepts it.
     */
    private String linkedUrl;
    /**
     * Product URL from the scan tab, waiting for the registry tab to open it.
     */
    private String pendingUrl;
    /**
     * True from onSkuSelected until the registry tab has built a fragment for pendingUrl.
     */
    private boolean fromScreen;
    private WebViewFragment webViewFragment;
    private ScanFragment scanFragment;
    private View fragmentContainer;

    public NonLeakingWebView webView;
    private FingerprintManager fingerprintManager;
    private KeyguardManager keyguardManager;
    private KeyGenerator keyGenerator;
    /**
     * String resource id of the selected brand's title, saved to preferences as
     * selected_brand_nameId.
     */
    private int brandNameId;
    private View instoreStoreNumberView;
    private View homeWebView;
    /**
     * Read on every touch for its last loaded URL, so onCreate must set it before any touch
     * arrives.
     */
    RegistryWebViewClient webViewClient;
    private final CatalogLookup repository = CatalogLookup.getInstance();

    // Keyed by each brand's borderless icon resource id.
    private SparseArray<BrandItem> brandItems = new SparseArray<>();


    /**
     * Requests USE_FINGERPRINT and returns when it is not yet granted; the answer arrives in
     * onRequestPermissionsResult. When the permission is already granted, it only queries whether
     * fingerprint hardware is present.
     */
    @SuppressLint("MissingPermission")
    private void checkFingerprintPermission() {
        if (ContextCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(HomeActivity.this,
                    new String[]{Manifest.permission.USE_FINGERPRINT},
                    ACCESS_FINGERPRINT_PERMISSION_REQUEST_CODE);
            return;
        }
        fingerprintManager.isHardwareDetected();
    }


    /**
     * Creates an AES key named fingerprint_key in the Android keystore for CBC with PKCS7 padding.
     * Lookup failures are printed and the method goes on, and the key is generated only when the
     * generator's init succeeded, which initFailed records.
     */
    private void initKeyStore() {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }
        try {
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        } catch (NoSuchAlgorithmException | NoSuchProviderException e) {
            e.printStackTrace();
        }
        boolean initFailed = true;
        try {
            keyGenerator.init(new
                    KeyGenParameterSpec.Builder("fingerprint_key",
                    KeyProperties.PURPOSE_ENCRYPT |
                            KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    // Require the user to authenticate with a fingerprint to authorize every use
                    // of the key
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build());
            initFailed = false;
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        }
        if (!initFailed) {
            keyGenerator.generateKey();
        }
    }

    // Returns the borderless icon of the brand whose bordered icon is given.
    private int findNoBorderIcon(int brandLogo) {
        // Stays 0 when no brand has that bordered icon. The scan is linear because the table is
        // keyed by borderless icons, not bordered ones; for example ws_icon_border returns
        // ws_noborder_icn.
        int noBorderIcon = 0;
        for (int i = 0; i < brandItems.size(); i++) {
            BrandItem brandItem = brandItems.valueAt(i);
            if (brandItem.borderIconResId == brandLogo) {
                noBorderIcon = brandItem.noBorderIconResId;
            }
        }
        return noBorderIcon;
    }

    /**
     * Precondition: the view's tag is an Integer drawable id, as setBrandIcons and handleXbrOption
     * set it.
     */
    private int getIconTag(ImageView imageView) {
        return (int) imageView.getTag();
    }

    // Accepts only https links to one of the brands' registry hosts.
    private boolean isBrandSiteUrl(String candidate) {
        Uri uri = Uri.parse(candidate);
        String host = uri.getHost();
        // A missing scheme or host, as in a relative link, is rejected before the brand loop.
        if (!"https".equalsIgnoreCase(uri.getScheme()) || host == null) {
            return false;
        }
        for (int i = 0; i < brandItems.size(); i++) {
            String brandHost = String.format("%s.%s.%s", "www", brandItems.valueAt(i).brandName, "example");
            if (host.equalsIgnoreCase(brandHost)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs on every touch before normal dispatch. The soft keyboard pans over favorites pages and
     * resizes the window elsewhere. Pull-to-refresh is then re-evaluated, by the web fragment when
     * it is showing, or otherwise from the home web view's body classes.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (webViewClient.lastUrl != null) {
            if (webViewClient.lastUrl.contains("favorites")) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            } else {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        }
        if (webViewFragment != null && webViewFragment.isVisible()) {
            webViewFragment.syncScrollState();
        } else
            // The page's body classes decide whether pull-to-refresh is allowed.
            webView.evaluateJavascript("javascript:(function() { return document.getElementsByTagName('body')[0].className;})()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    // The result arrives asynchronously as a JSON string value with surrounding
                    // quotes, which does not matter because updateScrollState only tests contains.
                    updateScrollState(s);
                }
            });
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Builds a fresh fragment for the URL and swaps it into the container in place of whatever was
     * shown.
     */
    private void showWebFragment(String url) {
        createWebFragment(url);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, webViewFragment).commit();
    }

    /**
     * Fills the brand table and finds the picker views, then shows the default brand. It must run
     * before isBrandSiteUrl or handleXbrOption, which both read the table.
     */
    private void initBrandViews() {
        xbrBrandSelector = findViewById(R.id.xbr_brand_selector);
        brandItems.append(R.drawable.pk_noborder_icn, new BrandItem(R.drawable.pk_noborder_icn, R.string.pk_title, R.drawable.pk_icon_border, "brand-three"));
        brandItems.append(R.drawable.pb_noborder_icn, new BrandItem(R.drawable.pb_noborder_icn, R.string.pb_title, R.drawable.pb_icon_border, "brand-two"));
        brandItems.append(R.drawable.we_noborder_icn, new BrandItem(R.drawable.we_noborder_icn, R.string.we_title, R.drawable.we_icon_border, "brand-four"));
        brandItems.append(R.drawable.ws_noborder_icn, new BrandItem(R.drawable.ws_noborder_icn, R.string.ws_title, R.drawable.ws_icon_border, "brand-one"));
        closeXbrMenu = findViewById(R.id.closeXbrMenu);
        xbrOptionsView = findViewById(R.id.xbr_options_view);
        xbrTopMenuIcon = findViewById(R.id.xbr_top_menu_icn);
        xbrLeftMenuIcon = findViewById(R.id.xbr_left_menu_icn);
        xbrRightMenuIcon = findViewById(R.id.xbr_right_menu_icn);
        xbrTopMenuText = findViewById(R.id.xbr_top_menu_txt);
        xbrLeftMenuText = findViewById(R.id.xbr_left_menu_txt);
        xbrRightMenuText = findViewById(R.id.xbr_right_menu_txt);
        setBrandIcons(DEFAULT_BRAND);
    }

    /**
     * Pull-to-refresh is off when the body classes contain show-shop or no-scroll and on
     * otherwise; for example "home show-shop" and "page no-scroll" disable it, while "page"
     * enables it.
     */
    private void updateScrollState(String className) {
        if (!className.contains("show-shop")) {
            swipeRefresh.setEnabled(!className.contains("no-scroll"));
        } else {
            swipeRefresh.setEnabled(false);
        }
    }

    private void hideXbrOptions() {
        xbrOptionsView.setVisibility(View.GONE);
    }

    private void reloadPage() {
        // The refreshing spinner is switched on and off around reload, which only starts the load.
        swipeRefresh.setRefreshing(true);
        webView.reload();
        swipeRefresh.setRefreshing(false);
    }


    /**
     * Shows the fragment container in place of the home web view and closes an open brand picker.
     * The registry tab opens a pending scanned product when fromScreen is set, and otherwise the
     * brand-one manage-registry page with the default brand icons. Returns true so the tab is
     * shown as selected.
     */
    private boolean onNavigationItemSelected(MenuItem item) {
        homeWebView.setVisibility(View.GONE);
        fragmentContainer.setVisibility(View.VISIBLE);
        if (xbrOptionsView != null && xbrOptionsView.getVisibility() == View.VISIBLE) {
            xbrOptionsView.setVisibility(View.GONE);
        }
        Fragment fragment = null;
        switch (item.getItemId()) {
            case R.id.action_registry:
                if (fromScreen) {
                    createWebFragment(pendingUrl);
                    // createWebFragment copies fromScreen into the fragment's arguments, so the
                    // flag is cleared only after it has been read.
                    fromScreen = false;
                } else {
                    url = String.format("https://%s.%s.%s/m/registry/manage-registry.html", "www", "brand-one", "example");
                    createWebFragment(url);
                    setBrandIcons(DEFAULT_BRAND);
                }
                fragment = webViewFragment;
                break;

            case R.id.action_scan:
                // The scan fragment is built once, given the shared catalog lookup, and reused on
                // later visits.
                if (scanFragment == null) {
                    scanFragment = new ScanFragment();
                    scanFragment.setRepository(repository);
                }
                fragment = scanFragment;
                break;
        }

        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, fragment);
            transaction.commit();
        }
        return true;
    }

    /**
     * Changing the selected item triggers onNavigationItemSelected, which opens pendingUrl when
     * fromScreen is set.
     */
    private void selectRegistryTab() {
        bottomNavigation.setSelectedItemId(R.id.action_registry);
    }

    private void onOptionsAnimationEnd() {
        xbrOptionsView.setVisibility(View.GONE);
    }

    /**
     * Marks the picker as seen, which SplashActivity uses to skip the tutorial and onCreate uses
     * to start the picker hidden. Hiding shrinks the picker to zero over 300 ms and sets GONE only
     * when the animation ends, so it stays visible while shrinking. Showing sets VISIBLE first so
     * the overshooting grow back to full size can be seen.
     */
    private void toggleXbrOptions(View view) {
        prefs.edit().putBoolean("xbrFirstTime", true).apply();
        ViewPropertyAnimator animator;
        if (xbrOptionsView.getVisibility() == View.VISIBLE) {
            animator = xbrOptionsView.animate().scaleX(0f).scaleY(0f).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(300).withEndAction(() -> onOptionsAnimationEnd());
        } else {
            xbrOptionsView.setVisibility(View.VISIBLE);
            animator = xbrOptionsView.animate().setStartDelay(0).scaleX(1f).scaleY(1f).setInterpolator(new OvershootInterpolator()).setDuration(300);
        }
        animator.start();
    }

    /**
     * Opens the brand-one not-me page in a new web fragment.
     */
    private void onLogoutConfirmed(Dialog dialog, DialogAction action) {
        createWebFragment(String.format("https://%s.%s.%s/account/not-me.html", "www", "brand-one", "example"));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, webViewFragment);
        transaction.commit();
    }


    private static void dismissDialog(Dialog dialog, DialogAction which) {
        dialog.dismiss();
    }

    /**
     * A long press asks for logout confirmation: OK loads the not-me page and Cancel only
     * dismisses. Returning true consumes the press so no click follows it.
     */
    private boolean onBrandLongClick(View view) {
        new Dialog.DialogBuilder(this)
                .title(R.string.logout_msg_scan)
                .titleGravity(GravityEnum.CENTER)
                .content(R.string.logout_title)
                .positiveText(R.string.act_ok)
                .negativeText(R.string.act_cancel)
                .onPositive((dialog, which) -> onLogoutConfirmed(dialog, which))
                .onNegative((dialog, which) -> dismissDialog(dialog, which))
                .show();
        return true;
    }

    /**
     * Packs the title and page URL under the KEY_ARG_ keys; onCreate reads back only the URL. A
     * new Intent has no extras yet, so a fresh Bundle is used.
     */
    public static Intent createIntent(Context context, String toolbarTitle, String webPageUrl) {
        Intent intent = new Intent(context, HomeActivity.class);
        Bundle extras = intent.getExtras();
        if (extras == null) {
            extras = new Bundle();
        }
        extras.putString(KEY_ARG_TOOLBAR_TITLE, toolbarTitle);
        extras.putString(KEY_ARG_WEB_PAGE_URL, webPageUrl);
        intent.putExtras(extras);
        return intent;
    }

    /**
     * Shows the named brand bordered in the selector and the other three borderless in the top,
     * left and right slots, tagging each view with its drawable id for later swaps. Each brand
     * also accepts the can, instore and caninstore suffixes, so wsinstore acts as ws. An unknown
     * name changes no views but still saves the previous brandNameId.
     */
    private void setBrandIcons(String brand) {
        switch (brand) {
            case "ws":
            case "wscan":
            case "wsinstore":
            case "wscaninstore":
                xbrBrandSelector.setImageResource(R.drawable.ws_icon_border);
                xbrBrandSelector.setTag(R.drawable.ws_icon_border);
                xbrTopMenuIcon.setImageResource(R.drawable.pk_noborder_icn);
                xbrTopMenuIcon.setTag(R.drawable.pk_noborder_icn);
                xbrTopMenuText.setText(R.string.pk_title);
                xbrLeftMenuIcon.setImageResource(R.drawable.we_noborder_icn);
                xbrLeftMenuIcon.setTag(R.drawable.we_noborder_icn);
                xbrLeftMenuText.setText(R.string.we_title);
                xbrRightMenuIcon.setImageResource(R.drawable.pb_noborder_icn);
                xbrRightMenuIcon.setTag(R.drawable.pb_noborder_icn);
                xbrRightMenuText.setText(R.string.pb_title);
                brandNameId = R.string.ws_title;
                break;
            case "pk":
            case "pkcan":
            case "pkinstore":
            case "pkcaninstore":
                xbrBrandSelector.setImageResource(R.drawable.pk_icon_border);
                xbrBrandSelector.setTag(R.drawable.pk_icon_border);
                xbrTopMenuIcon.setImageResource(R.drawable.pb_noborder_icn);
                xbrTopMenuIcon.setTag(R.drawable.pb_noborder_icn);
                xbrTopMenuText.setText(R.string.pb_title);
                xbrLeftMenuIcon.setImageResource(R.drawable.we_noborder_icn);
                xbrLeftMenuIcon.setTag(R.drawable.we_noborder_icn);
                xbrLeftMenuText.setText(R.string.we_title);
                xbrRightMenuIcon.setImageResource(R.drawable.ws_noborder_icn);
                xbrRightMenuIcon.setTag(R.drawable.ws_noborder_icn);
                xbrRightMenuText.setText(R.string.ws_title);
                brandNameId = R.string.pk_title;
                break;
            case "pb":
            case "pbcan":
            case "pbinstore":
            case "pbcaninstore":
                xbrBrandSelector.setImageResource(R.drawable.pb_icon_border);
                xbrBrandSelector.setTag(R.drawable.pb_icon_border);
                xbrTopMenuIcon.setImageResource(R.drawable.pk_noborder_icn);
                xbrTopMenuIcon.setTag(R.drawable.pk_noborder_icn);
                xbrTopMenuText.setText(R.string.pk_title);
                xbrLeftMenuIcon.setImageResource(R.drawable.we_noborder_icn);
                xbrLeftMenuIcon.setTag(R.drawable.we_noborder_icn);
                xbrLeftMenuText.setText(R.string.we_title);
                xbrRightMenuIcon.setImageResource(R.drawable.ws_noborder_icn);
                xbrRightMenuIcon.setTag(R.drawable.ws_noborder_icn);
                xbrRightMenuText.setText(R.string.ws_title);
                brandNameId = R.string.pb_title;
                break;
            case "we":
            case "wecan":
            case "weinstore":
            case "wecaninstore":
                xbrBrandSelector.setImageResource(R.drawable.we_icon_border);
                xbrBrandSelector.setTag(R.drawable.we_icon_border);
                xbrTopMenuIcon.setImageResource(R.drawable.pk_noborder_icn);
                xbrTopMenuIcon.setTag(R.drawable.pk_noborder_icn);
                xbrTopMenuText.setText(R.string.pk_title);
                xbrLeftMenuIcon.setImageResource(R.drawable.ws_noborder_icn);
                xbrLeftMenuIcon.setTag(R.drawable.ws_noborder_icn);
                xbrLeftMenuText.setText(R.string.ws_title);
                xbrRightMenuIcon.setImageResource(R.drawable.pb_noborder_icn);
                xbrRightMenuIcon.setTag(R.drawable.pb_noborder_icn);
                xbrRightMenuText.setText(R.string.pb_title);
                brandNameId = R.string.we_title;
                break;
        }
        prefs.edit().putInt("selected_brand_nameId", brandNameId).apply();
    }

    private void setupBrandClickListeners() {
        // The selector and the close button share one toggle, so either one opens or closes the
        // picker.
        View.OnClickListener listener = this::toggleXbrOptions;
        xbrBrandSelector.setOnClickListener(listener);
        xbrBrandSelector.setOnLongClickListener(this::onBrandLongClick);
        closeXbrMenu.setOnClickListener(listener);
    }

    /**
     * Each call replaces webViewFragment with a new instance whose arguments carry the URL, the
     * current fromScreen flag and the saved store number, which is empty when none is saved.
     * fromScreen must therefore be set before this call.
     */
    private void createWebFragment(String url) {
        webViewFragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("web_url", url);
        bundle.putBoolean("from_screen", fromScreen);
        bundle.putString("store_number", prefs.getString("inStoreNumber", ""));
        webViewFragment.setArguments(bundle);
    }

    /**
     * The order matters: prefs is opened before the web client and initBrandViews, which read and
     * write it, and the brand table is filled before the linked URL is checked against it. A
     * cipher that cannot be created ends onCreate with a RuntimeException.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        setContentView(R.layout.main_activity);
        homeWebView = findViewById(R.id.homeWebView);
        fragmentContainer = findViewById(R.id.fragment_container);
        swipeRefresh = findViewById(R.id.swiperefresh);
        webView = findViewById(R.id.webview);
        progressBar = findViewById(R.id.progress_bar);
        instoreStoreNumberView = findViewById(R.id.instore_store_number_view);
        instoreStoreNumber = findViewById(R.id.instore_store_number);
        progressBar.setMax(100);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            url = extras.getString(KEY_ARG_WEB_PAGE_URL);
            // The key includes the equals sign, matching what SplashActivity stores.
            linkedUrl = extras.getString("linkedUrl=");
        }
        prefs = getSharedPreferences("registryapp_pref", Context.MODE_PRIVATE);
        bottomNavigation = findViewById(R.id.bottom_navigation);
        swipeRefresh.setOnRefreshListener(() -> reloadPage());
        webViewClient = new RegistryWebViewClient(this, progressBar, false, prefs.getString("inStoreNumber", ""));
        instoreStoreNumberView.setVisibility(View.GONE);
        initBrandViews();
        // Once the picker has been toggled, it starts hidden on later launches.
        if (prefs.getBoolean("xbrFirstTime", false)) {
            xbrOptionsView.setVisibility(View.GONE);
        }
        setupBrandClickListeners();
        webView.setWebViewClient(webViewClient);
        webView.getSettings().setBuiltInZoomControls(true);
        // Web content debugging is turned on only in debuggable builds.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                progressBar.setProgress(progress);
            }
        });
        // A link that is not an https brand registry URL is ignored, and the intent's page URL
        // loads instead.
        if (linkedUrl != null && isBrandSiteUrl(linkedUrl)) {
            webView.loadUrl(linkedUrl);
        } else
            webView.loadUrl(url);
        // Pages reach the bridge under the JavaScript name Android.
        webView.addJavascriptInterface(new JsBridge(this, webView), "Android");
        fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
        keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        checkFingerprintPermission();
        initKeyStore();
        try {
            cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/"
                    + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new RuntimeException("Failed to get an instance of Cipher", e);
        }
        bottomNavigation.setOnNavigationItemSelectedListener(item -> onNavigationItemSelected(item));
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked, and an empty result array, as on a cancelled request,
        // shows nothing.
        if (requestCode == ACCESS_FINGERPRINT_PERMISSION_REQUEST_CODE && grantResults.length > 0
                && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, R.string.permission_refused, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onSkuSelected(String productUrl) {
        pendingUrl = productUrl;
        if (prefs.getString("selected_brand", "brand-one").equals("brand-four")) {
            pendingUrl += "?beta-redirect=false&mboxDisable=1";
        }
        fromScreen = true;
        runOnUiThread(() -> selectRegistryTab());
    }

    @Override
    public void onBackPressed() {
        if (webViewFragment != null && webViewFragment.isVisible()) {
            webViewFragment.goBack();
        } else if (homeWebView != null && webView != null && homeWebView.getVisibility() == View.VISIBLE) {
            webView.goBack();
        }
    }

    // Swaps the tapped brand with the selected one and opens that brand's registry page.
    @SuppressLint("ResourceAsColor")
    public void handleXbrOption(View v) {
        homeWebView.setVisibility(View.GONE);
        fragmentContainer.setVisibility(View.VISIBLE);
        // The borderless icon of the currently selected brand, taken from the selector's bordered
        // tag, which moves into the tapped slot.
        int brandLogo = findNoBorderIcon((getIconTag(xbrBrandSelector)));
        String brandName = null;
        switch (v.getId()) {
            case R.id.xbr_left_menu_icn:
                // The tapped slot's tag is a borderless id, the key into brandItems. Example: the
                // selector shows ws and the left slot shows we; tapping left makes the selector
                // we, puts ws with the ws title in the left slot, and sets brandName to
                // brand-four.
                int currentTag = getIconTag(xbrLeftMenuIcon);
                xbrBrandSelector.setImageResource(brandItems.get(currentTag).borderIconResId);
                xbrBrandSelector.setTag(brandItems.get(currentTag).borderIconResId);
                xbrLeftMenuIcon.setImageResource(brandLogo);
                xbrLeftMenuIcon.setTag(brandLogo);
                xbrLeftMenuText.setText(brandItems.get(brandLogo).titleResId);
                brandName = brandItems.get(currentTag).brandName;
                brandNameId = brandItems.get(currentTag).titleResId;
                break;
            case R.id.xbr_right_menu_icn:
                currentTag = getIconTag(xbrRightMenuIcon);
                xbrBrandSelector.setImageResource(brandItems.get(currentTag).borderIconResId);
                xbrBrandSelector.setTag(brandItems.get(currentTag).borderIconResId);
                xbrRightMenuIcon.setImageResource(brandLogo);
                xbrRightMenuIcon.setTag(brandLogo);
                xbrRightMenuText.setText(brandItems.get(brandLogo).titleResId);
                brandName = brandItems.get(currentTag).brandName;
                brandNameId = brandItems.get(currentTag).titleResId;
                break;
            case R.id.xbr_top_menu_icn:
                currentTag = getIconTag(xbrTopMenuIcon);
                xbrBrandSelector.setImageResource(brandItems.get(currentTag).borderIconResId);
                xbrBrandSelector.setTag(brandItems.get(currentTag).borderIconResId);
                xbrTopMenuIcon.setImageResource(brandLogo);
                xbrTopMenuIcon.setTag(brandLogo);
                xbrTopMenuText.setText(brandItems.get(brandLogo).titleResId);
                brandName = brandItems.get(currentTag).brandName;
                brandNameId = brandItems.get(currentTag).titleResId;
                break;
        }
        // The picker shrinks over 300 ms and is set GONE at the end.
        xbrOptionsView.animate().scaleX(0f).scaleY(0f).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(300).withEndAction(() -> hideXbrOptions()).start();
        prefs.edit().putString("selected_brand", brandName).apply();
        prefs.edit().putInt("selected_brand_nameId", brandNameId).apply();
        url = String.format("https://%s.%s.%s/m/registry/manage-registry.html", "www", brandName, "example");
        if (brandName.equals("brand-four")) {
            url += "?beta-redirect=false&mboxDisable=1";
        }
        showWebFragment(url);
    }

    public void selectBrand(String brand) {
        // Lowercasing makes, for example, WSINSTORE map like wsinstore in setBrandIcons.
        setBrandIcons(brand.toLowerCase());
    }
}

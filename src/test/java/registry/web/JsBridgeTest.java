/*
 * Robolectric tests for the JsBridge object that HomeActivity registers on its web view under the
 * name "Android". Each test calls the bridge the way page script would, then checks the effect on
 * the device services, the shared preferences, the dialogs or the page. One group covers
 * vibration, clipboard and print. Another covers login: the first-login flag, the offer of
 * fingerprint sign-in after a later login, and saving credentials. A third covers the fingerprint
 * dialog's success, error and no-enrolled paths, and one test shows that calls from a background
 * thread reach the screen only once the main looper runs.
 */
package registry.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltetra.mobile.registry.wsgc.HomeActivity;
import com.ws.giftregistry.R;

import app.dialog.Dialog;
import ui.FingerprintDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import testsupport.Host;

@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {
    private HomeActivity activity;
    private JsBridge bridge;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        activity = Host.startHome();
        // The bridge is read back from the web view's registered interfaces, so the tests drive
        // the same instance the page would call.
        bridge = (JsBridge) shadowOf(activity.webView).getJavascriptInterface("Android");
        // The preference file name and keys used below must match the ones the app writes, or
        // every preference assertion reads defaults.
        prefs = activity.getSharedPreferences("registryapp_pref", Context.MODE_PRIVATE);
    }

    @Test
    public void vibratesForCartAndRegistryAddsAndWritesTheClipboard() {
        Vibrator vibrator = activity.getSystemService(Vibrator.class);
        bridge.itemAddedToCart();
        assertEquals(500, shadowOf(vibrator).getMilliseconds());
        // Cancelling clears the cart vibration so that the next check proves the registry add
        // starts its own vibration.
        vibrator.cancel();
        bridge.itemAddedToRegistry();
        assertTrue(shadowOf(vibrator).isVibrating());

        bridge.writeToClipboard("https://www.brand-one.example/r/1");
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals("https://www.brand-one.example/r/1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** Records print requests, which Robolectric's print service leaves out. */
    @Implements(PrintManager.class)
    public static class RecordingPrintManager {
        /**
         * Static because Robolectric creates the shadow instances itself; the test resets it to
         * null first so that a value left by an earlier test cannot satisfy the assertion.
         */
        static String lastJobName;

        @Implementation
        protected PrintJob print(String printJobName, PrintDocumentAdapter adapter, PrintAttributes attributes) {
            lastJobName = printJobName;
            return null;
        }
    }

    @Test
    @Config(shadows = RecordingPrintManager.class)
    public void printsTheMainPage() {
        RecordingPrintManager.lastJobName = null;
        bridge.onClicked();
        // The print request is expected to come from work posted to the main thread, so the looper
        // is idled before the job name is checked.
        ShadowLooper.idleMainLooper();
        assertEquals("Gift Registry", RecordingPrintManager.lastJobName);
    }

    @Test
    public void afterTheFirstLoginOffersFingerprintLoginAndOkSavesTheCredentials() {
        // The password ends in a double quote, which is the case that needs escaping when
        // credentials are later written into page script.
        bridge.userLoggingIn("ann@example.com", "s3cret\"");
        bridge.userLoggedIn();
        // The first completed login only sets the first-login flag and offers nothing.
        assertNull(ShadowDialog.getLatestDialog());

        // A second login with captured credentials brings up the fingerprint offer, and its
        // positive button copies those credentials into preferences.
        bridge.userLoggedIn();
        Dialog offer = (Dialog) ShadowDialog.getLatestDialog();
        assertEquals("Fingerprint sign-in", ((TextView) offer.findViewById(R.id.dialog_title)).getText().toString());
        offer.findViewById(R.id.dialog_positive).performClick();
        assertEquals("ann@example.com", prefs.getString("pref_username", ""));
        assertEquals("s3cret\"", prefs.getString("pref_password", ""));
    }

    @Test
    public void aLoginWithNoCapturedCredentialsOffersNothing() {
        // Without userLoggingIn there are no credentials to save, so even the second login shows
        // no offer, though the first-login flag is still set.
        bridge.userLoggedIn();
        bridge.userLoggedIn();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(prefs.getBoolean("PREF_LOGGED_FIRST", false));
    }

    @Test
    public void callsFromThePagesThreadChangeTheScreenOnTheMainThread() throws Exception {
        // Presetting the flag makes the very next login count as a later one, so a single
        // userLoggedIn from the other thread should show the offer.
        prefs.edit().putBoolean("PREF_LOGGED_FIRST", true).apply();
        bridge.userLoggingIn("ann@example.com", "s3cret");
        List<Throwable> failures = new ArrayList<>();
        // A plain thread plays the part of the page's script thread, which is not the main thread.
        Thread page = new Thread(() -> {
            bridge.userLoggedIn();
            bridge.updateXBRToggle("we");
        });
        // An exception on the other thread would not fail the test by itself, so failures are
        // collected and compared with an empty list after join.
        page.setUncaughtExceptionHandler((thread, failure) -> failures.add(failure));
        page.start();
        page.join();
        // UI changes requested from the other thread are expected to be posted, and they only take
        // effect once the main looper is idled.
        ShadowLooper.idleMainLooper();
        assertEquals(new ArrayList<Throwable>(), failures);
        assertEquals("Fingerprint sign-in", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title)).getText().toString());
        // The selector's tag holds the drawable resource id of the brand icon it shows, which is
        // how these tests read the chosen brand.
        assertEquals(R.drawable.we_icon_border, activity.findViewById(R.id.xbr_brand_selector).getTag());
    }

    @Test
    public void theUpdateXbrToggleCallSetsTheBrandIcons() {
        bridge.updateXBRToggle("PK");
        ImageView selector = activity.findViewById(R.id.xbr_brand_selector);
        assertEquals(R.drawable.pk_icon_border, selector.getTag());
        assertEquals(R.string.pk_title, prefs.getInt("selected_brand_nameId", 0));
        // Both "we" and "weCanInStore" select the same icon, and the brand's title resource id is
        // saved under selected_brand_nameId.
        bridge.updateXBRToggle("weCanInStore");
        assertEquals(R.drawable.we_icon_border, selector.getTag());
        assertEquals(R.string.we_title, prefs.getInt("selected_brand_nameId", 0));
    }

    /**
     * Shadow.extract returns the Robolectric shadow behind the system FingerprintManager, through
     * which the test fakes hardware, enrolment and a match.
     */
    private static ShadowFingerprintManager fingerprints(FingerprintManager manager) {
        return Shadow.extract(manager);
    }

    private FingerprintDialog showFingerprintDialog(boolean enrolled) {
        // Saved credentials are what the fingerprint login later sends to the page.
        prefs.edit().putString("pref_username", "ann@example.com").putString("pref_password", "s3cret\"").apply();
        FingerprintManager manager = activity.getSystemService(FingerprintManager.class);
        fingerprints(manager).setIsHardwareDetected(true);
        fingerprints(manager).setHasEnrolledFingerprints(enrolled);
        bridge.onLoginTouchId();
        // Executing pending transactions attaches the dialog fragment before the lookup by tag;
        // without it the lookup could return null even when the dialog was shown.
        activity.getFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();
        // Returns null when the dialog has already removed itself, as in the no-enrolled case.
        return (FingerprintDialog) activity.getFragmentManager().findFragmentByTag("fingerprint_fragment");
    }

    @Test
    public void aRecognizedFingerLogsInThroughThePage() {
        FingerprintDialog dialog = showFingerprintDialog(true);
        assertTrue(dialog.getDialog().isShowing());
        // The shadow reports a successful match to the callback registered by the dialog.
        fingerprints(activity.getSystemService(FingerprintManager.class)).authenticationSucceeds();
        TextView status = dialog.getView().findViewById(R.id.fingerprint_status);
        assertEquals("Fingerprint recognized", status.getText().toString());
        // Advancing the clock by 1300 ms runs the delayed login. The expected script shows the
        // password's quote escaped as backslash-quote inside the JavaScript string literal.
        ShadowLooper.idleMainLooper(1300, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals("javascript:wsgc.js.mobile.registry.RegistryApp.loginFromApp(\"ann@example.com\", \"s3cret\\\"\")",
                shadowOf(activity.webView).getLastEvaluatedJavascript());
        assertFalse(dialog.isAdded());
    }

    @Test
    public void anErrorShowsOnTheDialogThenEndsInThePasswordStage() throws Exception {
        FingerprintDialog dialog = showFingerprintDialog(true);
        // The private fingerprintHelper field is read by reflection and used as the authentication
        // callback, so an error with code 7 and its message can be delivered directly.
        Field helper = FingerprintDialog.class.getDeclaredField("fingerprintHelper");
        helper.setAccessible(true);
        ((FingerprintManager.AuthenticationCallback) helper.get(dialog)).onAuthenticationError(7, "Too many attempts");
        TextView status = dialog.getView().findViewById(R.id.fingerprint_status);
        assertEquals("Too many attempts", status.getText().toString());
        assertEquals(activity.getColor(R.color.warning_color), status.getCurrentTextColor());
        // After 1600 ms the error has been shown long enough and the dialog has moved on and
        // detached.
        ShadowLooper.idleMainLooper(1600, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void withNoEnrolledFingerTheDialogSkipsToThePasswordStage() {
        List<Fragment> created = new ArrayList<>();
        // A lifecycle callback records every fragment whose view is created, since the dialog is
        // already gone by the time the lookup runs.
        activity.getFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                created.add(f);
            }
        }, false);
        // The lookup finds nothing, yet exactly one FingerprintDialog view was created, so the
        // dialog was shown and then went straight on.
        assertNull(showFingerprintDialog(false));
        assertEquals(1, created.size());
        assertTrue(created.get(0) instanceof FingerprintDialog);
    }

    @Test
    public void aRefusedFingerprintPermissionShowsAToast() {
        // Request code 300 with a denied result for the fingerprint permission is expected to
        // produce the refusal toast.
        activity.onRequestPermissionsResult(300, new String[]{Manifest.permission.USE_FINGERPRINT},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Fingerprint permission was refused.", ShadowToast.getTextOfLatestToast());
    }
}

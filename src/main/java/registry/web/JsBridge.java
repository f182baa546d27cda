/*
 * Lets page JavaScript trigger vibration, printing, clipboard writes, brand selection and
 * fingerprint login through JavascriptInterface methods. Credentials arrive through userLoggingIn
 * and stay in memory. userLoggedIn may then offer a dialog that writes them to the
 * "registryapp_pref" preferences. onLoginTouchId reads them back before showing a fingerprint
 * dialog backed by the shared keystore cipher. Interface calls run off the UI thread, so UI work
 * is posted to the view or passed to runOnUiThread.
 */
package registry.web;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Vibrator;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.ws.giftregistry.R;
import com.meltetra.mobile.registry.wsgc.HomeActivity;
import com.meltetra.mobile.registry.wsgc.web.NonLeakingWebView;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

import app.dialog.Dialog;
import app.dialog.DialogAction;
import app.dialog.GravityEnum;
import ui.FingerprintDialog;

public class JsBridge {
    private final HomeActivity activity;
    private final Vibrator vibrator;
    /**
     * Holds the last credentials the page passed to userLoggingIn. Both start empty and live only
     * in memory until saveCredentials stores them.
     */
    private String password = "";
    private String username = "";
    /**
     * Handed to the fingerprint dialog. Printing uses activity.webView instead.
     */
    private NonLeakingWebView webView;

    public JsBridge(HomeActivity activity, NonLeakingWebView webView) {
        this.activity = activity;
        this.webView = webView;
        vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * Prints the activity's web view, not the webView field.
     */
    private void printCurrentWebView() {
        printWebView(activity.webView);
    }

    /**
     * Names the job after the app_name string, uses default print attributes, and hands control to
     * the system print UI.
     */
    private void printWebView(WebView webView) {
        PrintManager printManager = (PrintManager) activity.getSystemService(Context.PRINT_SERVICE);
        PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter();
        String jobName = activity.getString(R.string.app_name);
        PrintAttributes attributes = new PrintAttributes.Builder().build();
        printManager.print(jobName, printAdapter, attributes);
    }

    /**
     * Reloads the keystore and sets up the cipher to encrypt with the named key. It returns false
     * only for a permanently invalidated key, which lets callers skip fingerprint login quietly.
     * Every other keystore or crypto failure is rethrown unchecked.
     */
    private boolean initCipher(Cipher cipher, String key) {
        try {
            HomeActivity.keyStore.load(null);
            cipher.init(Cipher.ENCRYPT_MODE, (SecretKey) HomeActivity.keyStore.getKey(key, null));
            return true;
        } catch (KeyPermanentlyInvalidatedException e) {
            return false;
        } catch (KeyStoreException | CertificateException | UnrecoverableKeyException | IOException
                 | NoSuchAlgorithmException | InvalidKeyException e) {
            throw new RuntimeException("Failed to init Cipher", e);
        }
    }

    /**
     * dialog and which are unused; they only match the positive-button callback shape. Each value
     * goes through its own edit and apply.
     */
    private void saveCredentials(SharedPreferences sharedPref, Dialog dialog, DialogAction which) {
        sharedPref.edit().putString("pref_username", username).apply();
        sharedPref.edit().putString("pref_password", password).apply();
    }

    /**
     * Vibrates for 500 ms and does nothing on devices without a vibrator.
     */
    private void vibrateShort() {
        if (vibrator.hasVibrator()) {
            vibrator.vibrate(500);
        }
    }

    @JavascriptInterface
    public void itemAddedToCart() {
        vibrateShort();
    }

    @JavascriptInterface
    public void itemAddedToRegistry() {
        vibrateShort();
    }

    @JavascriptInterface
    public void onClicked() {
        // The call arrives on a bridge thread, so printing is posted to the view's UI thread.
        activity.webView.post(this::printCurrentWebView);
    }

    @JavascriptInterface
    public void onLoginTouchId() {
        SharedPreferences sharedPref = activity.getSharedPreferences(
                "registryapp_pref",
                Context.MODE_PRIVATE
        );
        String prefUsername = sharedPref.getString("pref_username", "");
        String prefPassword = sharedPref.getString("pref_password", "");
        // The cipher is set up only when both stored values are non-empty. Any failed condition
        // returns without showing a dialog.
        if (prefUsername.isEmpty() || prefPassword.isEmpty() || !initCipher(
                HomeActivity.cipher,
                "fingerprint_key"
        )) {
            return;
        }
        FingerprintDialog fragment = new FingerprintDialog();
        // Wraps the shared HomeActivity cipher, so a successful fingerprint authentication unlocks
        // that same cipher instance.
        fragment.setCryptoObject(new FingerprintManager.CryptoObject(HomeActivity.cipher));
        fragment.setStage(FingerprintDialog.Stage.FINGERPRINT);
        fragment.setWebView(webView);
        fragment.show(activity.getFragmentManager(), "fingerprint_fragment");
    }

    @JavascriptInterface
    public void updateXBRToggle(String str) {
        // Passes str unchanged to selectBrand on the UI thread.
        activity.runOnUiThread(() -> activity.selectBrand(str));
    }

    @JavascriptInterface
    public void userLoggedIn() {
        SharedPreferences sharedPref = activity.getSharedPreferences(
                "registryapp_pref",
                Context.MODE_PRIVATE
        );
        String prefUsername = sharedPref.getString("pref_username", "");
        String prefPassword = sharedPref.getString("pref_password", "");
        boolean prefLoggedFirst = sharedPref.getBoolean("PREF_LOGGED_FIRST", false);
        // Prompts only when nothing is stored yet, the page has supplied at least one credential,
        // and the first-login flag is already set. Because the flag is written below, after this
        // check, the very first call never prompts; the earliest prompt comes on the second login.
        if (prefUsername.isEmpty() && prefPassword.isEmpty() && (!username.isEmpty() || !password
                .isEmpty()) && prefLoggedFirst) {
            activity.runOnUiThread(() -> new Dialog.DialogBuilder(activity)
                    .title(R.string.enable_touchid_title)
                    .titleGravity(GravityEnum.CENTER)
                    .content(R.string.enable_touchid_msg)
                    .positiveText(R.string.act_ok)
                    .negativeText(R.string.act_cancel)
                    .onPositive(((dialog, which) -> {
                        saveCredentials(sharedPref, dialog, which);
                    }))
                    .show());
        }
        // Runs on every call, whether or not the dialog was shown.
        sharedPref.edit().putBoolean("PREF_LOGGED_FIRST", true).apply();
    }

    @JavascriptInterface
    public void userLoggingIn(String usr, String psw) {
        username = usr;
        password = psw;
    }

    @JavascriptInterface
    public void writeToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is labelled "Link", but the text is whatever string the page passes in.
        ClipData clip = ClipData.newPlainText("Link", text);
        //noinspection ConstantConditions
        clipboard.setPrimaryClip(clip);
    }
}

/*
 * Shows a sign-in dialog that waits for a fingerprint and, once it is accepted, passes stored
 * credentials to the web page's login script. The stage field decides what happens: FINGERPRINT
 * shows the fingerprint area and listens while resumed, and the other two stages close the dialog.
 * onCreateView must build the FingerprintHandler before onResume or onPause use it, and setWebView
 * must be called before authentication succeeds.
 */
package ui;

import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ws.giftregistry.R;
import com.meltetra.mobile.registry.wsgc.HomeActivity;
import com.meltetra.mobile.registry.wsgc.web.NonLeakingWebView;

import org.json.JSONObject;

import app.support.FingerprintHandler;

/**
 * A dialog which uses fingerprint APIs to authenticate the user, and falls back to password
 * authentication if fingerprint is not available.
 */
public class FingerprintDialog extends DialogFragment
        implements FingerprintHandler.FingerprintCallback {

    private NonLeakingWebView webView;
    private FingerprintManager.CryptoObject cryptoObject;
    private Button cancelButton;
    private View fingerprintContainer;
    private FingerprintHandler fingerprintHelper;
    private HomeActivity activity;
    /**
     * Starts as FINGERPRINT; setStage can change it before the view is built, and updateStage
     * reads it then.
     */
    private Stage stage = Stage.FINGERPRINT;


    /**
     * Moving to PASSWORD closes the dialog through updateStage, then stops the listener so no more
     * fingerprint callbacks arrive.
     */
    private void switchToPassword() {
        stage = Stage.PASSWORD;
        updateStage();
        fingerprintHelper.stopListening();
    }

    private void onCancelClicked(View v) {
        dismiss();
    }

    private void updateStage() {
        switch (stage) {
            case FINGERPRINT:
                cancelButton.setText(android.R.string.cancel);
                fingerprintContainer.setVisibility(View.VISIBLE);
                break;
            // Both remaining stages dismiss the dialog instead of showing a password form.
            case NEW_FINGERPRINT_ENROLLED:
                // Intentional fall through
            case PASSWORD:
                getDialog().dismiss();
        }
    }

    /**
     * Starts listening for fingerprints while the dialog is in the fingerprint stage.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (stage == Stage.FINGERPRINT) {
            fingerprintHelper.startListening(cryptoObject);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Listening stops on every pause, so the sensor is watched only while resumed; onResume
        // restarts it only in the fingerprint stage.
        fingerprintHelper.stopListening();
    }

    @Override
    public void onErrorHidden() {
        switchToPassword();
    }

    @Override
    public void onAuthenticated() {

        // Log in through the web page with the stored credentials
        SharedPreferences prefs = activity.getSharedPreferences("registryapp_pref", Context.MODE_PRIVATE);
        String username = prefs.getString("pref_username", "");
        // Missing keys read as empty strings, which skips the web login below but still dismisses
        // the dialog.
        String password = prefs.getString("pref_password", "");


        if( !username.isEmpty() && !password.isEmpty() ) {
            // JSONObject.quote turns each value into a quoted, escaped JavaScript string literal,
            // so a quote inside the password cannot end the argument early.
            String cmd = "javascript:wsgc.js.mobile.registry.RegistryApp.loginFromApp(" + JSONObject.quote(username) + ", " + JSONObject.quote(password) + ")";
            webView.evaluateJavascript(cmd, null);
        }

        dismiss();
    }

    public void setCryptoObject(FingerprintManager.CryptoObject cryptoObject) {
        this.cryptoObject = cryptoObject;
    }

    public void setStage(Stage stage) {
        this.stage = stage;
    }

    public void setWebView(NonLeakingWebView webView) {
        this.webView = webView;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means this dialog can only be attached to a HomeActivity; any other host throws
        // here.
        activity = (HomeActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the crypto object, web view and stage set through the
        // setters across configuration changes.
        setRetainInstance(true);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setTitle(getString(R.string.act_signin));
        View view = inflater.inflate(R.layout.fingerprint_dialog_container, container, false);
        cancelButton = view.findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(this::onCancelClicked);
        fingerprintContainer = view.findViewById(R.id.fingerprint_container);
        fingerprintHelper = new FingerprintHandler(activity.getSystemService(FingerprintManager.class),
                view.findViewById(R.id.fingerprint_icon),
                view.findViewById(R.id.fingerprint_status), this);
        // Called only after cancelButton and fingerprintContainer are assigned, because the
        // fingerprint stage writes to both.
        updateStage();

        if (!fingerprintHelper.isAvailable()) {
            // Run once the dialog shows: dismissing it before then would not hide it.
            view.post(this::switchToPassword);
        }
        return view;
    }

    public enum Stage {
        FINGERPRINT,
        NEW_FINGERPRINT_ENROLLED,
        PASSWORD
    }
}

/*
 * Drives the fingerprint prompt UI: startListening begins authentication, and the framework's
 * callbacks update an icon and hint text, then notify a FingerprintCallback. Errors, failed
 * matches and help messages show a warning for 1600 ms before hideHintTask restores the default
 * hint; success shows a success state and reports onAuthenticated 1300 ms later. stopListening
 * cancels the current attempt and sets a flag that silences the resulting error callback.
 */
package app.support;

import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.widget.ImageView;
import android.widget.TextView;

import com.ws.giftregistry.R;

public class FingerprintHandler extends FingerprintManager.AuthenticationCallback {
    private final FingerprintManager fingerprintManager;
    private final ImageView iconView;
    private final TextView hintView;
    private final FingerprintCallback callback;
    /**
     * Non-null only between a startListening on available hardware and the next stopListening.
     */
    private CancellationSignal cancellationSignal;
    private boolean cancelled;

    private Runnable hideHintTask = new Runnable() {
        @Override
        public void run() {
            hintView.setTextColor(hintView.getResources().getColor(R.color.hint_color, null));
            hintView.setText(hintView.getResources().getString(R.string.fingerprint_hint));
            iconView.setImageResource(R.drawable.ic_fp_40px);
        }
    };

    public FingerprintHandler(FingerprintManager fingerprintManager, ImageView iconView, TextView hintView, FingerprintCallback callback) {
        this.fingerprintManager = fingerprintManager;
        this.iconView = iconView;
        this.hintView = hintView;
        this.callback = callback;
    }

    private void showError(CharSequence error) {
        iconView.setImageResource(R.drawable.ic_fingerprint_error);
        hintView.setText(error);
        hintView.setTextColor(hintView.getResources().getColor(R.color.warning_color, null));
        // Clearing any pending reset first keeps the latest message visible for a full 1600 ms
        // when errors arrive quickly.
        hintView.removeCallbacks(hideHintTask);
        hintView.postDelayed(hideHintTask, 1600);
    }

    public boolean isAvailable() {
        return fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints();
    }

    public void startListening(FingerprintManager.CryptoObject cryptoObject) {
        // Without hardware or enrolled fingerprints nothing starts and the icon stays unchanged.
        if (isAvailable()) {
            cancellationSignal = new CancellationSignal();
            cancelled = false;
            fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0, this, null);
            iconView.setImageResource(R.drawable.ic_fp_40px);
        }
    }

    public void stopListening() {
        if (cancellationSignal != null) {
            // Set before cancel so an error delivered for this cancellation is ignored in
            // onAuthenticationError.
            cancelled = true;
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

    @Override
    public void onAuthenticationError(int errMsgId, final CharSequence errString) {
        if (!cancelled) {
            showError(errString);
            // Uses the same 1600 ms delay as hideHintTask, so onErrorHidden fires about when the
            // default hint returns.
            iconView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    callback.onErrorHidden();
                }
            }, 1600);
        }
    }

    @Override
    public void onAuthenticationFailed() {
        showError(iconView.getResources().getString(R.string.fingerprint_not_recognized));
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        showError(helpString);
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        // Cancels any pending hint reset so it cannot overwrite the success message.
        hintView.removeCallbacks(hideHintTask);

        iconView.setImageResource(R.drawable.ic_fingerprint_success);
        hintView.setTextColor(hintView.getResources().getColor(R.color.success_color, null));
        hintView.setText(hintView.getResources().getString(R.string.fingerprint_success));

        iconView.postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.onAuthenticated();
            }
        }, 1300);
    }

    public interface FingerprintCallback {
        void onAuthenticated();

        void onErrorHidden();
    }
}

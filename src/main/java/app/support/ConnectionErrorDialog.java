/*
 * Shows a connection-error dialog whose Retry and Cancel buttons share the app's button color and
 * call the given callbacks.
 */
package app.support;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.ws.giftregistry.R;

import app.dialog.Dialog;
import app.dialog.DialogAction;

public class ConnectionErrorDialog {
    public static void show(Context context, Dialog.DialogCallback onRetryCallback, Dialog.DialogCallback onCancelCallback) {
        int buttonColor = ContextCompat.getColor(context, R.color.clr_button);
        // When onCancelCallback is null, Cancel falls back to a callback that only dismisses the
        // dialog; onRetryCallback is passed as given.
        new Dialog.DialogBuilder(context)
                .title(R.string.title_connection_error)
                .content(R.string.msg_connection_error)
                .positiveText("Retry").positiveColor(buttonColor)
                .negativeText("Cancel").negativeColor(buttonColor)
                .onPositive(onRetryCallback)
                .onNegative(onCancelCallback != null ? onCancelCallback : new Dialog.DialogCallback() {
                    @Override
                    public void onClick(Dialog d, DialogAction which) {
                        d.dismiss();
                    }
                })
                .show();
    }
}

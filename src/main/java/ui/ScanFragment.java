package ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;


import com.scandit.datacapture.barcode.capture.BarcodeCapture;
import com.scandit.datacapture.barcode.capture.BarcodeCaptureListener;
import com.scandit.datacapture.barcode.capture.BarcodeCaptureSession;
import com.scandit.datacapture.barcode.capture.BarcodeCaptureSettings;
import com.scandit.datacapture.barcode.data.Barcode;
import com.scandit.datacapture.barcode.data.Symbology;
import com.scandit.datacapture.barcode.ui.overlay.BarcodeCaptureOverlay;
import com.scandit.datacapture.core.data.FrameData;
import com.scandit.datacapture.core.source.FrameSourceState;
import com.scandit.datacapture.core.ui.DataCaptureView;
import com.scandit.datacapture.core.ui.viewfinder.RectangularViewfinder;
import com.ws.giftregistry.R;
import com.meltetra.mobile.registry.wsgc.helpers.ClearableEditText;

import frames.CameraFrameSource;

import java.util.Arrays;
import java.util.HashSet;

import app.capture.DataCaptureContext;
import app.dialog.Dialog;
import app.dialog.DialogAction;
import app.dialog.GravityEnum;
import app.support.CatalogLookup;
import app.support.ConnectionErrorDialog;

/**
 * Camera based barcode scanner with manual sku entry.
 */
public class ScanFragment extends Fragment implements BarcodeCaptureListener, CatalogLookup.LookupCallback {

    private DataCaptureContext dataCaptureContext;
    private BarcodeCapture barcodeCapture;
    private CameraFrameSource frameSource;
    private DataCaptureView previewView;
    private AlertDialog cameraDialog;
    private boolean cameraPermissionDenied = false;
    private boolean resumed = true;
    private String sku = "";
    private int brandNameId;
    private SharedPreferences prefs;

    public Dialog loadingDialog;

    private CatalogLookup lookupRepository;
    private String brand;


    /**
     * Dismisses the camera dialog if one is showing.
     */
    private void dismissDialog() {
        if (cameraDialog != null) {
            cameraDialog.dismiss();
            cameraDialog = null;
        }
    }

    /**
     * Checks and requests camera permission.
     */
    @TargetApi(23)
    private void requestCameraPermission() {
        final int permissionResult = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);

        /*
         * If permission is already granted, proceed.
         */
        if (permissionResult == PackageManager.PERMISSION_GRANTED) {
            return;
        }

        /*
         * If permission previously denied, don't ask.
         */
        if (!cameraPermissionDenied) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 0);
        }
    }



    /**
     * Setup the Scandit barcode scanner framework
     *
     * @return previewView
     */
    private View setupScanner() {
        dataCaptureContext = DataCaptureContext.createWithLicenseKey(getString(R.string.scandit_license_key));
        frameSource = CameraFrameSource.getDefaultCamera(BarcodeCapture.createRecommendedCameraSettings());

        if (frameSource == null) {
            throw new IllegalStateException("Sample depends on a camera, which failed to initialize.");
        }

        dataCaptureContext.setFrameSourceAsync(frameSource);
        frameSource.switchToDesiredState(FrameSourceState.ON);
        frameSource.switchToDesiredState(FrameSourceState.ON);
        BarcodeCaptureSettings barcodeCaptureSettings = new BarcodeCaptureSettings();

        /**
         * Define the barcode symbologies
         */
        HashSet<Symbology> symbologies = new HashSet<>();
        symbologies.add(Symbology.EAN13_UPCA);
        symbologies.add(Symbology.EAN8);
        symbologies.add(Symbology.UPCE);
        symbologies.add(Symbology.QR);
        symbologies.add(Symbology.DATA_MATRIX);
        symbologies.add(Symbology.CODE39);
        symbologies.add(Symbology.CODE128);
        symbologies.add(Symbology.INTERLEAVED_TWO_OF_FIVE);

        barcodeCaptureSettings.enableSymbologies(symbologies);

        /**
         * Active symbologies can have additional settings like a custom active symbol count.
         */
        HashSet<Short> activeSymbolCounts = new HashSet<Short>(
                Arrays.asList(
                        (short) 7, (short) 8, (short) 9, (short) 10, (short) 11, (short) 12, (short) 13, (short) 14,
                        (short) 15, (short) 16, (short) 17, (short) 18, (short) 19, (short) 20
                ));

        barcodeCaptureSettings.getSymbologySettings(Symbology.CODE39).setActiveSymbolCounts(activeSymbolCounts);

        /**
         * Create a new barcode capture mode with the data capture context.
         */
        barcodeCapture = BarcodeCapture.forDataCaptureContext(dataCaptureContext, barcodeCaptureSettings);

        /**
         * Register a listener to get informed whenever a new barcode got recognized
         */
        barcodeCapture.addListener(this);

        /**
         * Create the data capture view that shows the camera preview.
         */
        previewView = DataCaptureView.newInstance(getContext(), dataCaptureContext);

        /**
         * Add a barcode capture overlay to the data capture view to render the location of captured barcodes on top of the video preview.
         * This is optional, but recommended for better visual feedback.
         */
        BarcodeCaptureOverlay overlay = BarcodeCaptureOverlay.newInstance(barcodeCapture, previewView);
        overlay.setViewfinder(new RectangularViewfinder());

        return previewView;
    }


    /**
     * Completes the manual sku lookup when search is clicked.
     *
     * @param clearable  the edit text field
     * @param editText   plain edittext field
     * @param v          the view
     * @param actionId   the editor action id
     * @param event      the key event
     * @return whether the action was handled
     */
    private boolean onSearchEditorAction(ClearableEditText clearable, EditText editText, TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH || event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (clearable.getEditText().length() > 0 || editText.length() > 0) {
                sku = editText.getText().toString().trim();
            } else {
                sku = "";
            }
            if (!sku.isEmpty()) {
                lookupSku(sku);
                return true;
            }
        }

        return false;
    }


    /**
     * Handles when the error dialog button is clicked.
     * <p>
     * If the error dialog is clicked - restart scan.
     *
     * @param dialog the dialog window
     * @param which  the button
     */
    private void onErrorOk(Dialog dialog, DialogAction which) {
        resumeScanning();
    }

    private void onErrorCancel(Dialog dialog, DialogAction which) {
        resumeScanning();
    }

    /**
     * Shows the error dialog message.
     *
     * @param msg the error message
     */
    private void showErrorDialog(String msg) {
        new Dialog.DialogBuilder(getActivity())
                .title(R.string.err_msg_scan)
                .titleGravity(GravityEnum.CENTER)
                .content(msg)
                .positiveText(R.string.act_ok)
                .negativeText(R.string.act_cancel)
                .onPositive(this::onErrorOk)
                .onNegative(this::onErrorCancel)
                .show();
    }


    /*
     * If the search dialog is clicked - perform another network lookup.
     *
     * @param dialog the dialog window
     * @param which  the dialog button
     */
    private void onSearchConfirm(Dialog dialog, DialogAction which) {
        lookupSku(sku);
    }

    private void onSearchCancel(Dialog dialog, DialogAction which) {
        resumeScanning();
    }

    /**
     * Shows the dialog that offers to retry the lookup.
     */
    private void showSearchDialog() {
        ConnectionErrorDialog.show(getActivity(),
                this::onSearchConfirm,
                this::onSearchCancel);
    }

    /**
     * Pauses scanning and turns the camera off.
     */
    private void pauseScanning() {
        barcodeCapture.setEnabled(false);
        frameSource.switchToDesiredState(FrameSourceState.OFF, null);
    }

    /**
     * Resumes scanning and turns the camera back on.
     */
    private void resumeScanning() {
        dismissDialog();
        barcodeCapture.setEnabled(true);
        frameSource.switchToDesiredState(FrameSourceState.ON, null);
    }

    @Override
    public void onDestroy() {
        barcodeCapture.removeListener(this);
        dataCaptureContext.removeMode(barcodeCapture);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        pauseScanning();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] perms,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case 0:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    /**
                     * If permission was granted we are good to start the scanner again
                     */
                    cameraPermissionDenied = false;
                    resumeScanning();
                } else {
                    cameraPermissionDenied = true;
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, perms, grantResults);
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = false;
        requestCameraPermission();
        /*
         * Start the preview.
         */
        if (frameSource != null) {
            barcodeCapture.setEnabled(true);
            frameSource.switchToDesiredState(FrameSourceState.ON);
        }

    }

    @Override
    public void onObservationStarted(BarcodeCapture capture) {

    }

    @Override
    public void onNetworkError() {
        loadingDialog.dismiss();
        getActivity().runOnUiThread(() -> {
            showSearchDialog();
        });
    }

    /**
     * Called when the lookup found the sku.
     * <p>
     * Opens the product page through the activity by first constructing the product url.
     *
     * @param sku the sku of the product to open.
     */
    @Override
    public void onSkuFound(String sku) {
        loadingDialog.dismiss();
        String url = String.format("https://%s.%s.%s/m/products/%s", "www", brand, "example", sku);
        ((ScanFragment.OnSkuSelectedListener)getActivity()).onSkuSelected(url);
    }

    @Override
    public void onObservationStopped(BarcodeCapture capture) {

    }

    @Override
    public void onNotFound() {
        loadingDialog.dismiss();
        String msg = getString(R.string.err_msg_sku_not_found);
        getActivity().runOnUiThread(() -> {
            showErrorDialog(msg);
        });
    }

    public void setRepository(CatalogLookup r) {
        lookupRepository = r;
    }

    /**
     * Handles when a sku is scanned.
     * <p>
     * If a sku is scanned, stop scanning and look the sku up.
     *
     * @param capture   barcode capture mode
     * @param session   barcode capture session that holds the newly recognized barcodes
     * @param frameData a frame of video that is received by the data capture context from a frame source
     */
    @Override
    public void onBarcodeScanned(@NonNull BarcodeCapture capture, @NonNull BarcodeCaptureSession session, @Nullable FrameData frameData) {
        if (session.getNewlyRecognizedBarcodes().isEmpty()) {
            return;
        }

        /**
         * Take the first recognized barcode.
         */
        Barcode barcode = session.getNewlyRecognizedBarcodes().get(0);

        capture.setEnabled(false);
        sku = barcode.getData();

        /**
          Drop one leading zero if the code starts with 00
         */
        if (sku.startsWith("00")) {
            sku = sku.substring(1);
        }

        lookupSku(sku);
    }

    @Override
    public void onSessionUpdated(@NonNull BarcodeCapture capture, @NonNull BarcodeCaptureSession session, @Nullable FrameData frameData) {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        prefs = getActivity().getSharedPreferences("registryapp_pref", Context.MODE_PRIVATE);
        brandNameId = prefs.getInt("selected_brand_nameId", 0);

        /**
        * Create a new barcode scanner instance
        */
        View scanView = setupScanner();

        FrameLayout layout = (FrameLayout) inflater.inflate(R.layout.activity_scan, container, false);
        TextView tv = layout.findViewById(R.id.scan_title);
        tv.setText("To scan a " + getString(brandNameId) + " item, center a barcode inside the frame.");
        FrameLayout fl = layout.findViewById(R.id.scan_barcode_frame);
        fl.addView(scanView);
        ClearableEditText clearableEditText = layout.findViewById(R.id.sku_number_edit);
        Window window = getActivity().getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        EditText editText = clearableEditText.getEditText();
        editText.getText();
        editText.setOnEditorActionListener((v, action, ev) -> onSearchEditorAction(clearableEditText, editText, v, action, ev));
        return layout;
    }

    /**
     * Begin the sku lookup network request
     * <p>
     * Displays the loading dialog during network transaction.
     *
     * @param sku the sku to lookup in the catalog.
     */
    private void lookupSku(String sku) {
        loadingDialog = new Dialog.DialogBuilder(getActivity())
                .title(R.string.load_progress_dialog)
                .content(R.string.please_wait)
                .progress(true, 0)
                .show();
        /**
         * Pass this fragment as the callback to the repository for the lookup.
         */
        brand = this.prefs.getString("selected_brand", "brand-one");
        lookupRepository.lookupSku(sku, brand, this);
    }

    public interface OnSkuSelectedListener {
        public void onSkuSelected(String productUrl);
    }

}

/*
 * Robolectric tests for ScanFragment in a running HomeActivity, with brand catalog lookups
 * answered by a local CatalogServer acting as HTTPS proxy. Each test opens the scan tab and feeds
 * a barcode straight into the private BarcodeCapture, or types a SKU. It then follows the lookup
 * request to the catalog and what the fragment does with the answer: opening the product page in
 * the registry tab, showing a not-found error, or offering a retry after a connection failure.
 * Host.runUntil drives the main looper while answers arrive from other threads.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.meltetra.mobile.registry.wsgc.HomeActivity;
import com.meltetra.mobile.registry.wsgc.helpers.ClearableEditText;
import com.scandit.datacapture.barcode.capture.BarcodeCapture;
import com.scandit.datacapture.barcode.capture.BarcodeCaptureSession;
import com.scandit.datacapture.barcode.data.Barcode;
import com.scandit.datacapture.core.source.FrameSourceState;
import com.ws.giftregistry.R;

import java.lang.reflect.Field;
import java.util.Collections;

import app.dialog.Dialog;
import frames.CameraFrameSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.CatalogServer;
import testsupport.Host;

@RunWith(RobolectricTestRunner.class)
public class ScanFragmentTest {
    private CatalogServer catalog;
    private HomeActivity activity;
    private ScanFragment scan;

    @Before
    public void setUp() throws Exception {
        // The catalog is created first so its proxy and trust settings are in place before
        // anything in Home can start a lookup.
        catalog = new CatalogServer("www.brand-one.com");
        activity = Host.startHome();
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_scan);
        // The tab switch is not finished when the call returns, so the main looper is run until
        // the scan fragment occupies the container.
        Host.runUntil(() -> shown() instanceof ScanFragment);
        scan = (ScanFragment) shown();
    }

    @After
    public void tearDown() throws Exception {
        // Closing restores the earlier proxy selector, so later tests are not sent to a stopped
        // server.
        catalog.close();
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private Object field(String name) throws Exception {
        Field field = ScanFragment.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(scan);
    }

    private BarcodeCapture capture() throws Exception {
        return (BarcodeCapture) field("barcodeCapture");
    }

    private void scanBarcode(String data) throws Exception {
        // A session holding a single barcode is handed to the capture as if the camera had read
        // it; no frame data is passed.
        capture().handOnSession(new BarcodeCaptureSession(Collections.singletonList(new Barcode(data))), null);
    }

    private EditText skuField() {
        return ((ClearableEditText) scan.getView().findViewById(R.id.sku_number_edit)).getEditText();
    }

    private static String text(android.app.Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void aScannedBarcodeIsLookedUpAndItsProductPageOpensThroughTheRegistryTab() throws Exception {
        assertEquals("To scan a Brand One item, center a barcode inside the frame.",
                ((TextView) scan.getView().findViewById(R.id.scan_title)).getText().toString());
        // The answer is queued before the scan because the lookup may start at once, and each
        // lookup consumes a CONNECT reply plus one body.
        catalog.enqueue("[{\"skuId\":\"5551234\"}]");
        scanBarcode("00123456789012");
        // Capture is switched off while a lookup is pending, so further reads cannot start a
        // second lookup.
        assertFalse(capture().isEnabled());
        // The 14-digit scan is sent as 13 digits with its first leading zero dropped, and the
        // request is tunnelled to the catalog host on port 443.
        assertEquals("barcode=0123456789012", catalog.takeLookup().getRequestUrl().query());
        assertEquals("www.brand-one.com:443", catalog.tunnelTarget);

        Host.runUntil(() -> shown() instanceof WebViewFragment);
        assertEquals(R.id.action_registry, ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).getSelectedItemId());
        // The skuId from the answer becomes the product page URL, and from_screen marks the page
        // as opened from this screen.
        assertEquals("https://www.brand-one.example/m/products/5551234", shown().getArguments().getString("web_url"));
        assertTrue(shown().getArguments().getBoolean("from_screen"));
    }

    @Test
    public void aTypedSkuIsLookedUpTheSameWayAndAnEmptyFieldDoesNothing() throws Exception {
        EditText field = skuField();
        // A search with an empty field shows no dialog and sends no request.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, catalog.server.getRequestCount());

        catalog.enqueue("[{\"skuId\":\"1234567\"}]");
        // " 01234567 " is looked up as skuId=1234567, so the typed value is trimmed and its
        // leading zero dropped before sending.
        field.setText(" 01234567 ");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("skuId=1234567", catalog.takeLookup().getRequestUrl().query());
        Host.runUntil(() -> shown() instanceof WebViewFragment);
        assertEquals("https://www.brand-one.example/m/products/1234567", shown().getArguments().getString("web_url"));
    }

    @Test
    public void notFoundShowsTheErrorDialogAndOkResumesScanning() throws Exception {
        // An empty array is the not-found answer.
        catalog.enqueue("[]");
        scanBarcode("4006381333931");
        Host.runUntil(() -> ShadowDialog.getLatestDialog() != null
                && "Scan error".equals(text(ShadowDialog.getLatestDialog(), R.id.dialog_title)));
        Dialog error = (Dialog) ShadowDialog.getLatestDialog();
        assertEquals("This item was not found in the catalog.", text(error, R.id.dialog_content));
        // The loading dialog is already closed when the error appears.
        assertFalse(scan.loadingDialog.isShowing());

        // OK closes the error, turns capture back on and asks the camera for the ON state, so
        // scanning resumes.
        error.findViewById(R.id.dialog_positive).performClick();
        assertFalse(error.isShowing());
        assertTrue(capture().isEnabled());
        assertEquals(FrameSourceState.ON, ((CameraFrameSource) field("frameSource")).getDesiredState());
    }

    @Test
    public void aNetworkFailureOffersARetryThatLooksUpAgain() throws Exception {
        // Shutting the proxy before the scan makes the lookup fail to connect, which should bring
        // up the connection error rather than not-found.
        catalog.refuse();
        scanBarcode("4006381333931");
        Host.runUntil(() -> ShadowDialog.getLatestDialog() != null
                && "Connection error".equals(text(ShadowDialog.getLatestDialog(), R.id.dialog_title)));
        Dialog retry = (Dialog) ShadowDialog.getLatestDialog();

        // A fresh server installs its own proxy selector, so the retry reaches it with the same
        // barcode; closing it restores the first catalog's selector before tearDown.
        try (CatalogServer again = new CatalogServer("www.brand-one.com")) {
            again.enqueue("[{\"skuId\":\"77\"}]");
            retry.findViewById(R.id.dialog_positive).performClick();
            assertEquals("barcode=4006381333931", again.takeLookup().getRequestUrl().query());
            Host.runUntil(() -> shown() instanceof WebViewFragment);
        }
    }
}

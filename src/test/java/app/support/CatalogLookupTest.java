/*
 * Runs CatalogLookup against a local catalog server and turns its asynchronous callbacks into
 * strings in a blocking queue, which the tests poll with a timeout. Each lookup enqueues one
 * response body first, so the server has an answer ready when the request arrives.
 */
package app.support;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.CatalogServer;

@RunWith(RobolectricTestRunner.class)
public class CatalogLookupTest {
    private CatalogServer catalog;
    /**
     * A capacity of four is enough, since each lookup's result is polled before the next lookup
     * starts.
     */
    private final BlockingQueue<String> results = new ArrayBlockingQueue<>(4);
    private final CatalogLookup.LookupCallback callback = new CatalogLookup.LookupCallback() {
        @Override
        public void onSkuFound(String sku) {
            results.add("found " + sku);
        }

        @Override
        public void onNotFound() {
            results.add("not found");
        }

        @Override
        public void onNetworkError() {
            results.add("network error");
        }
    };

    @Before
    public void setUp() throws Exception {
        catalog = new CatalogServer("www.brand-one.com");
    }

    @After
    public void tearDown() throws Exception {
        catalog.close();
    }

    private String lookup(String sku, String body) throws Exception {
        catalog.enqueue(body);
        new CatalogLookup().lookupSku(sku, "brand-one", callback);
        // poll returns null after ten seconds with no callback, which then fails the caller's
        // assertion.
        return results.poll(10, TimeUnit.SECONDS);
    }

    private String query(String sku) throws Exception {
        lookup(sku, "[]");
        // takeLookup gives the request the server received, and its query shows how the SKU was
        // sent.
        return catalog.takeLookup().getRequestUrl().query();
    }

    @Test
    public void theQueryFollowsTheSkuLength() throws Exception {
        assertEquals("skuId=123456", query("123456"));
        // Seven and eight digit inputs lose their first digit: 0123456 becomes 123456 and 12345678
        // becomes 2345678. Six digits pass unchanged, and thirteen go out as a barcode.
        assertEquals("skuId=123456", query("0123456"));
        assertEquals("skuId=2345678", query("12345678"));
        assertEquals("barcode=0123456789012", query("0123456789012"));
    }

    @Test
    public void findsTheFirstResultsSkuWithTheAppsUserAgent() throws Exception {
        assertEquals("found 42", lookup("12345678", "[{\"skuId\":\"42\"},{\"skuId\":\"43\"}]"));
        RecordedRequest request = catalog.takeLookup();
        // The lookup reached the catalog host through a tunnel to port 443.
        assertEquals("www.brand-one.com:443", catalog.tunnelTarget);
        assertEquals("/api/catalog/v1/catalogobjects/query/", request.getRequestUrl().encodedPath());
        assertEquals("[sample-store;RegistryApp/3.15;Android]", request.getHeader("User-Agent"));
    }

    @Test
    public void anEmptyOrBadAnswerIsNotFoundAndAFailureANetworkError() throws Exception {
        // An empty body, an empty array and non-JSON text all end in onNotFound.
        assertEquals("not found", lookup("123456", ""));
        assertEquals("not found", lookup("123456", "[]"));
        assertEquals("not found", lookup("123456", "<html>"));
        // Once the server refuses, the callback reports a network error, and the wait here is 20
        // seconds instead of ten.
        catalog.refuse();
        new CatalogLookup().lookupSku("123456", "brand-one", callback);
        assertEquals("network error", results.poll(20, TimeUnit.SECONDS));
    }
}

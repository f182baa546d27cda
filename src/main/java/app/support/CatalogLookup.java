/*
 * Looks up a catalog SKU for a scanned code over HTTP and reports the outcome through a
 * LookupCallback. lookupSku builds a query URL on the given brand's domain, sends it
 * asynchronously through a client that sets a User-Agent header, and maps the JSON body to found,
 * not-found or network-error callbacks. getInstance lazily creates one shared instance.
 */
package app.support;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;

public class CatalogLookup {
    private static CatalogLookup instance;
    public static String query;

    /**
     * Each construction resets the static query field shared by every instance.
     */
    public CatalogLookup() {
        query = "";
    }

    public static CatalogLookup getInstance() {
        if (instance == null) {
            instance = new CatalogLookup();
        }

        return instance;
    }

    private static Response addUserAgent(Interceptor.Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .header("User-Agent", "[" + "sample-store" + ";" + "RegistryApp" + "/" + "3.15" + ";Android]")
                .build();
        return chain.proceed(request);
    }

    public void lookupSku(String sku, String brand, final LookupCallback callback) {
        String url = String.format("https://www.%s.%s/api/catalog/v1/catalogobjects/query/", brand, "com");

        // A new client, with its own header interceptor, is built for every lookup.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> addUserAgent(chain))
                .build();

        // Codes longer than 8 characters go as barcode, codes of up to 7 as skuId, and 8-character
        // codes or 7-character codes starting with 0 as skuId minus the first character:
        // "01234567" becomes skuId=1234567.
        String queryString = url + "?barcode=" + sku;
        if (sku.length() <= 7) {
            queryString = url + "?skuId=" + sku;
        }

        if (sku.length() == 8 || (sku.length() == 7 && sku.startsWith("0"))) {
            queryString = url + "?skuId=" + sku.substring(1);
        }

        Request request = new Request.Builder()
                .url(queryString)
                .build();

        // OkHttp runs these callbacks on a background thread, not the Android main thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onNetworkError();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String responseData = response.body().string();
                try {
                    // The status code is not checked; an empty body means not found, and a
                    // non-array body, an empty array or a first element without skuId throws
                    // JSONException, also reported as not found.
                    if (!responseData.isEmpty()) {
                        JSONArray array = new JSONArray(responseData);
                        String sku = array.getJSONObject(0).getString("skuId");

                        callback.onSkuFound(sku);
                    } else {
                        callback.onNotFound();
                    }

                } catch (JSONException e) {
                    callback.onNotFound();
                    e.printStackTrace();
                }
            }
        });
    }

    public interface LookupCallback {
        void onSkuFound(String sku);

        void onNotFound();

        void onNetworkError();
    }
}

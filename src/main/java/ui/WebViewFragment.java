package ui;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ws.giftregistry.R;
import com.meltetra.mobile.registry.wsgc.HomeActivity;
import com.meltetra.mobile.registry.wsgc.web.NonLeakingWebView;

import registry.web.RegistryWebViewClient;
import registry.web.JsBridge;

/**
 * Implements the display of the app's in-app webview to the end user.
 *
 * @see HomeActivity
 */
public class WebViewFragment extends Fragment {

    private NonLeakingWebView webView;
    private ProgressBar progressBar;
    private SwipeRefreshLayout swipeRefresh;
    private String url;
    private HomeActivity activity;

    /**
     * Reloads the page.
     */
    private void reloadPage() {
        swipeRefresh.setRefreshing( true );
        webView.reload();
        swipeRefresh.setRefreshing( false );
    }

    public void goBack() {
        if (webView.canGoBack()){
            webView.goBack();
        }
    }

    /**
     * If the loaded page is not one of the exceptions then enable swipe to refresh.
     *
     * @param pageClasses the html class to check for the exceptions.
     */
    private void updateRefreshEnabled(String pageClasses) {
        if (!pageClasses.contains("show-shop")) {
            swipeRefresh.setEnabled(!pageClasses.contains("no-scroll"));
        } else {
            swipeRefresh.setEnabled(false);
        }
    }

    public void syncScrollState() {
        webView.evaluateJavascript(
                "javascript:(function() { " +
                        "return document.getElementsByTagName('body')[0].className;" +
                        "})()",
                html -> updateRefreshEnabled(html));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        url = getArguments().getString("web_url");

        boolean fromScan = getArguments().getBoolean("from_screen");
        
        String storeNumber = getArguments().getString("store_number");

        webView.setWebViewClient(new RegistryWebViewClient(
                getActivity(),
                progressBar,
                fromScan,
                storeNumber)
        );

        /**
         * Enable zooming
         */
        webView.getSettings().setBuiltInZoomControls(true);

        /**
         * Enable chrome web debug for debugging javascript in browsers
         */
        if ((getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                progressBar.setProgress(progress);
            }
        });

        webView.addJavascriptInterface(new JsBridge(this.activity, webView), "Android");
        webView.loadUrl(url);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (HomeActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_web_view, container, false);
        webView = view.findViewById(R.id.webview);
        progressBar = view.findViewById(R.id.progress_bar);
        swipeRefresh = view.findViewById(R.id.swiperefresh);
        progressBar.setMax(100);

        //Register the view to swipe down refresh webview
        swipeRefresh.setOnRefreshListener(() -> reloadPage());

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Notify the WebView to wind down and release any resources that may unnecessarily
        // consume CPU power.
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Wake the WebView back up.
        if (webView != null) {
            webView.onResume();
        }
    }
}

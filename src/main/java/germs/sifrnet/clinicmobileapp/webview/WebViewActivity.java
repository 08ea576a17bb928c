/*
 * Shows a full-screen WebView with JavaScript turned on, loading the URL from the "url" extra. Its
 * plain WebViewClient keeps links the page follows inside this view instead of handing them to
 * another app.
 */
package germs.sifrnet.clinicmobileapp.webview;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import unnamed.BaseActivity;

/**
 * Shows the web page given in the "url" extra.
 */
public class WebViewActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}

package com.torvatec.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renratia.app.licaizixun.util.ParamsKey;
import com.torvatec.beans.SzBean;

/**
 * Shows a url in a WebView built in code; the url and the config travel as intent extras.
 */
public class WebActivity extends AppCompatActivity {
    private static final String EXTRA_URL = "url";

    public static void start(Context context, String url, SzBean szBean, String a, String b) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(ParamsKey.EXTRA_SZBEAN, szBean);
        intent.putExtra(ParamsKey.EXTRA_VALUE1, a);
        intent.putExtra(ParamsKey.EXTRA_VALUE2, b);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this WebView, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}

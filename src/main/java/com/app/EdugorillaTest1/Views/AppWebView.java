/*
 * Loads one web page into a WebView with JavaScript and DOM storage turned on, and shows a
 * progress bar while each page load is under way; the close icon finishes the activity.
 */
package com.app.EdugorillaTest1.Views;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.EdugorillaTest1.R;

import timber.log.Timber;

// Shows the web page it is given (extra "url") under the title it is given (extra "title")
public class AppWebView extends AppCompatActivity {

    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.title_page)
    TextView page_title;
    @BindView(R.id.iv_close)
    ImageView close;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_web_view);
        ButterKnife.bind(this);

        String url = getIntent().getStringExtra("url");
        page_title.setText(getIntent().getStringExtra("title"));
        close.setOnClickListener(view -> finish());

        // DOM storage is required by pages that use localStorage or sessionStorage; without it
        // such scripts fail.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // With a client set, links followed inside the page load in this same view, and these
        // callbacks fire for each such load, so the bar reappears on every navigation.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The bar is hidden only here, so a load that never reports finished leaves it
                // visible.
                progressBar.setVisibility(View.GONE);
            }
        });
        Timber.d("open url: %s", url);
        // Called after the client is set so the very first load also drives the progress bar.
        webView.loadUrl(url);
    }
}

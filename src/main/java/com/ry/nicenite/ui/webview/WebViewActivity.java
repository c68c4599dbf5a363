/*
 * Shows a web page inside the app. onCreate inflates the layout and then calls initView, which
 * reads a WebBean from the "webbean" extra, puts its title in the header and loads its URL. A
 * WebChromeClient updates the progress bar and hides it when loading reaches 100. Both the system
 * back key and the header back view go through onBackPressed, which steps back through the WebView
 * history before closing the activity.
 */
package com.ry.nicenite.ui.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nicenite.app.R;
import com.ry.nicenite.entity.WebBean;

public class WebViewActivity extends Activity implements View.OnClickListener{

    private View backView;
    private TextView titleView;
    private WebView webView;
    private ProgressBar progressBar;

    private void initView(){
        backView = findViewById(R.id.h5_back);
        titleView = findViewById(R.id.h5_title);
        progressBar = findViewById(R.id.pb_progress);
        webView = findViewById(R.id.web_view);
        backView.setOnClickListener(this);

        Intent mIntent = getIntent();
        if(mIntent == null){
          return;
        }
        // The key must match the one used by the code that started this activity. The bean
        // supplies both the header title and the URL.
        WebBean bean = mIntent.getParcelableExtra("webbean");
        String titleName = bean.getTitleName();
        titleView.setText(titleName);

        // Returning the default result lets the WebView load tapped links itself rather than
        // passing them to an external browser.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
        webView.loadUrl(bean.getUrl());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is set GONE at 100 and nothing makes it visible again, so later
                // navigations inside the page show no progress.
                if(newProgress == 100){
                    progressBar.setVisibility(View.GONE);
                }else {
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });



    }

    @Override
    public void onBackPressed() {
        // Back first walks the page history. The activity closes only when there is no earlier
        // page.
        if(webView.canGoBack()){
            webView.goBack();
        }else {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        int clickId = view.getId();
        // Only the header back view has this activity as its click listener, and any other id is
        // ignored.
        if(clickId == R.id.h5_back){
            onBackPressed();
        }else {
            return;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // initView looks up views from this layout, so it must run after setContentView.
        initView();
    }
}

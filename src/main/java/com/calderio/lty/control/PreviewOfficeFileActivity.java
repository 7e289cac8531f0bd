/*
 * Opens the file URL in a web view with JavaScript on, under a title bar whose back button closes
 * the screen.
 */
package com.calderio.lty.control;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calderio.lty.R;
import com.calderio.lty.absolute.BaseActivity;

import butterknife.ButterKnife;

/**
 * Shows a document (office file or pdf) from the "fileUrl" extra in a web view, titled with the
 * "fileName" extra.
 */
public class PreviewOfficeFileActivity extends BaseActivity implements View.OnClickListener {
    WebView previewOfficeWebView;
    TextView titleNameView;
    LinearLayout titleBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_office_file);
        ButterKnife.bind(this);
        titleNameView.setText(getIntent().getStringExtra("fileName"));
        titleBack.setOnClickListener(this);
        previewOfficeWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps links and redirects loading inside this view instead of
        // handing them to a browser app.
        previewOfficeWebView.setWebViewClient(new WebViewClient());
        previewOfficeWebView.loadUrl(getIntent().getStringExtra("fileUrl"));
    }

    @Override
    public void onClick(View view) {
        // Only the back button is registered with this listener, so any other id is ignored.
        if (view.getId() == R.id.title_back) {
            finish();
        }
    }
}

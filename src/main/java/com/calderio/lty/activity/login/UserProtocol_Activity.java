package com.calderio.lty.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.calderio.lty.R;
import com.calderio.lty.absolute.BaseActivity;
import com.calderio.lty.util.Constant;

/**
 * A web page under a title bar: the user agreement, the privacy policy, a document, a
 * certificate. Extras "title" and "webUrl".
 */
public class UserProtocol_Activity extends BaseActivity {

    public static void startUserProtocol(Context context, String title, String url) {
        Intent intent = new Intent(context, UserProtocol_Activity.class);
        intent.putExtra("title", title);
        intent.putExtra("webUrl", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_protocol);
        TextView title = findViewById(R.id.title_name);
        title.setText(getIntent().getStringExtra("title"));
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        WebView webView = findViewById(R.id.user_protocol_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // The document page in assets (index.html) fetches its PDF from the server. No page reads
        // the app's content (file access is off by default for this target).
        webView.getSettings().setAllowUniversalAccessFromFileURLs(true);
        webView.getSettings().setAllowContentAccess(false);
        webView.setWebViewClient(new WebViewClient());
        // The callers name the pages on a fixed address; the server setting points them at this machine.
        webView.loadUrl(getIntent().getStringExtra("webUrl").replaceFirst("^http://203\\.0\\.113\\.\\d+:\\d+", Constant.JS_URL));
    }
}

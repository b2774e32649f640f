/*
 * Loads the page at MainActivity.weblink in a WebView and shows MainActivity.weblink_name as the
 * title. Both static fields are read once in onCreate, so a caller must set them before starting
 * this screen. Tapping the back area finishes the activity.
 */
package com.mivebex.goodnesstv;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Shows the page of MainActivity.weblink under the header MainActivity.weblink_name.
 */
public class Gallery_Web_View extends Activity {
    RelativeLayout image;
    TextView title;
    WebView webView;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so the layout's text is drawn with the fonts
        // Calligraphy was set up with.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view);
        image = (RelativeLayout) findViewById(R.id.rl_back);
        title = (TextView) findViewById(R.id.schedule_title);
        title.setText(MainActivity.weblink_name);
        // The back area only finishes this activity; it does not step back through the WebView's
        // page history.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = (WebView) findViewById(R.id.webView);
        // Links open inside this screen instead of an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(MainActivity.weblink);
    }
}

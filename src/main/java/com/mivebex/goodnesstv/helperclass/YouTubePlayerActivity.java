package com.mivebex.goodnesstv.helperclass;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Plays the YouTube video named by the "video_id" extra on its embed page.
 */
public class YouTubePlayerActivity extends Activity {

    private static final Pattern VIDEO_ID = Pattern.compile("(?:[?&]v=|youtu\\.be/|/embed/)([\\w-]{11})");

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl("https://www.youtube.com/embed/" + getIntent().getStringExtra("video_id"));
    }

    /**
     * The 11-character id of a watch?v=, youtu.be/ or embed/ URL, or "" for any other text.
     */
    public static String getYouTubeVideoId(String url) {
        Matcher m = VIDEO_ID.matcher(String.valueOf(url));
        return m.find() ? m.group(1) : "";
    }
}

/*
 * Builds its whole screen in code from one WebView with JavaScript on, which the embedded player
 * needs. It sets RESULT_OK at once, before any playback, so the caller always sees success when
 * the user returns.
 */
package weltezo.tivi.tv.faptv.youtube;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/** Plays the video whose id comes in the extra "link", in YouTube's embed page. */
public class MoviePlayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        webView.loadUrl("https://www.youtube.com/embed/" + getIntent().getStringExtra("link"));
        setResult(RESULT_OK);
    }
}

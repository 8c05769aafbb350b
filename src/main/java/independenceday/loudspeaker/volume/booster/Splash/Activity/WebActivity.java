package independenceday.loudspeaker.volume.booster.Splash.Activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import independenceday.loudspeaker.volume.booster.R;
import independenceday.loudspeaker.volume.booster.Splash.TokanData.Glob;

/**
 * Shows the privacy policy at Glob.privacy_link.
 */
public class WebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        WebView webView = findViewById(R.id.webView);
        // Links inside the policy open in this view rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(Glob.privacy_link);
    }
}

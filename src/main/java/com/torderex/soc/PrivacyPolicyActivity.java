/*
 * Shows the privacy policy by inflating activity_privacy_policy and loading a fixed web address
 * into its WebView each time the activity is created.
 */
package com.torderex.soc;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

public class PrivacyPolicyActivity extends AppCompatActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        webView = findViewById(R.id.webview);

        webView.loadUrl("http://privacy.example/politique-confidentialite");
    }
}

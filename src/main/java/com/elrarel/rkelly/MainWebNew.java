/*
 * Shows a song's web page inside this app: onCreate enables JavaScript, plugins and multiple
 * windows, turns zoom off, builds the address from the UrlSong resource, the encoded app name and
 * any "jadul" extra, then loads it.
 */
package com.elrarel.rkelly;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MainWebNew extends Activity {
    WebView kosWeb;
    private String artist, url;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	
		super.onCreate(savedInstanceState);
        setContentView(R.layout.view_web);
        
        kosWeb = findViewById(R.id.MainView);
        kosWeb.getSettings().setJavaScriptEnabled(true);
        kosWeb.getSettings().setPluginState(WebSettings.PluginState.ON);
        kosWeb.getSettings().setSupportZoom(false);
        kosWeb.getSettings().setBuiltInZoomControls(false);
        kosWeb.getSettings().setSupportMultipleWindows(true);
		// A WebViewClient with no overrides keeps pages the user follows inside this WebView
		// instead of passing them to a browser app.
		kosWeb.setWebViewClient(new WebViewClient() {  
        });  
		
        artist = getResources().getString(R.string.app_name);
        // Example: with extra "X" the address is UrlSong, then app_name, then " - X", encoded.
        // Extras present without a "jadul" key append " - null".
        url = getString(R.string.UrlSong) + Uri.encode(artist);
        
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            url += Uri.encode(" - " + extras.getString("jadul"));
        }
		kosWeb.loadUrl(url);
	}
}

package us.zenlatra.styles;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/* Shows one wallpaper at its own size, to zoom in and out and move about */
public class ShowZoom extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Single sends the position as a string
		int position = Integer.parseInt(getIntent().getStringExtra("exposition"));
		WebView webView = new WebView(this);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.loadUrl("file:///android_asset/" + Ruszt.imagesPath.get(position));
		setContentView(webView);
	}
}

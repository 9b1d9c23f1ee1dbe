/*
 * Follows Single's zoom button to the intent it starts, launches ShowZoom with that intent, and
 * checks that the WebView loaded the asset URL of the picture at position 1.
 */
package us.zenlatra.styles;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShowZoomTest {

	@Test
	public void zoomShowsTheImageOnScreen() {
		Single single = SingleTest.open(1).get();
		single.findViewById(R.id.zoom).performClick();
		Intent intent = shadowOf(single).getNextStartedActivity();
		ShowZoom zoom = Robolectric.buildActivity(ShowZoom.class, intent).setup().get();
		WebView webView = (WebView) ((ViewGroup) zoom.findViewById(android.R.id.content)).getChildAt(0);
		// Position 1 maps to pm01.png, so this URL shows that the position passed through the
		// extra intact.
		assertEquals("file:///android_asset/wallpapers/pm01.png", shadowOf(webView).getLastLoadedUrl());
	}
}

/*
 * Each test reaches Single through open, which starts Ruszt, taps a cell and builds Single from
 * the intent Ruszt started, so the position travels the real path. The checks then read Single's
 * fields and helpers: the colour of pixel (10,10) of the shown image, the "n of 4" counter, the
 * stored "b1" count, the logged analytics hits and isOnline.
 */
package us.zenlatra.styles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/* Single's jobs, reached as a user reaches them: start Ruszt, tap a wallpaper, use Single */
@RunWith(RobolectricTestRunner.class)
public class SingleTest {

	/** The colours of the placeholder wallpapers pm00 to pm03 */
	static final int[] COLOURS = { 0xFFD32F2F, 0xFF388E3C, 0xFF1976D2, 0xFFFBC02D };

	/** Starts the gallery and taps the wallpaper at position */
	static ActivityController<Single> open(int position) {
		Ruszt ruszt = Robolectric.buildActivity(Ruszt.class).setup().get();
		GridView grid = (GridView) ((ViewGroup) ruszt.findViewById(android.R.id.content)).getChildAt(0);
		// The grid's child at position is the tapped view, so position must be below the grid's
		// child count.
		grid.performItemClick(grid.getChildAt(position), position, position);
		Intent intent = shadowOf(ruszt).getNextStartedActivity();
		// The controller, not the activity, is returned, so tests can also stop or recreate
		// Single.
		return Robolectric.buildActivity(Single.class, intent).setup();
	}

	/** Robolectric's ViewAnimator keeps its own displayed index, so ImageSwitcher's next view stays
	 * the one that its last setImageDrawable filled. */
	static int shownColour(Single single) {
		ImageView shown = (ImageView) single.mImageSwitcher.getNextView();
		return ((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(10, 10);
	}

	static void assertShows(int position, Single single) {
		assertEquals(COLOURS[position], shownColour(single));
		// The counter is one-based: position 0 shows "1 of 4".
		assertEquals((position + 1) + " of 4", single.textCounter.getText().toString());
	}

	@Test
	public void opensOnTheTappedImage() {
		assertShows(1, open(1).get());
	}

	@Test
	public void buttonsBrowseAndWrapAtBothEnds() {
		Single single = open(0).get();
		// From 0, left wraps to 3, right wraps from 3 back to 0, and right again moves to 1.
		single.findViewById(R.id.menuLeft).performClick();
		assertShows(3, single);
		single.findViewById(R.id.menuRight).performClick();
		assertShows(0, single);
		single.findViewById(R.id.menuRight).performClick();
		assertShows(1, single);
	}

	/**
	 * Sends a down at fromX and an up at toX, both at height 50; only the distance between them
	 * differs from call to call.
	 */
	private static void swipe(Single single, int fromX, int toX) {
		single.mImageSwitcher.dispatchTouchEvent(
				MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 50, 0));
		single.mImageSwitcher.dispatchTouchEvent(
				MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, toX, 50, 0));
	}

	@Test
	public void swipesOfMoreThan100pxBrowse() {
		Single single = open(1).get();
		// 300 to 100 is 200 px leftwards and moves on to 2; 100 to 200 is only 100 px and changes
		// nothing; 100 to 300 is 200 px rightwards and goes back to 1.
		swipe(single, 300, 100);
		assertShows(2, single);
		swipe(single, 100, 200);
		assertShows(2, single);
		swipe(single, 100, 300);
		assertShows(1, single);
	}

	@Test
	public void galleryStartsRusztAndBackCloses() {
		Single single = open(0).get();
		single.findViewById(R.id.menuMid).performClick();
		assertEquals(Ruszt.class.getName(),
				shadowOf(single).getNextStartedActivity().getComponent().getClassName());
		assertTrue(single.isFinishing());

		single = open(0).get();
		// Down and up are both sent, as a real press does; Activity's default back handling acts
		// on the up event.
		single.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		single.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(single.isFinishing());
	}

	@Test
	public void shareSendsThePlayLink() {
		Single single = open(0).get();
		single.findViewById(R.id.share).performClick();
		Intent chooser = shadowOf(single).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("Styles android app", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("https://play.google.com/store/apps/details?id=us.zenlatra.styles",
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void bannerIsShownAndTheEighthPageChangeAsksForTheInterstitial() {
		Single single = open(0).get();
		assertTrue(((LinearLayout) single.findViewById(R.id.adMob)).getChildAt(0) instanceof AdView);
		for (int i = 0; i < 7; i++)
			single.findViewById(R.id.menuRight).performClick();
		// Seven changes leave "7" under b1; the eighth asks for the interstitial, which the stub
		// never loads, and b1 then reads "99".
		assertEquals("7", single.read("b1"));
		single.findViewById(R.id.menuRight).performClick();
		assertEquals("99", single.read("b1"));
		// A loaded interstitial is shown once and the count starts again from 0
		ReflectionHelpers.setField(single, "interstitial", new InterstitialAd(single) {
			boolean loaded = true;

			public boolean isLoaded() {
				return loaded;
			}

			public void show() {
				loaded = false;
			}
		});
		single.findViewById(R.id.menuRight).performClick();
		assertEquals("0", single.read("b1"));
	}

	@Test
	public void analyticsLogsStartEventAndStop() {
		ActivityController<Single> controller = open(0);
		controller.get().findViewById(R.id.setAsWall).performClick();
		// Stopping the controller is what logs activityStop; the hits are joined in log order, so
		// start must come first and stop last.
		controller.stop();
		String hits = "";
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EasyTracker"))
			hits += item.msg + "\n";
		assertTrue(hits, hits.startsWith("activityStart " + Single.class.getName()));
		// MapBuilder's LinkedHashMap keeps insertion order, so the event prints as category,
		// action, label.
		assertTrue(hits, hits.contains("send {category=ui_action, action=button_press, label=Set Wallpaper"));
		assertTrue(hits, hits.endsWith("activityStop " + Single.class.getName() + "\n"));
	}

	@Test
	public void recreationKeepsTheImageAndItsCounter() {
		ActivityController<Single> controller = open(0);
		controller.get().findViewById(R.id.menuRight).performClick();
		// recreate() rebuilds Single from its saved state; the image and counter for position 1
		// must survive it.
		controller.recreate();
		assertShows(1, controller.get());
	}

	/** Puts a network with its type name, which Robolectric's own networks lack */
	private static void network(ConnectivityManager cm, int type, String typeName,
			NetworkInfo.State state, boolean available) {
		NetworkInfo info = ShadowNetworkInfo.newInstance(null, type, 0, available, state);
		ReflectionHelpers.setField(info, "mTypeName", typeName);
		// A later call for the same type replaces the earlier entry, which is how the mobile
		// network is set three times here.
		shadowOf(cm).setNetworkInfo(type, info);
	}

	@Test
	public void onlineOnlyWithAConnectedAvailableWifiOrMobileNetwork() {
		Single single = open(0).get();
		ConnectivityManager cm = (ConnectivityManager) single
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Connected but unavailable wifi and available but disconnected mobile both fail, so
		// isOnline is false; either network being both connected and available makes it true.
		network(cm, ConnectivityManager.TYPE_WIFI, "WIFI", NetworkInfo.State.CONNECTED, false);
		network(cm, ConnectivityManager.TYPE_MOBILE, "MOBILE", NetworkInfo.State.DISCONNECTED, true);
		assertFalse(single.isOnline());
		network(cm, ConnectivityManager.TYPE_MOBILE, "MOBILE", NetworkInfo.State.CONNECTED, true);
		assertTrue(single.isOnline());
		network(cm, ConnectivityManager.TYPE_MOBILE, "MOBILE", NetworkInfo.State.DISCONNECTED, true);
		network(cm, ConnectivityManager.TYPE_WIFI, "WIFI", NetworkInfo.State.CONNECTED, true);
		assertTrue(single.isOnline());
	}
}

/*
 * Presses Single's set-wallpaper button once for a real asset and once for a missing one, then
 * checks the toasts and, after success, the colour of the system wallpaper.
 */
package us.zenlatra.styles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetZidyTest {

	@Test
	public void setWallpaperSetsTheShownImage() {
		Single single = SingleTest.open(1).get();
		single.findViewById(R.id.setAsWall).performClick();
		// The result comes back as a handler message, so the main looper must idle before the
		// toasts appear.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowToast.showedToast("Set Wallpaper"));
		assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
		assertEquals(SingleTest.COLOURS[1], shadowOf(WallpaperManager.getInstance(single))
				.getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(10, 10));
	}

	@Test
	public void aWallpaperThatCannotBeOpenedIsReported() {
		Single single = SingleTest.open(0).get();
		// Swaps entry 0 of the shared list for a path with no asset, so open throws IOException;
		// finally puts pm00 back for later tests.
		String path = Ruszt.imagesPath.set(0, "wallpapers/missing.png");
		try {
			single.findViewById(R.id.setAsWall).performClick();
		} finally {
			Ruszt.imagesPath.set(0, path);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Uh oh, can't do that right now", ShadowToast.getTextOfLatestToast());
	}
}

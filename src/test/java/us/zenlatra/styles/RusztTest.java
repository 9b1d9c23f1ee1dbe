/*
 * Launches the gallery twice, checks that the list holds the four placeholder paths once, then
 * taps cell 2 and reads the intent it started.
 */
package us.zenlatra.styles;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RusztTest {

	@Test
	public void galleryListsEachWallpaperOnceAndOpensTheTappedOne() {
		// This first launch fills the static list, so the second launch must find it full and add
		// nothing; filling it again would give eight entries.
		Robolectric.buildActivity(Ruszt.class).setup();
		Ruszt ruszt = Robolectric.buildActivity(Ruszt.class).setup().get();
		assertEquals(Arrays.asList("wallpapers/pm00.png", "wallpapers/pm01.png",
				"wallpapers/pm02.png", "wallpapers/pm03.png"), Ruszt.imagesPath);

		GridView grid = (GridView) ((ViewGroup) ruszt.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(4, grid.getChildCount());
		grid.performItemClick(grid.getChildAt(2), 2, 2);
		Intent intent = shadowOf(ruszt).getNextStartedActivity();
		assertEquals(Single.class.getName(), intent.getComponent().getClassName());
		// The cell's position must arrive unchanged as the int extra; -1 would mean the extra is
		// missing.
		assertEquals(2, intent.getIntExtra("position", -1));
	}
}

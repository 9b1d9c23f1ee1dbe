/*
 * Finds the launcher through the launch intent that the package manager builds from the manifest,
 * loads that class and runs it through setup. It then prints the tree under the content frame and
 * paints the decor view into one bitmap. The bitmap gets two passes: the decor view's own draw,
 * then drawImages over it.
 */
package us.zenlatra.styles;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

/* The app's start (not a test): runs the launcher activity that the manifest names, as a phone
 * does, prints what its screen shows and saves a screenshot to target/screen.png. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(
				context.getPackageName());
		// asSubclass throws ClassCastException if the named class is not an Activity.
		Class<? extends Activity> launcher = Class.forName(
				launch.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() runs create, start, post-create, resume and visible, so the views are laid out
		// and the decor view's size below is not zero.
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		View screen = activity.getWindow().getDecorView();
		System.out.println("Screen of " + launcher.getSimpleName() + ":");
		print(activity.findViewById(android.R.id.content), "  ");

		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(shot);
		screen.draw(canvas);
		drawImages(screen, canvas);
		// The target folder must already exist, or FileOutputStream throws.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/screen.png");
	}

	/* Robolectric's default canvas does not place images where their views are, so each image is
	 * drawn again at its view's place, cut to its size. */
	private static void drawImages(View view, Canvas canvas) {
		if (view instanceof ImageView
				&& ((ImageView) view).getDrawable() instanceof BitmapDrawable) {
			Bitmap image = ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
			int[] at = new int[2];
			view.getLocationInWindow(at);
			// Only the overlap of image and view is copied, from the top-left: a 1080x1920 bitmap
			// in a 540x300 view gives a 540x300 crop, drawn at the view's position in the window.
			canvas.drawBitmap(Bitmap.createBitmap(image, 0, 0,
					Math.min(image.getWidth(), view.getWidth()),
					Math.min(image.getHeight(), view.getHeight())), at[0], at[1], null);
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				drawImages(((ViewGroup) view).getChildAt(i), canvas);
	}

	private static void print(View view, String indent) {
		String line = indent + view.getClass().getSimpleName();
		if (view instanceof TextView)
			line += " \"" + ((TextView) view).getText() + "\"";
		// An adapter view prints its items by position from its adapter, including cells off
		// screen, and its children are skipped below; for Ruszt's grid that is each asset path.
		if (view instanceof AdapterView)
			for (int i = 0; i < ((AdapterView<?>) view).getCount(); i++)
				line += "\n" + indent + "  cell " + i + ": "
						+ ((AdapterView<?>) view).getItemAtPosition(i);
		System.out.println(line);
		if (view instanceof ViewGroup && !(view instanceof AdapterView))
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
	}
}

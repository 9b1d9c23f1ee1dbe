/*
 * Streams the asset at index pos of Ruszt.imagesPath into WallpaperManager and reports through the
 * caller's handler, so the result is handled on that handler's thread and not on the caller's
 * stack.
 */
package us.zenlatra.styles;

import android.app.WallpaperManager;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

/* Sets a wallpaper from assets and reports to the handler: 0 when it is set, 1 when it failed */
public class SetZidy {

	static private final String TAG = SetZidy.class.getName();
	private final Context context;
	private final Handler handler;

	public SetZidy(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	public void setResourceAsWallpaper(int pos) {
		try {
			// pos must index Ruszt.imagesPath: an out-of-range pos throws
			// IndexOutOfBoundsException, which is not caught and sends no message.
			InputStream is = context.getAssets().open(Ruszt.imagesPath.get(pos));
			WallpaperManager.getInstance(context).setStream(is);
			is.close();
			handler.sendEmptyMessage(0);
		} catch (IOException e) {
			Log.e(TAG, "setResourceAsWallpaper [" + e + "]");
			handler.sendEmptyMessage(1);
		}
	}
}

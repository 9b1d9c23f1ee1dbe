/*
 * Fills the static imagesPath once with every asset under the wallpapers folder, then shows that
 * list in a two-column grid whose adapter reads the list directly. A tap starts Single with the
 * cell's index as the int extra "position". The list is the state the screens share: SetZidy and
 * ShowZoom look paths up in it by that same index, so its order must not change once it is filled.
 */
package us.zenlatra.styles;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/* The gallery: a grid ("ruszt") of the wallpapers in assets, and the app's start */
public class Ruszt extends Activity {

	static private final String TAG = Ruszt.class.getName();
	static private final String FOLDER = "wallpapers";
	/**
	 * Holds folder-prefixed paths such as "wallpapers/pm00.png"; being static, it outlives each
	 * Ruszt.
	 */
	public static List<String> imagesPath = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Ruszt starts again each time the user comes back from Single, so the list is filled once.
		if (imagesPath.isEmpty()) {
			try {
				// list gives bare names, so the folder is prefixed to make paths that open
				// accepts. If list throws, imagesPath stays empty, the grid has no cells and the
				// next onCreate tries again.
				for (String name : getAssets().list(FOLDER))
					imagesPath.add(FOLDER + "/" + name);
			} catch (IOException e) {
				Log.e(TAG, "list [" + e + "]");
			}
		}

		GridView grid = new GridView(this);
		grid.setNumColumns(2);
		grid.setAdapter(new BaseAdapter() {
			public int getCount() {
				return imagesPath.size();
			}

			public Object getItem(int position) {
				return imagesPath.get(position);
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				// convertView is not reused: each call builds a new ImageView and decodes its
				// asset again.
				ImageView imageView = new ImageView(Ruszt.this);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageView.setLayoutParams(new AbsListView.LayoutParams(
						AbsListView.LayoutParams.MATCH_PARENT, 300));
				try {
					InputStream is = getAssets().open(imagesPath.get(position));
					imageView.setImageDrawable(Drawable.createFromStream(is, null));
					is.close();
				} catch (IOException e) {
					// When the open fails, the cell is still returned, blank.
					Log.e(TAG, "getView [" + e + "]");
				}
				return imageView;
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Intent i = new Intent(Ruszt.this, Single.class);
				i.putExtra("position", position);
				startActivity(i);
			}
		});
		setContentView(grid);
	}
}

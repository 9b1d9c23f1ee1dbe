/*
 * Shows one bundled asset image at a time in full screen and lets the user step through the list
 * held in Ruszt.imagesPath by swiping or with the left and right buttons, wrapping at both ends.
 * The shared field position is the current index: onCreate seeds it from the launching intent,
 * each navigation step changes it, and the image, the "n of total" counter, wallpaper setting and
 * zoom all read it. Every page change also calls sh_ads, which keeps a counter in a private file
 * to decide when to show a full-screen ad. A banner ad and the interstitial are set up once in
 * onCreate.
 */
package us.zenlatra.styles;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.gesture.GestureLibrary;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class Single extends Activity {

	static private final String TAG = Ruszt.class.getName();
	public SetZidy wallpaperSetter;
	ImageView image;
	FrameLayout imageContainer;

	Button rate, info, share, exit, menuLeft, menuMid, menuRight, more,
			butSetWall, butSaveSD;
	LinearLayout footer, header;
	TextView textCounter;
	ImageSwitcher mImageSwitcher;
	int position = 0;
	Dialog dialog;
	private Dialog exitDialog;
	private InterstitialAd interstitial;
	/**
	 * Image count as text, fixed when the class is first loaded; later changes to Ruszt.imagesPath
	 * are not reflected. Each use parses it back with Integer.valueOf.
	 */
	private static final String brSlika = Integer.toString(Ruszt.imagesPath.size());
	String searhTerm, packageId, idAplikacije, imeAplikacije;

	private GestureLibrary mLibrary;

	/**
	 * Sends a plain-text ACTION_SEND intent through a chooser titled "Share", so the user picks
	 * the receiving app.
	 */
	public void share(String naslov, String tekst) {
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(android.content.Intent.EXTRA_SUBJECT, naslov);
		intent.putExtra(android.content.Intent.EXTRA_TEXT, tekst);
		startActivity(Intent.createChooser(intent, "Share"));
	}

	/**
	 * Receives SetZidy's results on the main thread: what 0 shows a success toast, what 1 a
	 * failure toast, and any other code goes to the default Handler behaviour.
	 */
	public Handler wallpaperSetHandler = new Handler() {
		public void handleMessage(Message msg) {
			final int duration = Toast.LENGTH_SHORT;

			switch (msg.what) {
			case 0:
				Toast.makeText(Single.this, "Wallpaper set", duration).show();
				break;

			case 1:
				Toast.makeText(Single.this, "Uh oh, can't do that right now",
						duration).show();
				break;
			default:
				super.handleMessage(msg);

			}
		}
	};

	/* Spremi u Wall izabranu sliku */
	private void setAsWallpaper(int pozz) {
		wallpaperSetter.setResourceAsWallpaper(pozz);
	}

	/**
	 * The index must be a valid position in Ruszt.imagesPath. If the asset cannot be opened,
	 * the error is logged and the drawable wraps a null bitmap.
	 */
	public Drawable retBMdrawableFromAsset(int index) {
		// Throws IndexOutOfBoundsException if index is outside the list, so callers wrap position
		// before calling.
		String path = Ruszt.imagesPath.get(index);
		Bitmap bm = null;
		BitmapFactory.Options bfOptions = new BitmapFactory.Options();
		bfOptions.inDither = false; // Disable Dithering mode
		bfOptions.inPurgeable = true; // Tell to gc that whether it needs
										// free memory, the Bitmap can be
										// cleared
		bfOptions.inInputShareable = true; // Which kind of reference will
											// be used to recover the
											// Bitmap data after being
											// clear, when it will be used
											// in the future
		bfOptions.inTempStorage = new byte[32 * 1024];

		try {
			InputStream is = getAssets().open(path);
			bm = BitmapFactory
					.decodeStream(is, null, bfOptions);
			// This close is skipped if decodeStream throws, because it is not in a finally block.
			is.close();
		} catch (IOException e) {
			Log.e(TAG, "doInBackground [" + e + "]");
		}

		return new BitmapDrawable(bm);
	}

	@Override
	public void onBackPressed() {
		// Finishes this screen directly rather than relying on default back handling.
		finish();
	}

	public void showZoom(View v) {
		Intent i = new Intent(this, ShowZoom.class);
		// The index goes as a String extra under "exposition", so the zoom screen must read it as
		// a string, not with getInt.
		i.putExtra("exposition", Integer.toString(position));
		startActivity(i);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The handler is passed in so wallpaper results arrive as messages on the UI thread.
		wallpaperSetter = new SetZidy(this, wallpaperSetHandler);
		imeAplikacije = getResources().getString(R.string.app_name);
		idAplikacije = getResources().getString(R.string.id_app);

		/**
		 * Remove titlebar
		 */
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		/**
		 * Remove notification bar
		 */
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		/** Set main View */
		setContentView(R.layout.pojedy);
		mImageSwitcher = (ImageSwitcher) findViewById(R.id.imageswitcher);

		/** ImageSwitcher content view (image) */
		mImageSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
			public View makeView() {
				/** Create a new ImageView set it's properties */
				ImageView imageView = new ImageView(Single.this);
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.MATCH_PARENT);
				imageView.setLayoutParams(params);
				return imageView;
			}
		});

		mImageSwitcher.setOnTouchListener(new View.OnTouchListener() {
			int downX, upX;

			// A horizontal move of more than 100 pixels between press and release counts as a
			// swipe; shorter moves change nothing.
			public boolean onTouch(View v, MotionEvent touchevent) {
				switch (touchevent.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					downX = (int) touchevent.getX();
					// Returning true on ACTION_DOWN is needed so this listener also receives the
					// later ACTION_UP.
					return true;
				}
				case MotionEvent.ACTION_UP: {
					upX = (int) touchevent.getX();

					// Finger moved right, so go back one image. Example with 5 images: position 0
					// becomes -1 and wraps to 4, and the counter reads "5 of 5".
					if (upX - downX > 100) {
						mImageSwitcher.setInAnimation(AnimationUtils
								.loadAnimation(getApplicationContext(),
										R.anim.slide_in_left));
						mImageSwitcher.setOutAnimation(AnimationUtils
								.loadAnimation(getApplicationContext(),
										R.anim.slide_out_right));

						// sh_ads runs before the new image loads, so an interstitial can appear on
						// this step.
						position--;
						if (position < 0)
							position = (Integer.valueOf(brSlika)) - 1;
						sh_ads();

						mImageSwitcher
								.setImageDrawable(retBMdrawableFromAsset(position));
						textCounter.setText(position + 1 + " of "
								+ Integer.valueOf(brSlika));

					} else if (downX - upX > 100) {
						mImageSwitcher.setInAnimation(AnimationUtils
								.loadAnimation(getApplicationContext(),
										R.anim.slide_in_right));
						mImageSwitcher.setOutAnimation(AnimationUtils
								.loadAnimation(getApplicationContext(),
										R.anim.slide_out_left));

						// Finger moved left, so go forward. With 5 images, position 4 becomes 5
						// and wraps to 0.
						position++;
						if (position >= (Integer.valueOf(brSlika))) {
							position = 0;
						}
						sh_ads();
						mImageSwitcher
								.setImageDrawable(retBMdrawableFromAsset(position));
						textCounter.setText(position + 1 + " of "
								+ Integer.valueOf(brSlika));
					}

					return true;
				}
				}
				// Other actions such as ACTION_MOVE are not consumed.
				return false;
			}
		});

		Bundle b = getIntent().getExtras();
		// Without extras the first image, index 0, is shown. A missing "position" key also gives
		// 0.
		if (b != null)
			position = b.getInt("position");

		share = (Button) findViewById(R.id.share);
		footer = (LinearLayout) findViewById(R.id.footer);
		menuLeft = (Button) findViewById(R.id.menuLeft);
		menuMid = (Button) findViewById(R.id.menuMid);
		menuRight = (Button) findViewById(R.id.menuRight);
		butSetWall = (Button) findViewById(R.id.setAsWall);
		textCounter = (TextView) findViewById(R.id.textCounter);
		// The counter is 1-based, so index 0 reads "1 of N".
		textCounter.setText(position + 1 + " of " + Integer.valueOf(brSlika));

		mImageSwitcher.setImageDrawable(retBMdrawableFromAsset(position));

		share.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				share(imeAplikacije + " android app",
						"https://play.google.com/store/apps/details?id="
								+ idAplikacije);
			}
		});

		butSetWall.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Toast.makeText(Single.this, "Set Wallpaper", Toast.LENGTH_SHORT)
						.show();
				// Uses the index shown at the moment of the click. The result toast comes later
				// through wallpaperSetHandler.
				setAsWallpaper(position);
				EasyTracker easyTracker = EasyTracker.getInstance(Single.this);
				// Records an analytics event with category "ui_action", action "button_press" and
				// label "Set Wallpaper".
				easyTracker.send(MapBuilder.createEvent("ui_action",
						// Event category (required)
						"button_press", // Event action (required)
						"Set Wallpaper", // Event label
						null) // Event value
						.build());

			}
		});
		menuLeft.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mImageSwitcher.setInAnimation(AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.slide_in_left));
				mImageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.slide_out_right));

				// Same step and wrap as the right swipe.
				position--;
				if (position < 0)
					position = (Integer.valueOf(brSlika)) - 1;
				sh_ads();

				mImageSwitcher.setImageDrawable(retBMdrawableFromAsset(position));
				textCounter.setText(position + 1 + " of "
						+ Integer.valueOf(brSlika));
			}
		});

		menuRight.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mImageSwitcher.setInAnimation(AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.slide_in_right));
				mImageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.slide_out_left));

				// Same step and wrap as the left swipe.
				position++;
				if (position >= (Integer.valueOf(brSlika))) {
					position = 0;
				}
				sh_ads();
				mImageSwitcher.setImageDrawable(retBMdrawableFromAsset(position));

				textCounter.setText(position + 1 + " of "
						+ Integer.valueOf(brSlika));

			}
		});
		menuMid.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(Single.this, Ruszt.class);
				startActivity(i);
				// Finishes this screen so returning from the list does not leave a copy of it on
				// the back stack.
				finish();
			}
		});

		/* ads google */
		AdView adView = new AdView(this);
		Random r = new Random();
		// nextInt(10) returns 0 to 9, so the first unit is chosen for 4 to 9, six times in ten,
		// and the second for the other four values.
		if (r.nextInt(10) > 3) {
			adView.setAdUnitId("ca-app-pub-0000000000000000/0000000001");
		} else {
			adView.setAdUnitId("ca-app-pub-1111111111111111/1111111111");
		}
		adView.setAdSize(AdSize.SMART_BANNER);

		// Add the AdView to the view hierarchy. The view will have no size
		// until the ad is loaded.
		LinearLayout layout = (LinearLayout) findViewById(R.id.adMob);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		layout.addView(adView, params);

		// Initiate a generic request to load it with an ad.
		adView.loadAd(new AdRequest.Builder().build());
		/* kraj ads */

		/* Ads between pages */
		interstitial = new InterstitialAd(this);

		Random r1 = new Random();
		// A fresh draw, independent of the banner's choice, with the same six-in-ten split.
		if (r1.nextInt(10) > 3) {
			interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000002");
		} else {
			interstitial.setAdUnitId("ca-app-pub-1111111111111111/1111111112");
		}
		// Begin loading your interstitial.
		interstitial.loadAd(new AdRequest.Builder().build());

		// Reload the interstitial after it is closed or fails to load.
		interstitial.setAdListener(new AdListener() {
			public void onAdLoaded() {

			}

			@Override
			public void onAdClosed() {
				interstitial.loadAd(new AdRequest.Builder().build());
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				interstitial.loadAd(new AdRequest.Builder().build());
			}
		});

	}

	/* Counts page changes in file "b1" and shows the interstitial every few changes */
	private void sh_ads() {

		// read returns an empty string when the file does not exist yet, so the counter is created
		// as "0" on first use.
		if (read("b1").equals(""))
			write("0", "b1");
		int b1 = Integer.valueOf(read("b1"));
		// The counter is saved even when no ad is due, so it carries over between screens and
		// launches.
		write(String.valueOf(b1 + 1), "b1");
		// The ad is due when the stored value read is 7 or more. From a reset, page changes read 0
		// to 7, so the eighth change shows it.
		if (b1 > 6) {
			write("0", "b1");
			if (interstitial.isLoaded()) {
				interstitial.show();
				return;
			} else {

				interstitial.loadAd(new AdRequest.Builder().build());
				// Writing 99 keeps the value above 6, so the next page change tries to show the ad
				// again instead of counting up from 0.
				write("99", "b1");
			}
			// Reached only when the first check found no loaded ad, so this runs the same check a
			// second time straight after the new load request.
			if (interstitial.isLoaded()) {
				interstitial.show();
			} else {

				interstitial.loadAd(new AdRequest.Builder().build());
				write("99", "b1");
			}

		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Starts the analytics session for this screen. It is paired with activityStop in onStop.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	/** Called when leaving the activity */
	@Override
	protected void onDestroy() {
		// Clears the switcher's current image before the activity is destroyed.
		mImageSwitcher.setImageURI(null);
		super.onDestroy();
	}

	/** Called when the activity is resumed */
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// Saves the index so a recreated screen returns to the same image instead of the one in
		// the launching intent.
		savedInstanceState.putInt("position", position);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// onCreate has already shown the intent's image, so the saved index replaces it here and
		// the image and counter are refreshed.
		position = savedInstanceState.getInt("position");
		mImageSwitcher.setImageDrawable(retBMdrawableFromAsset(position));
		textCounter.setText(position + 1 + " of " + Integer.valueOf(brSlika));
	}

	/**
	 * proverava online stanje
	 * 
	 * @return boolean (true - online, false - offline)
	 */
	public boolean isOnline() {
		boolean isOnline = false;
		// Returns false if the service is unavailable. Only WIFI and MOBILE network types are
		// checked, and it is enough for one of them to be both connected and available.
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo[] netInfo = cm.getAllNetworkInfo();
			for (NetworkInfo ni : netInfo) {
				if (ni.getTypeName().equalsIgnoreCase("WIFI"))
					if (ni.isConnected() && ni.isAvailable())
						isOnline = true;
				if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
					if (ni.isConnected() && ni.isAvailable())
						isOnline = true;
			}
		}
		return isOnline;
	}

	public String read(String fileName) {
		String cont = "";
		try {
			FileInputStream fis = openFileInput(fileName);
			// The buffer is sized from available() at open time. The loop reads until the end of
			// the stream is reported.
			byte[] input = new byte[fis.available()];
			while (fis.read(input) != -1) {
			}
			fis.close();
			// Bytes are decoded with the platform default charset, which matches how write encodes
			// them.
			cont += new String(input);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A missing file or a read error gives "", or whatever had been added before the error.
		return cont;
	}

	public void write(String cont, String fileName) {
		try {
			// MODE_PRIVATE replaces the file's contents each time, so the file holds only the last
			// value written.
			FileOutputStream fos = openFileOutput(fileName, Context.MODE_PRIVATE);
			fos.write(cont.getBytes());
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}

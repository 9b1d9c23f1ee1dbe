// Empty on purpose, for the tests alone: Robolectric 4.18.1's WallpaperManager shadow names this
// class, which the SDK 35 jar lacks, and without it WallpaperManager does not load.
package android.app.wallpaper;

/**
 * The package and name must stay exactly so, as the shadow names this class.
 */
public class WallpaperDescription {
}

/*
 * An empty final type whose only constructor is private, so code can name it in signatures but can
 * never create one.
 */
package android.app.wallpaper;

/**
 * Test-host shim, not app code: Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36
 * type in its method signatures, and the SDK 35 android-all jar lacks it, so WallpaperManager
 * cannot even load under Robolectric without it. Only the type is needed; SDK 35 never calls it.
 */
public final class WallpaperDescription {
    private WallpaperDescription() {
    }
}

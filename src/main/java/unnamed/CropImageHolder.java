/*
 * The fields are static, so they last for the process and are shared by every screen; nothing here
 * clears a bitmap, and each stays until a screen overwrites it.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;

import com.valtetor.mania.photoeditor.blurimagebackground.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Static hand-off between the screens. bitmap: the picked photo, read by the crop screen;
 * cropResultBitmap with width and height: the crop result, read by the blur screen;
 * blurResultBitmap: the blur result, read by the editor; resultBitmap: the editor's final image,
 * read by the share screen.
 */
public class CropImageHolder {
    public static Bitmap bitmap;
    public static Bitmap cropResultBitmap;
    public static Bitmap blurResultBitmap;
    public static Bitmap resultBitmap;
    /**
     * Size of cropResultBitmap, set together with it.
     */
    public static int width;
    public static int height;
    /** Size of the editor's current image. */
    public static int imageWidth;
    public static int imageHeight;
    /** Set on the home screen: camera photos skip the crop screen, so the editor offers its crop. */
    public static boolean isFromCamera;
    public static boolean rateDialogShown;
    public static int brightnessValue;
    public static int contrastValue;
    public static ArrayList<RgbColor> colorTable = new ArrayList<>();
    /** Paths of the PNGs in the folder the share screen saves to. */
    public static ArrayList<String> savedImages = new ArrayList<>();

    /**
     * Adds to savedImages the path of every PNG in the app's folder on external storage.
     */
    public static void loadSavedImages(Activity activity) {
        File dir = new File(Environment.getExternalStorageDirectory(),
                activity.getResources().getString(R.string.app_name));
        // listFiles gives null when the folder does not exist or cannot be read; then nothing is
        // added.
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            // The suffix test is case-sensitive, and the order follows listFiles, which promises
            // none.
            if (file.isFile() && file.getName().endsWith(".png")) {
                // Entries already in the list are kept; nothing here clears it first.
                savedImages.add(file.getAbsolutePath());
            }
        }
    }
}

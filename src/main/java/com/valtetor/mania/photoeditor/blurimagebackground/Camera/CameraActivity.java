/*
 * Runs a one-shot capture: onCreate asks the camera app to write into a fixed file, and
 * onActivityResult decodes that file, scales it, stores it in CropImageHolder and opens
 * DslrActivity. The file path is rebuilt on every creation, so a recreated activity still reads
 * the file the camera wrote.
 */
package com.valtetor.mania.photoeditor.blurimagebackground.Camera;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;

import com.valtetor.mania.photoeditor.blurimagebackground.Activities.DslrActivity;

import java.io.File;

import unnamed.CropImageHolder;

/**
 * Takes a photo with the device's camera app and hands it to DslrActivity the way the crop
 * screen's Done does: fitted to the screen as DslrActivity's scaleToScreen fits it. Camera photos
 * skip the crop screen; the editor's crop tool (shown for them through
 * CropImageHolder.isFromCamera) is where they are cropped. With no photo it finishes, back to the
 * home screen.
 */
public class CameraActivity extends AppCompatActivity {
    private static final int CAPTURE_REQUEST_CODE = 1;
    /** The camera app writes the full-size photo here, through the manifest's FileProvider. */
    private File photoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photoFile = new File(Environment.getExternalStorageDirectory(), "MUS_camera.jpg");
        // After a restart the camera app is already open; its result still comes here.
        if (savedInstanceState != null) return;
        // A photo left from an earlier capture must not pass for this one.
        photoFile.delete();
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The authority built here must match the provider declared in the manifest, or
        // getUriForFile throws.
        capture.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this,
                getPackageName() + ".my.package.name.provider", photoFile));
        // Lets the camera app write to the content URI it is given.
        capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(capture, CAPTURE_REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            // No app handles the capture intent, so the screen closes with nothing passed on.
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != CAPTURE_REQUEST_CODE) return;
        // A cancelled capture, a missing file or an undecodable one all leave photo null, so
        // nothing is handed to the editor.
        Bitmap photo = resultCode == RESULT_OK ? BitmapFactory.decodeFile(photoFile.getPath()) : null;
        if (photo != null) {
            DisplayMetrics screen = getResources().getDisplayMetrics();
            float height = screen.heightPixels;
            // Fit to the screen height first; a landscape or square photo, or one that would then
            // be too wide, is fitted to the screen width instead. Example on a 1080 x 1920 screen:
            // a 3000 x 4000 photo gives width 1440, too wide, so 1080 x 1440; a 4000 x 3000 photo
            // gives 1080 x 810.
            float width = height * ((float) photo.getWidth() / photo.getHeight());
            if (photo.getWidth() >= photo.getHeight() || width > screen.widthPixels) {
                width = screen.widthPixels;
                height = width * ((float) photo.getHeight() / photo.getWidth());
            }
            photo = Bitmap.createScaledBitmap(photo, (int) width, (int) height, true);
            CropImageHolder.cropResultBitmap = photo;
            CropImageHolder.height = photo.getHeight();
            CropImageHolder.width = photo.getWidth();
            startActivity(new Intent(this, DslrActivity.class));
        }
        // Runs whether or not a photo came back, so the screen closes after the capture either
        // way.
        finish();
    }
}

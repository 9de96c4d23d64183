/*
 * Serves as the home screen, offering camera, gallery and saved creations behind an interstitial
 * ad gate. Each button records its choice in selectedOption, runs checkPermissionsAndProceed, and
 * then openSelectedScreen starts the camera screen, the gallery picker or the creations screen. If
 * permissions are missing, the choice is carried through the system dialog and acted on in
 * onRequestPermissionsResult. A picked gallery image is copied to one external-storage file,
 * decoded into CropImageHolder.bitmap and handed to the crop screen. The banner ad follows the
 * activity lifecycle, and the back key needs two presses to leave.
 */
package com.valtetor.mania.photoeditor.blurimagebackground.Activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.valtetor.mania.photoeditor.blurimagebackground.Camera.CameraActivity;
import com.valtetor.mania.photoeditor.blurimagebackground.R;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

import unnamed.AdHelper;
import unnamed.CropImageHolder;
import unnamed.FileUtils;

public class MainActivity extends AppCompatActivity {
    private ImageView cameraButton;
    private ImageView galleryButton;
    private ImageView myCreationButton;
    /**
     * 0 means camera, 1 gallery and 2 saved creations. It is set before checkPermissionsAndProceed
     * and read later by openSelectedScreen and the permission callback, possibly after the system
     * dialog has closed.
     */
    int selectedOption;
    private Uri selectedImageUri;
    Activity activity = this;
    private String tag = "Main Activity";
    /**
     * The first back press only sets this and shows a hint. It stays set for this instance, so any
     * later press goes to the default handling, which finishes the activity.
     */
    boolean backPressedOnce = false;
    GifImageView rateImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initMainButtons();
        loadBannerAd();
        loadInterstitialAd();
    }


    private void initMainButtons() {
        rateImageView = (GifImageView) findViewById(R.id.rateImage);
        rateImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rating is delegated to AdHelper and bypasses the interstitial gate and the
                // permission check.
                AdHelper.rateApp(MainActivity.this);
            }
        });

        cameraButton = (ImageView) findViewById(R.id.ll_Camera);
        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same gate as the other buttons. If isLoaded() is true, the action runs only from
                // onAdClosed() after show(), after a new InterstitialAd is built. Otherwise it
                // runs at once.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            loadInterstitialAd();
                            selectedOption = 0;
                            checkPermissionsAndProceed();
                        }
                    });
                    interstitialAd.show();
                } else {
                    selectedOption = 0;
                    checkPermissionsAndProceed();
                }
            }
        });

        // Same gated flow as the camera button, with option 1.
        galleryButton = (ImageView) findViewById(R.id.ll_Gallery);
        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            loadInterstitialAd();
                            selectedOption = 1;
                            checkPermissionsAndProceed();
                        }
                    });
                    interstitialAd.show();
                } else {
                    selectedOption = 1;
                    checkPermissionsAndProceed();
                }
            }
        });

        // Same gated flow, with option 2; it still requests the camera permission, although the
        // permission callback ignores a camera denial for this option.
        myCreationButton = (ImageView) findViewById(R.id.ll_My_Creation);
        myCreationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            loadInterstitialAd();
                            selectedOption = 2;
                            checkPermissionsAndProceed();
                        }
                    });
                    interstitialAd.show();
                } else {
                    selectedOption = 2;
                    checkPermissionsAndProceed();
                }
            }
        });
    }

    private void pickImageFromGallery() {
        // This is a second ad gate on the gallery path. The instance built in the button's
        // onAdClosed has only just started loading, so whether a second ad appears depends on
        // whether that load has finished.
        if (interstitialAd.isLoaded()) {
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    loadInterstitialAd();
                    Intent photoPicker = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // Request code 1 is the only code that onActivityResult handles.
                    startActivityForResult(photoPicker, 1);
                }
            });
            interstitialAd.show();
        } else {
            Intent photoPicker = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(photoPicker, 1);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        // A cancelled pick leaves everything unchanged.
        if (resultCode == RESULT_OK)
            if (requestCode == 1) {
                // Read only after RESULT_OK, where the picker supplies the chosen item's content
                // Uri.
                selectedImageUri = imageReturnedIntent.getData();

                // May be null when the query returns no row or no DATA column; the copy below then
                // decides whether the pick continues.
                String selected = getRealPathFromUri(selectedImageUri);

                // The picked file is copied to one fixed path on external storage and decoded from
                // there. Every pick overwrites the same file. A failed copy opens nothing, so no
                // earlier pick's copy is taken for this one.
                String targetPath = Environment.getExternalStorageDirectory() + "/MUS.png";

                try {
                    FileUtils.copyFile(selected, targetPath);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Could not open this image", Toast.LENGTH_SHORT).show();
                    return;
                }

                // BitmapFactory.decodeFile returns null for data it cannot decode, and that null
                // is stored unchanged for the crop screen.
                CropImageHolder.bitmap = BitmapFactory.decodeFile(targetPath);
                startActivity(new Intent(MainActivity.this,CropImageActivity.class));
            }
    }

    /**
     * Turns a content Uri into a file path using the MediaStore DATA column of the first row. If
     * the query returns null, it falls back to the Uri's own path. With no row or no DATA column
     * it returns null.
     */
    private String getRealPathFromUri(Uri contentUri) {
        Cursor cursor = getContentResolver().query( contentUri,
                null,
                null,
                null,
                null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            String result = cursor.moveToFirst() && column_index >= 0
                    ? cursor.getString(column_index) : null;
            cursor.close();
            return result;
        }
    }

    ///* Permission Handling Part *///

    final int permissionRequestCode = 10;
    /**
     * All three permissions are checked for every option, and only the ones not yet granted are
     * sent to the system dialog.
     */
    String[] requiredPermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    /**
     * Below API 23 ContextCompat reports install-time permissions as granted, so the list stays
     * empty and the chosen screen opens at once. Otherwise the result comes back in
     * onRequestPermissionsResult under permissionRequestCode, which must be a constant for the
     * case label there.
     */
    private void checkPermissionsAndProceed() {
        List<String> permissionsList = new ArrayList<>();

        for (String permission : requiredPermissions) {
            int permissionState = ContextCompat.checkSelfPermission(this, permission);
            if (permissionState != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(permission);
            }
        }
        if (!permissionsList.isEmpty())
            ActivityCompat.requestPermissions(this, permissionsList.toArray(new String[permissionsList.size()]), permissionRequestCode);
        else openSelectedScreen();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case permissionRequestCode: {
                // Proceeds only when every result is granted, except that the camera's counts only
                // for the camera option. An empty result array, as for an interrupted request,
                // does nothing.
                boolean granted = grantResults.length > 0;
                // Example: gallery chosen (option 1), and the dialog returns storage granted,
                // camera denied. The camera entry is skipped because the option is not 0, granted
                // stays true and the picker opens. For option 0 the same results set granted to
                // false and nothing opens.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED && (selectedOption == 0
                            || !Manifest.permission.CAMERA.equals(permissions[i]))) granted = false;
                }
                if (granted) {
                    openSelectedScreen();
                }
            }
            break;
        }
    }

    /**
     * Public, and assumes selectedOption has already been set; any value other than 0, 1 or 2 does
     * nothing.
     */
    public void openSelectedScreen() {
        switch (selectedOption) {
            case 0:
                // The flag is shared through CropImageHolder and set before leaving, so later
                // screens can tell the image source. Option 2 leaves it as it was.
                CropImageHolder.isFromCamera = true;
                startActivity(new Intent(this, CameraActivity.class));
                break;
            case 1:
                CropImageHolder.isFromCamera = false;
                pickImageFromGallery();
                break;
            case 2:
                startActivity(new Intent(this, MyCreationActivity.class));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (backPressedOnce) super.onBackPressed();
        else {
            Toast.makeText(this, "Please click Back again to exit", Toast.LENGTH_SHORT).show();
            backPressedOnce = true;
        }
    }

    AdView adView;
    /**
     * Rebuilt by loadInterstitialAd after every ad close, so each gated action attaches its
     * listener to the current instance.
     */
    InterstitialAd interstitialAd;

    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .addTestDevice(AdHelper.getTestDeviceId(this))
                .build();
        // Loads asynchronously; until it completes, isLoaded() is false and every gated action
        // runs directly.
        interstitialAd.loadAd(adRequest);
    }

    private void loadBannerAd() {
        adView = (AdView) findViewById(R.id.mAdView);
        // Without a network the banner is hidden and never requested; onCreate is the only caller.
        if (AdHelper.isNetworkAvailable(getApplicationContext())) {
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("YOUR_TEST_DEVICE_ID")
                    .addTestDevice(AdHelper.getTestDeviceId(this))
                    .build();

            adView.loadAd(adRequest);
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        // Pauses the banner before the activity pauses and resumes it after, and destroys it
        // before the activity is torn down.
        if (adView != null) adView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) adView.resume();
    }

    @Override
    public void onDestroy() {
        if (adView != null) adView.destroy();
        super.onDestroy();
    }

}

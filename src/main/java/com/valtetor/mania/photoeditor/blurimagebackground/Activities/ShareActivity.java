/*
 * Data reaches and leaves this screen through static fields on CropImageHolder. resultBitmap is
 * read for saving and display, and a newly picked image is decoded into CropImageHolder.bitmap
 * before CropImageActivity starts. The save must finish in onCreate before any tap, because the
 * share intent built in onClick points at the path stored then. Going home waits for a loaded
 * interstitial ad to close, while the other options act at once. A rate prompt, storage permission
 * checks and banner lifecycle handling complete the screen.
 */
package com.valtetor.mania.photoeditor.blurimagebackground.Activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.valtetor.mania.photoeditor.blurimagebackground.R;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.AdHelper;
import unnamed.CropImageHolder;
import unnamed.FileUtils;
import unnamed.PermissionHelper;
import unnamed.PreferenceHelper;
import unnamed.RateUsDialog;

/**
 * When created, writes CropImageHolder.resultBitmap to a timestamped PNG in an app-named folder on
 * external storage. It then offers sharing, going home, viewing creations or picking a new image.
 */
public class ShareActivity extends AppCompatActivity implements View.OnClickListener{


    private ImageView backSaveIcon;
    private ImageView homeIcon;
    private ImageView showImage;
    private ImageView facebookIcon;
    private ImageView whatsappIcon;
    private ImageView instagramIcon;
    private ImageView shareMoreIcon;
    ImageView rateIcon, creationIcon, galleryIcon;

    /**
     * Absolute path of the PNG written in onCreate. It is set only after the write succeeds and is
     * used by every share action.
     */
    private String imagePath;

    /**
     * Copy of the "SetRateUs" preference, defaulting to false when the key is absent; it only
     * decides whether the rate prompt may show.
     */
    private boolean alreadyRated;

    // Ad
    AdView adView;
    InterstitialAd interstitialAd;
    Activity activity = ShareActivity.this;
    int pendingCount = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        showRateUsDialog();

        saveAndInitViews();

        // Set Banner Ad
        loadBannerAd();

        // Set Interstitial Ad
        loadInterstitialAd();
    }

    private void showRateUsDialog() {

        alreadyRated = PreferenceHelper.getBoolean(this, "SetRateUs", false);

        // The prompt appears only when the user has not rated and the static flag is still false.
        // Setting the flag right after showing it keeps later visits from showing it again while
        // that field stays true.
        if (!alreadyRated && !CropImageHolder.rateDialogShown) {
            RateUsDialog rateUsDialog = new RateUsDialog.Builder(activity).build();
            rateUsDialog.show();
            CropImageHolder.rateDialogShown = true;
        }
    }

    private void saveAndInitViews() {

        // The folder is named by the app_name string and sits directly under the external storage
        // root.
        String dirPath = Environment.getExternalStorageDirectory().toString() +
                File.separator + getResources().getString(R.string.app_name);

        File file = new File(dirPath);
        // mkdirs returns false when the folder already exists. Its result is ignored, and a real
        // failure shows up as the write below failing.
        file.mkdirs();
        // The name has one-second resolution, so two saves within the same second get the same
        // name and the older file is deleted first.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

        String imageName = timeStamp + ".png";
        File imageFile = new File(file, imageName);

        if (imageFile.exists()) imageFile.delete();

        // A write failure is told and closes this screen, so nothing offers a file that is not
        // there; the editor below still holds the image.
        try (FileOutputStream out = new FileOutputStream(imageFile)) {
            // PNG is lossless, so the quality value of 100 does not change the output.
            // Try-with-resources closes the stream even when compress throws.
            CropImageHolder.resultBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Could not save the image", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // Tell the media scanner about the new file so that it is
        // immediately available to the user.
        MediaScannerConnection.scanFile(activity, new String[]{imageFile.toString()}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });

        imagePath = imageFile.getAbsolutePath();

        // Listeners are attached only after a successful save, so no button can fire while
        // imagePath is unset.
        backSaveIcon = findViewById(R.id.iv_Back_Save);
        backSaveIcon.setOnClickListener(this);

        homeIcon = findViewById(R.id.iv_Home);
        homeIcon.setOnClickListener(this);

        rateIcon = findViewById(R.id.ivRate);
        rateIcon.setOnClickListener(this);

        creationIcon = findViewById(R.id.ivCreation);
        creationIcon.setOnClickListener(this);

        galleryIcon = findViewById(R.id.ivGallery);
        galleryIcon.setOnClickListener(this);

        instagramIcon = findViewById(R.id.iv_instagram);
        instagramIcon.setOnClickListener(this);

        whatsappIcon = findViewById(R.id.iv_whatsapp);
        whatsappIcon.setOnClickListener(this);

        facebookIcon = findViewById(R.id.iv_facebook);
        facebookIcon.setOnClickListener(this);

        shareMoreIcon = findViewById(R.id.iv_Share_More);
        shareMoreIcon.setOnClickListener(this);

        showImage = findViewById(R.id.iv_Show_Image);
        showImage.setImageBitmap(CropImageHolder.resultBitmap);

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        // A software layer is used so the paint's shadow is drawn around the image: a 5-pixel blur
        // offset 3 pixels right and 3 down. setLayerPaint exists from SDK 17, hence the guard.
        showImage.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        paint.setShadowLayer(5f, 3f, 3f, Color.BLACK);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) showImage.setLayerPaint(paint);
    }

    @Override
    public void onClick(View v) {

        // The share intent is built on every tap, before the tapped id is known, and only the
        // share cases use it. The authority must match a FileProvider declared for this package,
        // and getUriForFile throws if the file lies outside that provider's configured paths.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this,
                getPackageName() + ".my.package.name.provider", new File(imagePath)));

        switch (v.getId()) {

            case R.id.iv_Back_Save:
                finish();
                break;

            case R.id.iv_Home:

                // With an ad ready, going home moves into the close callback so it happens after
                // the ad; otherwise it runs at once. The two flags start MainActivity in a cleared
                // task, dropping this screen and everything beneath it.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            // Loads a new ad object so a later tap can be gated again.
                            loadInterstitialAd();

                            // Code to be executed when the interstitial ad is closed.

                            Intent intent = new Intent(ShareActivity.this, MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                            startActivity(intent);
                            finish();

                        }
                    });

                    interstitialAd.show(); 

                } else {

                    // Code to be executed when no ad is loaded.
                    Intent intent = new Intent(ShareActivity.this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                    startActivity(intent);
                    finish();
                }

                break;

            case R.id.ivRate:

                AdHelper.rateApp(this);
                break;

            case R.id.ivCreation:

                Intent creationIntent = new Intent(this, MyCreationActivity.class);
                // Opens the creations list in a fresh task, the same way home is opened, but
                // without an ad first.
                creationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(creationIntent);
                finish();
                break;

            case R.id.ivGallery:

                // Without permission, this tap only asks for it; the picker opens on a later tap
                // once access is granted. Request code 1 serves both the permission request and
                // the picker.
                if ((hasStoragePermission())) {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");

                    // EXTRA_LOCAL_ONLY asks the picker to offer only items already on the device;
                    // the extra exists from SDK 11.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                    startActivityForResult(intent, 1);

                } else
                    requestStoragePermission();
                break;

            case R.id.iv_Share_More:
                startActivity(Intent.createChooser(shareIntent, "Share Image using"));
                break;

            case R.id.iv_instagram:

                try {
                    // Pinning the intent to one package sends it straight to that app. If the app
                    // is not installed, startActivity throws ActivityNotFoundException, which is
                    // caught and shown as a toast. The two cases below work the same way.
                    shareIntent.setPackage("com.instagram.android");
                    startActivity(shareIntent);

                } catch (Exception e) {
                    Toast.makeText(this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
                }

                break;

            case R.id.iv_whatsapp:

                try {
                    shareIntent.setPackage("com.whatsapp");
                    startActivity(shareIntent);

                } catch (Exception e) {
                    Toast.makeText(this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                }

                break;

            case R.id.iv_facebook:

                try {
                    shareIntent.setPackage("com.facebook.katana");
                    startActivity(shareIntent);

                } catch (Exception e) {
                    Toast.makeText(this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                }

                break;
        }
    }

    public boolean hasStoragePermission() {

        // Above SDK 21, that is from 22 on, PermissionHelper gives the answer; at 21 or below the
        // permission counts as held.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP)
            return PermissionHelper.isGranted(activity);

        return true;
    }

    /**
     * Asks for both read and write access under request code 1 above SDK 21. At 21 or below it
     * does nothing, matching hasStoragePermission reporting true there.
     */
    public void requestStoragePermission() {

        //checking if build version is greater than 21
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP)
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only results from the picker's request code that carry an Intent are handled; anything
        // else is ignored.
        if (requestCode == 1 && data != null) {

            Uri selectedImage = data.getData();

            // The Uri is turned into a file path because the copy below works on paths;
            // getPathFromUri can return null when no DATA value is found.
            String picturePath = getPathFromUri(selectedImage);

            // Each pick is copied to the same MUS.png in the storage root, overwriting the
            // previous one. If the copy fails, nothing opens, so no older copy is taken for it.
            String destinationPath = Environment.getExternalStorageDirectory() + "/" + "MUS.png";

            try {
                FileUtils.copyFile(picturePath, destinationPath);

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "Could not open this image", Toast.LENGTH_SHORT).show();
                return;
            }

            // The bitmap is decoded from the copy, not the picked original, and stored in the
            // static holder before the crop screen starts.
            CropImageHolder.bitmap = BitmapFactory.decodeFile(destinationPath);

            Intent cropIntent = new Intent(activity, CropImageActivity.class);
            cropIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            startActivity(cropIntent);
            finish();
        }
    }

    /**
     * Maps a content Uri to a file path through the DATA column. With no cursor, it falls back to
     * the Uri's own path; with no row or no DATA column, it returns null.
     */
    private String getPathFromUri(Uri photoUri) {

        String res = null;
        // A null projection asks for every column, so DATA is looked up by name afterwards.
        Cursor cursor = getContentResolver().query(photoUri, null, null, null, null);

        if (cursor == null) return photoUri.getPath();

        else {

            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (cursor.moveToFirst() && column_index >= 0) res = cursor.getString(column_index);
            // The cursor is closed on the branch that opened one; the null branch returns before
            // any cursor exists.
            cursor.close();

        }

        return res;            
    }

    // Interstitial Ad
    private void loadInterstitialAd(){

        // Create the InterstitialAd and set the adUnitId.
        interstitialAd = new InterstitialAd(activity);
        // Each call replaces the previous interstitial object. As with the banner, the request
        // names a fixed test device and one from AdHelper.getTestDeviceId.
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice(AdHelper.getTestDeviceId(this))
                .build();

        interstitialAd.loadAd(adRequest);
    }

    // Banner Ad
    private void loadBannerAd(){

        adView = findViewById(R.id.mAdView);

        // The banner is requested only when AdHelper reports a network at creation. Otherwise it
        // is hidden, and this screen does not ask again.
        if (AdHelper.isNetworkAvailable(getApplicationContext())) {

            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .addTestDevice(AdHelper.getTestDeviceId(this))
                    .build();

            adView.loadAd(adRequest);

        } else {

            adView.setVisibility(View.GONE);

        }

    }

    @Override
    public void onPause() {
        // The null checks cover a layout without the banner view. The banner pauses before the
        // activity does, resumes after it, and is destroyed along with it.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}

/*
 * Lists the user's saved creations in a grid, or shows an empty-state image when there are none.
 * initViews first makes sure storage can be read, reloads the shared CropImageHolder.savedImages
 * list, picks which view to show, then sorts that list and hands it to the grid adapter. If
 * READ_EXTERNAL_STORAGE is missing, the request goes out and a granted result runs initViews
 * again. Back always returns to a new MainActivity instead of the previous screen.
 */
package com.valtetor.mania.photoeditor.blurimagebackground.Activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.valtetor.mania.photoeditor.blurimagebackground.R;

import java.util.Collections;

import unnamed.AdHelper;
import unnamed.CropImageHolder;
import unnamed.GalleryAdapter;

public class MyCreationActivity extends AppCompatActivity {
    Activity activity = this;
    int selectedIndex = 0;
    private ImageView noImageView;
    private GridView creationsGridView;
    private GalleryAdapter creationsAdapter;

    private ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        initViews();
        loadBannerAd();
        loadInterstitialAd();
    }

    private void initViews() {
        noImageView = (ImageView) findViewById(R.id.txtNoImageFound);
        creationsGridView = (GridView) findViewById(R.id.gridview);

        // Runs before the emptiness check so an immediate reload is reflected in the visibility
        // choice. If permission has to be requested, initViews runs again once it is granted.
        checkStoragePermission();

        // Checks the shared list as it stands after any immediate reload; when permission is still
        // pending, it checks whatever the list held before.
        if (CropImageHolder.savedImages.size() <= 0) {
            noImageView.setVisibility(View.VISIBLE);
            creationsGridView.setVisibility(GridView.GONE);
        } else {
            noImageView.setVisibility(View.GONE);
            creationsGridView.setVisibility(GridView.VISIBLE);
        }

        backButton = (ImageView) findViewById(R.id.ivBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Sorts in place by the elements' natural order and then reverses, so the adapter gets the
        // shared list in descending order.
        Collections.sort(CropImageHolder.savedImages);
        Collections.reverse(CropImageHolder.savedImages);
        creationsAdapter = new GalleryAdapter(this, CropImageHolder.savedImages);

        creationsGridView.setAdapter(creationsAdapter);

    }

    private void checkStoragePermission() {
        // On API 23 and up, images load only while READ_EXTERNAL_STORAGE is held, otherwise the
        // permission is requested with code 5. Below 23 permissions are granted at install, so
        // loading goes ahead directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                loadCreations();
            } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 5);
            }
        } else {
            loadCreations();
        }
    }

    private void loadCreations() {
        // Clearing first drops entries from any earlier load, so running initViews again after a
        // grant does not stack duplicates.
        CropImageHolder.savedImages.clear();
        CropImageHolder.loadSavedImages(activity);
    }

    @Override
    public void onBackPressed() {
        // Starts MainActivity and finishes this one, so both the back key and the on-screen back
        // button return home rather than to the previous screen.
        startActivity(new Intent(activity, MainActivity.class));
        finish();
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 5:
                // An interrupted request delivers no results and asks nothing more. On denial,
                // asks again while the permission is still not granted and the system would still
                // show the prompt (not after "don't ask again").
                if (grantResults.length == 0) break;
                // Only the first result is read, because code 5 always asks for this single
                // permission. A grant runs initViews again, which now reloads the list and
                // rebuilds the grid.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initViews();
                } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED
                        && shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 5);
                }
                break;
        }
    }

    AdView adView;
    InterstitialAd interstitialAd;

    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .addTestDevice(AdHelper.getTestDeviceId(this))
                .build();
        interstitialAd.loadAd(adRequest);
    }

    private void loadBannerAd() {
        adView = (AdView) findViewById(R.id.mAdView);
        // With no network the banner is hidden and never requested; onCreate is the only caller.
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

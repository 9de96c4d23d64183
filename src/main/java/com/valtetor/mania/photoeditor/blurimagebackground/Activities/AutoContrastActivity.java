/*
 * Brightens the image in EditingActivity.currentBitmap by multiplying each color channel by 1.1
 * and shows the result. On Next, it writes a snapshot of the displayed layout back to that same
 * static field and closes. onCreate must copy the source bitmap before setupViews runs, because
 * the filter reads sourceBitmap and writes into originalImage. A press-and-hold compare button
 * shows compareImage, which keeps the unfiltered bitmap. Next may first show a loaded interstitial
 * and then delay the write-back until the ad closes; the banner ad follows pause, resume and
 * destroy.
 */
package com.valtetor.mania.photoeditor.blurimagebackground.Activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.valtetor.mania.photoeditor.blurimagebackground.R;

import unnamed.AdHelper;

public class AutoContrastActivity extends AppCompatActivity implements View.OnClickListener {

    private FrameLayout mainLayout;
    private ImageView backButton, nextButton, originalImage, compareButton, compareImage;
    private Bitmap sourceBitmap, resultBitmap;
    InterstitialAd interstitialAd;
    AdView adView;
    Activity activity = this;
    int counter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_contrast);
        // Must be non-null: applyContrastFilter calls getWidth on it without a check.
        sourceBitmap = EditingActivity.currentBitmap;
        setupViews();
        setupBannerAd();
        // The interstitial is created last; onClick reads it without a null check, which holds
        // because onCreate completes before any click is handled.
        setupInterstitialAd();
    }

    private void setupViews() {
        setupNavButtons();
        mainLayout = (FrameLayout) findViewById(R.id.auto_Contrast_fl_Main);
        originalImage = (ImageView) findViewById(R.id.auto_Contrast_iv_Original_Image);
        originalImage.setImageBitmap(sourceBitmap);
        compareImage = (ImageView) findViewById(R.id.auto_Contrast_iv_CompareImage);
        // compareImage keeps the unfiltered bitmap; only originalImage is later replaced by the
        // filtered copy.
        compareImage.setImageBitmap(EditingActivity.currentBitmap);
        compareButton = (ImageView) findViewById(R.id.auto_Contrast_iv_Compare);
        compareButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // Returning true for ACTION_DOWN keeps this listener receiving the rest of the
                    // gesture, so the matching UP or CANCEL arrives to hide the image again.
                    case MotionEvent.ACTION_DOWN:
                        // PRESSED
                        compareImage.setVisibility(View.VISIBLE);
                        return true; // if you want to handle the touch event

                    case MotionEvent.ACTION_CANCEL:
                    // CANCEL is grouped with UP so the comparison image is also hidden when the
                    // gesture is interrupted, for example when a parent view takes over the touch.
                    case MotionEvent.ACTION_UP:
                        // RELEASED
                        compareImage.setVisibility(View.GONE);
                        return true; // if you want to handle the touch event
                }
                // Other actions such as ACTION_MOVE are left unhandled; the visibility set on DOWN
                // stays until UP or CANCEL.
                return false;
            }
        });
        applyContrastFilter();
    }

    private void setupNavButtons() {
        backButton = (ImageView) findViewById(R.id.auto_contrast_Back);
        backButton.setOnClickListener(this);
        nextButton = (ImageView) findViewById(R.id.auto_contrast_Next);
        nextButton.setOnClickListener(this);
    }

    private void applyContrastFilter() {

        // Row-major 4x5 matrix: R, G and B are each multiplied by 1.1 with no offset, and alpha is
        // kept. A red value of 200 becomes 220, while 240 gives 264 and is clamped to 255, so
        // bright areas saturate.
        ColorMatrix cm = new ColorMatrix(new float[]
                {
                        1.1f, 0, 0, 0, 0,
                        0, 1.1f, 0, 0, 0,
                        0, 0, 1.1f, 0, 0,
                        0, 0, 0, 1f, 0,
                });

        Bitmap b = sourceBitmap;
        // The target uses the source's size and config, so drawing at 0,0 fills it pixel for
        // pixel.
        Bitmap filteredBitmap = Bitmap.createBitmap(b.getWidth(), b.getHeight(), b.getConfig());
        Canvas c = new Canvas(filteredBitmap);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        c.drawBitmap(b, 0, 0, paint);

        resultBitmap = Bitmap.createBitmap(b.getWidth(), b.getHeight(), b.getConfig());
        c = new Canvas(resultBitmap);
        // A new ColorMatrix is the identity, so this second pass copies filteredBitmap into
        // resultBitmap without changing colors.
        ColorMatrix newcm = new ColorMatrix();
        paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(newcm));
        c.drawBitmap(filteredBitmap, 0, 0, paint);

        // Replaces the unfiltered image set in setupViews; this filtered view is what the Next
        // action captures.
        originalImage.setImageBitmap(resultBitmap);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.auto_contrast_Back:
                finish();
                break;
            case R.id.auto_contrast_Next:

                // When an ad is ready, the write-back and finish wait for onAdClosed; otherwise
                // they run at once.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            // Starts a fresh load in a new instance; this listener stays on the ad
                            // that was just shown.
                            setupInterstitialAd();
                            // The stored bitmap is the whole mainLayout as drawn now, not
                            // resultBitmap itself, so any other views inside the layout are
                            // included.
                            EditingActivity.currentBitmap = captureView(mainLayout);
                            finish();
                        }
                    });
                    interstitialAd.show();
                } else {
                    EditingActivity.currentBitmap = captureView(mainLayout);
                    finish();
                }
                break;
        }
    }

    private Bitmap captureView(View v) {
        // Uses the view's laid-out size; for a view that is not yet measured, width or height is 0
        // and createBitmap throws IllegalArgumentException.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.draw(c);
        return b;
    }

    /**
     * Replaces the field with a new InterstitialAd and starts loading it, so isLoaded in onClick
     * reports on this latest request.
     */
    private void setupInterstitialAd() {
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .addTestDevice(AdHelper.getTestDeviceId(this))
                .build();

        interstitialAd.loadAd(adRequest);
    }

    private void setupBannerAd() {
        adView = (AdView) this.findViewById(R.id.mAdView);
        // Without a network connection no request is made and the banner is hidden.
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

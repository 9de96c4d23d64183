/*
 * Lets the user crop the bitmap from CropImageHolder.bitmap in the simplecropview CropImageView,
 * with a free, fit-to-image, square or fixed aspect-ratio frame and rotation in 90-degree steps.
 * Each frame option is a row with an icon and a label. resetSelection returns all nine rows to the
 * default color, then the chosen row gets the highlight color and the crop mode is set. Five
 * options and the Done action first show a loaded interstitial and apply their effect only in
 * onAdClosed. Done stores the cropped bitmap and its size in CropImageHolder and opens
 * DslrActivity, while back goes to MainActivity.
 */
package com.valtetor.mania.photoeditor.blurimagebackground.Activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.isseiaoki.simplecropview.CropImageView;
import com.valtetor.mania.photoeditor.blurimagebackground.R;

import unnamed.CropImageHolder;
import unnamed.AdHelper;

public class CropImageActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Public and static, so other classes can reach it and it outlives this activity; onCreate
     * sets it to CropImageHolder.bitmap each time.
     */
    public static Bitmap sourceBitmap;
    CropImageView cropView;
    private LinearLayout freeLayout, originalLayout, ratio1x1Layout,
            ratio3x4Layout, ratio4x3Layout, ratio4x6Layout, ratio6x4Layout,
            ratio9x16Layout, ratio16x9Layout;
    private ImageView freeIcon, rotateLeftButton, rotateRightButton, doneButton,
            cancelButton, originalIcon, icon1x1, icon3x4, icon4x3,
            icon4x6, icon6x4, icon9x16, icon16x9;
    private TextView labelFree, labelOriginal, label1x1, label3x4, label4x3,
            label4x6, label6x4, label9x16, label16x9;
    /**
     * Replaced by setupInterstitialAd in onCreate and after each closed ad, so it always refers to
     * the most recent request.
     */
    InterstitialAd interstitialAd;
    AdView adView;
    /**
     * Used as the context for the ad and for the intent that the back action starts.
     */
    Activity activity = this;

    int counter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        // setupViews must run first: it assigns cropView, which the next lines read, and sets the
        // initial FREE mode.
        setupViews();
        sourceBitmap = CropImageHolder.bitmap;
        // The source is loaded only when the view holds no bitmap yet, so an image already in the
        // view is not replaced.
        if (cropView.getImageBitmap() == null) {
            cropView.setImageBitmap(sourceBitmap);
        }
        setupBannerAd();
        setupInterstitialAd();
    }

    private void setupViews() {
        cropView = (CropImageView) findViewById(R.id.cropImageView);
        freeLayout = (LinearLayout) findViewById(R.id.lll_free);
        freeLayout.setOnClickListener(this);
        originalLayout = (LinearLayout) findViewById(R.id.lll_Original);
        originalLayout.setOnClickListener(this);
        ratio1x1Layout = (LinearLayout) findViewById(R.id.lll_1_1);
        ratio1x1Layout.setOnClickListener(this);
        ratio3x4Layout = (LinearLayout) findViewById(R.id.lll_3_4);
        ratio3x4Layout.setOnClickListener(this);
        ratio4x3Layout = (LinearLayout) findViewById(R.id.lll_4_3);
        ratio4x3Layout.setOnClickListener(this);
        ratio4x6Layout = (LinearLayout) findViewById(R.id.lll_4_6);
        ratio4x6Layout.setOnClickListener(this);
        ratio6x4Layout = (LinearLayout) findViewById(R.id.lll_6_4);
        ratio6x4Layout.setOnClickListener(this);
        ratio9x16Layout = (LinearLayout) findViewById(R.id.lll_9_16);
        ratio9x16Layout.setOnClickListener(this);
        ratio16x9Layout = (LinearLayout) findViewById(R.id.lll_16_9);
        ratio16x9Layout.setOnClickListener(this);

        freeIcon = (ImageView) findViewById(R.id.ll_free);
        originalIcon = (ImageView) findViewById(R.id.ll_Original);
        icon1x1 = (ImageView) findViewById(R.id.ll_1_1);
        icon3x4 = (ImageView) findViewById(R.id.ll_3_4);
        icon4x3 = (ImageView) findViewById(R.id.ll_4_3);
        icon4x6 = (ImageView) findViewById(R.id.ll_4_6);
        icon6x4 = (ImageView) findViewById(R.id.ll_6_4);
        icon9x16 = (ImageView) findViewById(R.id.ll_9_16);
        icon16x9 = (ImageView) findViewById(R.id.ll_16_9);

        labelFree = (TextView) findViewById(R.id.tv_free);
        labelOriginal = (TextView) findViewById(R.id.tv_Original);
        label1x1 = (TextView) findViewById(R.id.tv_1_1);
        label3x4 = (TextView) findViewById(R.id.tv_3_4);
        label4x3 = (TextView) findViewById(R.id.tv_4_3);
        label4x6 = (TextView) findViewById(R.id.tv_4_6);
        label6x4 = (TextView) findViewById(R.id.tv_6_4);
        label9x16 = (TextView) findViewById(R.id.tv_9_16);
        label16x9 = (TextView) findViewById(R.id.tv_16_9);

        // Clears every row before highlighting Free, the starting mode; handleClick uses the same
        // reset-then-highlight order so that only one row looks selected.
        resetSelection();

        freeIcon.setColorFilter(getResources().getColor(R.color.custom_main));
        labelFree.setTextColor(getResources().getColor(R.color.custom_main));
        cropView.setCropMode(CropImageView.CropMode.FREE);


        doneButton = (ImageView) findViewById(R.id.buttonDone);
        doneButton.setOnClickListener(this);
        cancelButton = (ImageView) findViewById(R.id.buttonCancel);
        cancelButton.setOnClickListener(this);
        rotateLeftButton = (ImageView) findViewById(R.id.buttonRotateLeft);
        rotateLeftButton.setOnClickListener(this);
        rotateRightButton = (ImageView) findViewById(R.id.buttonRotateRight);
        rotateRightButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Delegates to handleClick; every option row and button in the activity shares this
        // listener.
        handleClick(v);
    }

    private void handleClick(View v) {

        // The options fall into two groups. Original, 3:4, 4:6, 9:16 and the rotate and cancel
        // buttons act at once. Free, 1:1, 4:3, 6:4, 16:9 and Done show the interstitial first when
        // one is loaded.
        switch (v.getId()) {
            // Bottom
            case R.id.lll_Original:
                resetSelection();
                originalIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                labelOriginal.setTextColor(getResources().getColor(R.color.custom_main));
                cropView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
                break;
            case R.id.lll_free:

                // With an ad loaded, the highlight and mode change happen only after the user
                // closes the ad, so nothing changes until then; without an ad, the same three
                // steps run directly.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            // Reloading replaces interstitialAd with a new instance that is not
                            // loaded yet, so a gated click made before that load finishes finds
                            // isLoaded false and applies its choice directly.
                            setupInterstitialAd();
                            resetSelection();
                            freeIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                            labelFree.setTextColor(getResources().getColor(R.color.custom_main));
                            cropView.setCropMode(CropImageView.CropMode.FREE);

                        }
                    });
                    // The listener was attached to this same instance just before, so it fires
                    // when this ad closes.
                    interstitialAd.show();
                } else {
                    resetSelection();
                    freeIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                    labelFree.setTextColor(getResources().getColor(R.color.custom_main));
                    cropView.setCropMode(CropImageView.CropMode.FREE);
                }

                break;
            case R.id.lll_1_1:
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            setupInterstitialAd();
                            resetSelection();
                            icon1x1.setColorFilter(getResources().getColor(R.color.custom_main));
                            label1x1.setTextColor(getResources().getColor(R.color.custom_main));
                            // SQUARE mode gives the 1:1 frame for this row.
                            cropView.setCropMode(CropImageView.CropMode.SQUARE);


                        }
                    });
                    interstitialAd.show();
                } else {
                    resetSelection();
                    icon1x1.setColorFilter(getResources().getColor(R.color.custom_main));
                    label1x1.setTextColor(getResources().getColor(R.color.custom_main));
                    cropView.setCropMode(CropImageView.CropMode.SQUARE);
                }
                break;
            case R.id.lll_3_4:
                resetSelection();
                icon3x4.setColorFilter(getResources().getColor(R.color.custom_main));
                label3x4.setTextColor(getResources().getColor(R.color.custom_main));
                cropView.setCropMode(CropImageView.CropMode.RATIO_3_4);
                break;
            case R.id.lll_4_3:
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            setupInterstitialAd();
                            resetSelection();
                            icon4x3.setColorFilter(getResources().getColor(R.color.custom_main));
                            label4x3.setTextColor(getResources().getColor(R.color.custom_main));
                            cropView.setCropMode(CropImageView.CropMode.RATIO_4_3);

                        }
                    });
                    interstitialAd.show();
                } else {
                    resetSelection();
                    icon4x3.setColorFilter(getResources().getColor(R.color.custom_main));
                    label4x3.setTextColor(getResources().getColor(R.color.custom_main));
                    cropView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                }
                break;
            case R.id.lll_4_6:
                resetSelection();
                icon4x6.setColorFilter(getResources().getColor(R.color.custom_main));
                label4x6.setTextColor(getResources().getColor(R.color.custom_main));
                // 4:6 uses no named mode; the ratio is passed as 4 and 6 through setCustomRatio,
                // and the 6:4 row passes the same numbers swapped.
                cropView.setCustomRatio(4, 6);
                break;
            case R.id.lll_6_4:
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            setupInterstitialAd();
                            resetSelection();
                            icon6x4.setColorFilter(getResources().getColor(R.color.custom_main));
                            label6x4.setTextColor(getResources().getColor(R.color.custom_main));
                            cropView.setCustomRatio(6, 4);

                        }
                    });
                    interstitialAd.show();
                } else {
                    resetSelection();
                    icon6x4.setColorFilter(getResources().getColor(R.color.custom_main));
                    label6x4.setTextColor(getResources().getColor(R.color.custom_main));
                    cropView.setCustomRatio(6, 4);
                }
                break;
            case R.id.lll_9_16:
                resetSelection();
                icon9x16.setColorFilter(getResources().getColor(R.color.custom_main));
                label9x16.setTextColor(getResources().getColor(R.color.custom_main));
                cropView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                break;
            case R.id.lll_16_9:
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            setupInterstitialAd();
                            resetSelection();
                            icon16x9.setColorFilter(getResources().getColor(R.color.custom_main));
                            label16x9.setTextColor(getResources().getColor(R.color.custom_main));
                            cropView.setCropMode(CropImageView.CropMode.RATIO_16_9);

                        }
                    });
                    interstitialAd.show();
                } else {
                    resetSelection();
                    icon16x9.setColorFilter(getResources().getColor(R.color.custom_main));
                    label16x9.setTextColor(getResources().getColor(R.color.custom_main));
                    cropView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                }
                break;

            // Bottom Button
            case R.id.buttonRotateLeft:
                // Rotates the image by minus 90 degrees; the right button uses plus 90.
                cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                break;
            case R.id.buttonRotateRight:
                cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                break;
            case R.id.buttonDone:
                // When an ad is shown, the crop is taken in onAdClosed, after the ad, from
                // whatever frame and rotation the view holds at that moment.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            setupInterstitialAd();

                            // The cropped bitmap goes to CropImageHolder.cropResultBitmap. Height
                            // and width are read from it, so they must follow this assignment.
                            CropImageHolder.cropResultBitmap = cropView.getCroppedBitmap();
                            CropImageHolder.height = CropImageHolder.cropResultBitmap.getHeight();
                            CropImageHolder.width = CropImageHolder.cropResultBitmap.getWidth();
                            // DslrActivity starts before this activity finishes, so this screen is
                            // removed and going back from there does not return to it.
                            startActivity(new Intent(CropImageActivity.this, DslrActivity.class));
                            finish();
                        }
                    });
                    interstitialAd.show();
                } else {
                    // Without a loaded ad, the crop is stored and the next screen is opened
                    // immediately.
                    CropImageHolder.cropResultBitmap = cropView.getCroppedBitmap();
                    CropImageHolder.height = CropImageHolder.cropResultBitmap.getHeight();
                    CropImageHolder.width = CropImageHolder.cropResultBitmap.getWidth();
                    startActivity(new Intent(CropImageActivity.this, DslrActivity.class));
                    finish();
                }

                break;
            case R.id.buttonCancel:
                // Cancel only finishes, returning to the activity below in the task, whereas the
                // system back action explicitly opens MainActivity.
                finish();
                break;
        }
    }

    /**
     * Puts all nine rows back to the unselected look: icons lose their tint and labels return to
     * text_color. The crop mode is not changed here; each caller sets it afterwards.
     */
    private void resetSelection() {
        // Icon
        freeIcon.setColorFilter(null);
        originalIcon.setColorFilter(null);
        icon1x1.setColorFilter(null);
        icon3x4.setColorFilter(null);
        icon4x3.setColorFilter(null);
        icon4x6.setColorFilter(null);
        icon6x4.setColorFilter(null);
        icon9x16.setColorFilter(null);
        icon16x9.setColorFilter(null);

        labelFree.setTextColor(getResources().getColor(R.color.text_color));
        labelOriginal.setTextColor(getResources().getColor(R.color.text_color));
        label1x1.setTextColor(getResources().getColor(R.color.text_color));
        label3x4.setTextColor(getResources().getColor(R.color.text_color));
        label4x3.setTextColor(getResources().getColor(R.color.text_color));
        label4x6.setTextColor(getResources().getColor(R.color.text_color));
        label6x4.setTextColor(getResources().getColor(R.color.text_color));
        label9x16.setTextColor(getResources().getColor(R.color.text_color));
        label16x9.setTextColor(getResources().getColor(R.color.text_color));
    }


    @Override
    public void onBackPressed() {
        // Back starts MainActivity instead of relying on the back stack, then finishes so this
        // screen is not kept below it.
        startActivity(new Intent(activity, MainActivity.class));
        finish();
    }

    /**
     * Each call builds a new instance and starts its load; onCreate calls it once, and every
     * onAdClosed handler in handleClick calls it again.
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

    /**
     * When AdHelper.isNetworkAvailable is false, no request is made and the banner is hidden.
     */
    private void setupBannerAd() {
        adView = (AdView) this.findViewById(R.id.mAdView);
        if (AdHelper.isNetworkAvailable(getApplicationContext())) {
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("YOUR_TEST_DEVICE_ID")
                    .addTestDevice(AdHelper.getTestDeviceId(this))
                    .build();

            // The request lists two test devices: a fixed id and the id AdHelper.getTestDeviceId
            // returns for this context.
            adView.loadAd(adRequest);
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        // The banner is paused before the superclass call, resumed after it and destroyed before
        // it; the null checks cover findViewById returning null in setupBannerAd.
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

/*
 * Lets the user mirror the current editing image horizontally or vertically and turn it in quarter
 * steps, then writes the result back into the bitmap shared through EditingActivity.currentBitmap.
 * The buttons change only the ImageView's rotation properties, never its pixels. On Next the whole
 * frame is drawn into a new bitmap, so those view transforms become the saved image. When an
 * interstitial ad is loaded, it runs before Next completes and before a vertical flip is applied,
 * and that work moves into the ad's close callback. A banner ad follows the activity's pause,
 * resume and destroy steps.
 */
package com.valtetor.mania.photoeditor.blurimagebackground.Activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.valtetor.mania.photoeditor.blurimagebackground.R;

import unnamed.AdHelper;

public class RotateActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView backButton;
    private ImageView nextButton;

    private ImageView originalImage;

    private FrameLayout mainFrame;

    /**
     * Toggle states for the two flips: true means the matching rotation property is 0, and false
     * means it is 180 degrees.
     */
    private boolean isHUnflipped = true;
    private boolean isVUnflipped = true;
    /**
     * Position in the four-step rotation cycle, kept between 1 and 4. Step 1 means the image shows
     * at 0 or 360 degrees, which look the same.
     */
    private int rotationStep = 1;

    /**
     * Taken from EditingActivity.currentBitmap in onCreate and displayed as is; the edits live on
     * the view, not in this bitmap.
     */
    private Bitmap sourceBitmap;
    private Bitmap editedBitmap;

    private FrameLayout listPanel;

    private LinearLayout footerLayout;
    private LinearLayout hFlipLayout;
    private LinearLayout vFlipLayout;
    private LinearLayout rotateLayout;

    private ImageView hFlipIcon;
    private ImageView vFlipIcon;
    private ImageView rotateIcon;

    private TextView hFlipText;
    private TextView vFlipText;
    private TextView rotateText;

    // Ad
    AdView adView;
    /**
     * Replaced by a fresh instance each time loadInterstitialAd runs, both in onCreate and after
     * every close, so onClick checks the newest one.
     */
    InterstitialAd interstitialAd;
    Activity activity = RotateActivity.this;
    int pendingCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rotate);

        // Reads the shared bitmap the editor left here. Next overwrites that same static field
        // with the captured frame, while Back leaves it untouched.
        sourceBitmap = EditingActivity.currentBitmap;
        editedBitmap = sourceBitmap;

        // Initializing All Views
        initViews();

        // Set Banner Ad
        loadBannerAd();

        // Set Interstitial Ad
        loadInterstitialAd();

    }

    /**
     * Must run after setContentView, since every findViewById here looks in that layout.
     */
    private void initViews() {

        // Initializing Header
        initNavigation();

        // Initializing Image View
        mainFrame = findViewById(R.id.rotate_fl_Main);
        originalImage = findViewById(R.id.rotate_iv_Original_Image);
        originalImage.setImageBitmap(sourceBitmap);

        // Initializing List Panel
        listPanel = findViewById(R.id.fl_ListPanel);

        // Initializing Footer
        initFooter();
    }

    private void initNavigation() {

        backButton = findViewById(R.id.rotate_Back);
        backButton.setOnClickListener(this);

        nextButton = findViewById(R.id.rotate_Next);
        nextButton.setOnClickListener(this);
    }

    private void initFooter() {

        footerLayout = findViewById(R.id.rotate_ll_Footer);

        hFlipLayout = findViewById(R.id.lll_H_Flip);
        hFlipLayout.setOnClickListener(this);

        vFlipLayout = findViewById(R.id.lll_V_Flip);
        vFlipLayout.setOnClickListener(this);

        rotateLayout = findViewById(R.id.lll_Rotate);
        rotateLayout.setOnClickListener(this);

        hFlipIcon = findViewById(R.id.ll_H_Flip);
        vFlipIcon = findViewById(R.id.ll_V_Flip);
        rotateIcon = findViewById(R.id.ll_Rotate);

        hFlipText = findViewById(R.id.tv_H_Flip);
        vFlipText = findViewById(R.id.tv_V_Flip);
        rotateText = findViewById(R.id.tv_Rotate);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.rotate_Back:
                finish();
                break;

            case R.id.rotate_Next:

                // With an ad ready, capturing and finishing wait for onAdClosed, so the frame is
                // drawn after the ad is gone; without one, they run at once. Either way the flips
                // and turn reach the editor only through this capture.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            // Loads a new ad object so one can be ready for the next gated tap,
                            // since this one has already been shown.
                            loadInterstitialAd();

                            // Code to be executed when the interstitial ad is closed.

                            EditingActivity.currentBitmap = createBitmapFromView(mainFrame);
                            finish();

                        }
                    });

                    interstitialAd.show(); 

                } else {

                    // Code to be executed when no ad is loaded.

                    EditingActivity.currentBitmap = createBitmapFromView(mainFrame);
                    finish();
                }

                break;

            case R.id.lll_H_Flip:

                // Every tool tap first returns all three tools to the normal colour and then
                // highlights only itself, so at most one tool looks selected.
                resetIconColors();
                hFlipIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                hFlipText.setTextColor(getResources().getColor(R.color.custom_main));

                // A 180-degree turn about the Y axis mirrors the image left to right; a second tap
                // sets it back to 0.
                if(isHUnflipped) {
                    originalImage.setRotationY(180);
                    isHUnflipped = false;
                }
                else {
                    originalImage.setRotationY(0);
                    isHUnflipped = true;
                }

                break;

            case R.id.lll_V_Flip:

                // Unlike the other tools, a vertical flip is applied only after a loaded ad is
                // closed. With no ad ready, the same steps run directly in the else branch below.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            loadInterstitialAd();

                            // Code to be executed when the interstitial ad is closed.
                            resetIconColors();
                            vFlipIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                            vFlipText.setTextColor(getResources().getColor(R.color.custom_main));

                            if(isVUnflipped) {
                                // A 180-degree turn about the X axis mirrors the image top to
                                // bottom.
                                originalImage.setRotationX(180);
                                isVUnflipped = false;
                            }
                            else {
                                originalImage.setRotationX(0);
                                isVUnflipped = true;
                            }

                        }
                    });

                    interstitialAd.show(); 

                } else {

                    // Code to be executed when no ad is loaded.
                    resetIconColors();
                    vFlipIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                    vFlipText.setTextColor(getResources().getColor(R.color.custom_main));

                    if(isVUnflipped) {
                        originalImage.setRotationX(180);
                        isVUnflipped = false;
                    }
                    else {
                        originalImage.setRotationX(0);
                        isVUnflipped = true;
                    }
                }

                break;

            case R.id.lll_Rotate:

                resetIconColors();
                rotateIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                rotateText.setTextColor(getResources().getColor(R.color.custom_main));

                // The angle is set absolutely, not added. Taps from the start give 270, 180, 90,
                // then 360, so each tap turns the image a further 90 degrees counter-clockwise.
                // The fourth tap returns to the starting look and resets the step to 1.
                if(rotationStep == 1) {
                    originalImage.setRotation(270);
                    rotationStep = 2;
                }
                else if(rotationStep == 2) {
                    originalImage.setRotation(180);
                    rotationStep = 3;
                }
                else if(rotationStep == 3) {
                    originalImage.setRotation(90);
                    rotationStep = 4;
                }
                else if(rotationStep == 4) {
                    originalImage.setRotation(360);
                    rotationStep = 1;
                }
                break;

        }
    }

    /**
     * Sets all three tool icons and labels back to the normal text colour; the caller then
     * highlights the one just tapped.
     */
    private void resetIconColors() {

        hFlipIcon.setColorFilter(getResources().getColor(R.color.text_color));
        vFlipIcon.setColorFilter(getResources().getColor(R.color.text_color));
        rotateIcon.setColorFilter(getResources().getColor(R.color.text_color));

        hFlipText.setTextColor(getResources().getColor(R.color.text_color));
        vFlipText.setTextColor(getResources().getColor(R.color.text_color));
        rotateText.setTextColor(getResources().getColor(R.color.text_color));
    }


    // Create Bitmap
    private Bitmap createBitmapFromView(View view) {

        // The bitmap takes the frame's current laid-out size. Bitmap.createBitmap rejects a zero
        // width or height, so this relies on the frame having been laid out, as it is once a
        // button can be tapped. ARGB_8888 uses 4 bytes a pixel, so a 1080 by 1080 frame takes
        // about 4.7 MB.
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(),
                view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        // Drawing the parent frame draws its child ImageView with its rotation properties applied,
        // which is how the flips and turn end up in the pixels.
        view.draw(canvas);

        return returnedBitmap;
    }

    // Interstitial Ad
    private void loadInterstitialAd(){

        // Create the InterstitialAd and set the adUnitId.
        interstitialAd = new InterstitialAd(activity);
        // The unit id comes from resources. The request names two test devices: one written here
        // and one returned by AdHelper.getTestDeviceId.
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

        // Without a network at creation, the banner is hidden and never requested; nothing in this
        // activity tries again later.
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

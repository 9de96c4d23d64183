/*
 * Screen for cropping and rotating the bitmap shared through EditingActivity.currentBitmap:
 * onCreate binds the ratio options and loads that bitmap into the crop view with free-form
 * cropping preselected. Each option tap clears every highlight, tints the chosen icon and label,
 * and sets the crop view's mode or custom ratio. Done writes the cropped result back to
 * EditingActivity.currentBitmap and closes; Cancel closes without writing. Some taps, Done among
 * them, are gated by a loaded interstitial ad, so their action runs only when the ad is closed,
 * after which a new interstitial is requested. A banner ad loads only when a network is available.
 */
package unnamed;

import android.app.Activity;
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
import com.valtetor.mania.photoeditor.blurimagebackground.Activities.EditingActivity;
import com.valtetor.mania.photoeditor.blurimagebackground.R;

public class CropActivity extends AppCompatActivity implements View.OnClickListener {
    private LinearLayout freeLayout;
    private LinearLayout originalLayout;
    private LinearLayout square11Layout;
    private LinearLayout ratio34Layout;
    private LinearLayout ratio43Layout;
    private LinearLayout ratio46Layout;
    private LinearLayout ratio64Layout;
    private LinearLayout ratio916Layout;
    private LinearLayout ratio169Layout;
    private ImageView freeIcon;
    private ImageView originalIcon;
    private ImageView square11Icon;
    private ImageView ratio34Icon;
    private ImageView ratio43Icon;
    private ImageView ratio46Icon;
    private ImageView ratio64Icon;
    private ImageView ratio916Icon;
    private ImageView ratio169Icon;
    private TextView freeLabel;
    private TextView originalLabel;
    private TextView square11Label;
    private TextView ratio34Label;
    private TextView ratio43Label;
    private TextView ratio46Label;
    private TextView ratio64Label;
    private TextView ratio916Label;
    private TextView ratio169Label;
    private ImageView doneButton;
    private ImageView cancelButton;
    private ImageView rotateLeftButton;
    private ImageView rotateRightButton;
    /**
     * Crop widget holding the working image; its cropped bitmap on Done is the only output this
     * screen hands back.
     */
    CropImageView cropView;
    /**
     * Static copy of the incoming bitmap taken in onCreate; being static, it outlives this
     * activity instance.
     */
    public static Bitmap sBitmap;
    /**
     * Context passed to InterstitialAd; it is this same activity.
     */
    Activity activity = this;

    // AdMob
    AdView adView;
    /**
     * Replaced by setupInterstitialAd in onCreate and after each closed ad, so listeners set in
     * handleClick attach to whichever instance is current at tap time.
     */
    InterstitialAd interstitialAd;

    int selectedMode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before bindViews, whose findViewById lookups need this layout in place.
        setContentView(R.layout.activity_crop);

        // Binds cropView, which the next lines need non-null, and preselects free-form cropping.
        bindViews();
        // Takes whatever EditingActivity currently holds; this screen writes that field back only
        // on Done.
        sBitmap = EditingActivity.currentBitmap;

        // Sets the image only when the view is still empty, so a bitmap already in the view is not
        // replaced.
        if (cropView.getImageBitmap() == null) {
            cropView.setImageBitmap(sBitmap);
        }

        // handleClick reads interstitialAd on the gated options, so it must exist before any tap
        // can arrive.
        setupBannerAd();
        setupInterstitialAd();
    }

    /**
     * Looks up every option layout, icon and label plus the four action buttons and routes all
     * clicks to this activity; icons and labels are bound before resetSelection, which touches
     * each of them.
     */
    private void bindViews() {
        cropView = (CropImageView) findViewById(R.id.cropImageView);
        freeLayout = (LinearLayout) findViewById(R.id.lll_free);
        freeLayout.setOnClickListener(this);

        originalLayout = (LinearLayout) findViewById(R.id.lll_Original);
        originalLayout.setOnClickListener(this);

        square11Layout = (LinearLayout) findViewById(R.id.lll_1_1);
        square11Layout.setOnClickListener(this);

        ratio34Layout = (LinearLayout) findViewById(R.id.lll_3_4);
        ratio34Layout.setOnClickListener(this);

        ratio43Layout = (LinearLayout) findViewById(R.id.lll_4_3);
        ratio43Layout.setOnClickListener(this);

        ratio46Layout = (LinearLayout) findViewById(R.id.lll_4_6);
        ratio46Layout.setOnClickListener(this);

        ratio64Layout = (LinearLayout) findViewById(R.id.lll_6_4);
        ratio64Layout.setOnClickListener(this);

        ratio916Layout = (LinearLayout) findViewById(R.id.lll_9_16);
        ratio916Layout.setOnClickListener(this);

        ratio169Layout = (LinearLayout) findViewById(R.id.lll_16_9);
        ratio169Layout.setOnClickListener(this);

        freeIcon = (ImageView) findViewById(R.id.ll_free);
        originalIcon = (ImageView) findViewById(R.id.ll_Original);
        square11Icon = (ImageView) findViewById(R.id.ll_1_1);
        ratio34Icon = (ImageView) findViewById(R.id.ll_3_4);
        ratio43Icon = (ImageView) findViewById(R.id.ll_4_3);
        ratio46Icon = (ImageView) findViewById(R.id.ll_4_6);
        ratio64Icon = (ImageView) findViewById(R.id.ll_6_4);
        ratio916Icon = (ImageView) findViewById(R.id.ll_9_16);
        ratio169Icon = (ImageView) findViewById(R.id.ll_16_9);

        freeLabel = (TextView) findViewById(R.id.tv_free);
        originalLabel = (TextView) findViewById(R.id.tv_Original);
        square11Label = (TextView) findViewById(R.id.tv_1_1);
        ratio34Label = (TextView) findViewById(R.id.tv_3_4);
        ratio43Label = (TextView) findViewById(R.id.tv_4_3);
        ratio46Label = (TextView) findViewById(R.id.tv_4_6);
        ratio64Label = (TextView) findViewById(R.id.tv_6_4);
        ratio916Label = (TextView) findViewById(R.id.tv_9_16);
        ratio169Label = (TextView) findViewById(R.id.tv_16_9);

        // Same highlight steps as a tap on the free option, minus the ad gate, so the screen opens
        // with a defined mode.
        resetSelection();
        // custom_main marks the selected option; resetSelection restores text_color on all labels.
        freeIcon.setColorFilter(getResources().getColor(R.color.custom_main));
        freeLabel.setTextColor(getResources().getColor(R.color.custom_main));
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

    /**
     * Every registered view, option layouts and buttons alike, arrives here and is dispatched by
     * id.
     */
    @Override
    public void onClick(View v) {
        handleClick(v);
    }

    /**
     * Clears all nine icon tints and resets all nine labels to the normal text color, so after any
     * selection exactly one option stays highlighted.
     */
    private void resetSelection() {
        freeIcon.setColorFilter(null);
        originalIcon.setColorFilter(null);
        square11Icon.setColorFilter(null);
        ratio34Icon.setColorFilter(null);
        ratio43Icon.setColorFilter(null);
        ratio46Icon.setColorFilter(null);
        ratio64Icon.setColorFilter(null);
        ratio916Icon.setColorFilter(null);
        ratio169Icon.setColorFilter(null);
        freeLabel.setTextColor(getResources().getColor(R.color.text_color));
        originalLabel.setTextColor(getResources().getColor(R.color.text_color));
        square11Label.setTextColor(getResources().getColor(R.color.text_color));
        ratio34Label.setTextColor(getResources().getColor(R.color.text_color));
        ratio43Label.setTextColor(getResources().getColor(R.color.text_color));
        ratio46Label.setTextColor(getResources().getColor(R.color.text_color));
        ratio64Label.setTextColor(getResources().getColor(R.color.text_color));
        ratio916Label.setTextColor(getResources().getColor(R.color.text_color));
        ratio169Label.setTextColor(getResources().getColor(R.color.text_color));
    }

    /**
     * Ids not listed fall through the switch and do nothing.
     */
    private void handleClick(View v) {
        switch (v.getId()) {
            case R.id.lll_free:

                // Gated option: with an ad ready, the highlight and mode change wait until the ad
                // closes; with none ready, they apply at once and no new ad is requested.
                if (interstitialAd.isLoaded()) {
                    // The listener goes on the current ad object just before show, replacing any
                    // listener left from an earlier tap.
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            // Requests the next interstitial before applying the selection, so a
                            // later gated tap can show an ad again once that load completes.
                            setupInterstitialAd();
                            resetSelection();
                            freeIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                            freeLabel.setTextColor(getResources().getColor(R.color.custom_main));
                            cropView.setCropMode(CropImageView.CropMode.FREE);
                        }
                    });
                    interstitialAd.show();
                } else {
                    resetSelection();
                    freeIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                    freeLabel.setTextColor(getResources().getColor(R.color.custom_main));
                    cropView.setCropMode(CropImageView.CropMode.FREE);
                }

                break;

            // Ungated option: FIT_IMAGE applies straight away with no ad check.
            case R.id.lll_Original:
                resetSelection();
                originalIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                originalLabel.setTextColor(getResources().getColor(R.color.custom_main));
                cropView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
                break;

            case R.id.lll_1_1:

                // Same gate as the free option; 1:1 maps to SQUARE mode.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            setupInterstitialAd();
                            resetSelection();
                            square11Icon.setColorFilter(getResources()
                                    .getColor(R.color.custom_main));
                            square11Label.setTextColor(getResources()
                                    .getColor(R.color.custom_main));
                            cropView.setCropMode(CropImageView.CropMode.SQUARE);
                        }
                    });

                    interstitialAd.show();
                } else {
                    resetSelection();
                    square11Icon
                            .setColorFilter(getResources().getColor(R.color.custom_main));
                    square11Label
                            .setTextColor(getResources().getColor(R.color.custom_main));
                    cropView.setCropMode(CropImageView.CropMode.SQUARE);
                }

                break;

            // Ungated, like Original.
            case R.id.lll_3_4:
                resetSelection();
                ratio34Icon.setColorFilter(getResources().getColor(R.color.custom_main));
                ratio34Label.setTextColor(getResources().getColor(R.color.custom_main));
                cropView.setCropMode(CropImageView.CropMode.RATIO_3_4);
                break;

            case R.id.lll_4_3:

                // Gated like the free option, ending in RATIO_4_3.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            setupInterstitialAd();
                            resetSelection();
                            ratio43Icon.setColorFilter(getResources()
                                    .getColor(R.color.custom_main));
                            ratio43Label.setTextColor(getResources()
                                    .getColor(R.color.custom_main));
                            cropView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                        }
                    });

                    interstitialAd.show();
                } else {
                    resetSelection();
                    ratio43Icon
                            .setColorFilter(getResources().getColor(R.color.custom_main));
                    ratio43Label
                            .setTextColor(getResources().getColor(R.color.custom_main));
                    cropView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                }

                break;

            // Ungated; uses a custom ratio of 4 wide by 6 tall instead of a CropMode constant.
            case R.id.lll_4_6:
                resetSelection();
                ratio46Icon.setColorFilter(getResources().getColor(R.color.custom_main));
                ratio46Label.setTextColor(getResources().getColor(R.color.custom_main));
                cropView.setCustomRatio(4, 6);
                break;

            case R.id.lll_6_4:

                // Gated like the free option; the mode is a custom 6 wide by 4 tall ratio, the
                // landscape twin of the 4:6 option.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            setupInterstitialAd();
                            resetSelection();
                            ratio64Icon.setColorFilter(getResources()
                                    .getColor(R.color.custom_main));
                            ratio64Label.setTextColor(getResources()
                                    .getColor(R.color.custom_main));
                            cropView.setCustomRatio(6, 4);
                        }
                    });
                    interstitialAd.show();
                } else {
                    resetSelection();
                    ratio64Icon
                            .setColorFilter(getResources().getColor(R.color.custom_main));
                    ratio64Label
                            .setTextColor(getResources().getColor(R.color.custom_main));
                    cropView.setCustomRatio(6, 4);
                }

                break;

            // Ungated, applying RATIO_9_16 at once.
            case R.id.lll_9_16:
                resetSelection();
                ratio916Icon
                        .setColorFilter(getResources().getColor(R.color.custom_main));
                ratio916Label
                        .setTextColor(getResources().getColor(R.color.custom_main));
                cropView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                break;

            case R.id.lll_16_9:

                // Gated: for example, tapping 16:9 with an ad loaded shows the ad while the
                // previous option stays highlighted, and only on close does 16:9 light up and the
                // mode change.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            setupInterstitialAd();
                            resetSelection();
                            ratio169Icon.setColorFilter(getResources()
                                    .getColor(R.color.custom_main));
                            ratio169Label.setTextColor(getResources()
                                    .getColor(R.color.custom_main));
                            cropView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                        }
                    });
                    interstitialAd.show();
                } else {
                    resetSelection();
                    ratio169Icon
                            .setColorFilter(getResources().getColor(R.color.custom_main));
                    ratio169Label
                            .setTextColor(getResources().getColor(R.color.custom_main));
                    cropView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                }

                break;

            // ----- Done Button Handler ------
            case R.id.buttonDone:

                // Done is gated too: with an ad ready, the crop is taken and the screen closed
                // only after the ad is dismissed.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();

                            setupInterstitialAd();
                            // The crop is taken from the view as it is when the ad closes, not at
                            // tap time, and stored where EditingActivity keeps its bitmap.
                            EditingActivity.currentBitmap = cropView.getCroppedBitmap();
                            // The write comes before finish, so the new bitmap is in place before
                            // this screen closes.
                            finish();
                        }
                    });

                    interstitialAd.show();

                } else {
                    // Same result as the gated path, produced immediately.
                    EditingActivity.currentBitmap = cropView.getCroppedBitmap();
                    finish();
                }


                break;

            // ----- Cancel Button Handler -----
            case R.id.buttonCancel:
                // Leaves EditingActivity.currentBitmap untouched, so the bitmap it held before
                // this screen opened stays in place.
                finish();
                break;

            // ----- Rotate Left Button Handler ------
            case R.id.buttonRotateLeft:
                // Rotates by minus 90 degrees; crop mode and highlights stay as they were.
                cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                break;

            // ----- Rotate Right Button Handler -----
            case R.id.buttonRotateRight:
                // Plus 90 degrees, the mirror of the left button.
                cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                break;
        }
    }

    // ---- Ads -----------

    private void setupInterstitialAd() {
        // A fresh object on each call; the previous one and its listener are dropped from this
        // field.
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));

        // Interstitial requests are built without the isNetworkAvailable check the banner uses.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("TEST_DEVICE_ID_PLACEHOLDER")
                .addTestDevice(AdHelper.getTestDeviceId(this))
                .build();


        // Loading is asynchronous, so isLoaded stays false until it finishes and gated taps in the
        // meantime act at once.
        interstitialAd.loadAd(adRequest);
    }

    private void setupBannerAd() {
        // Bound here rather than in bindViews; the lifecycle methods below null-check it because
        // it is set only when onCreate reaches this call.
        adView = (AdView) findViewById(R.id.mAdView);
        // With no network the banner is hidden instead of requested, which also frees its layout
        // space.
        if (AdHelper.isNetworkAvailable(getApplicationContext())) {

            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("TEST_DEVICE_ID_PLACEHOLDER")
                    .addTestDevice(AdHelper.getTestDeviceId(this))
                    .build();

            adView.loadAd(adRequest);
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    /**
     * Called when leaving the activity
     */
    @Override
    public void onPause() {
        // Pauses the banner before the activity itself pauses.
        if (adView != null) {
            adView.pause();
        }


        super.onPause();
    }

    /**
     * Called when returning to the activity
     */
    @Override
    public void onResume() {
        super.onResume();
        // Resumes the banner after the activity has resumed, the reverse order of onPause.
        if (adView != null) {
            adView.resume();
        }

    }

    /**
     * Called before the activity is destroyed
     */
    @Override
    public void onDestroy() {
        // Releases the banner before the activity tears down.
        if (adView != null) {
            adView.destroy();
        }

        super.onDestroy();
    }
}

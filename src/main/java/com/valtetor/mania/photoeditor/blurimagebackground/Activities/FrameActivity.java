/*
 * Shows the photo being edited beneath a frame overlay chosen from a horizontal strip, and lets
 * the user keep the framed result or leave it unchanged. onCreate reads the shared
 * EditingActivity.currentBitmap, sizes the container to the crop dimensions in CropImageHolder,
 * and fills the strip from a fixed list of frames. Holding the compare button shows the unframed
 * photo. Next draws the whole container into a new bitmap, writes it back to
 * EditingActivity.currentBitmap and finishes. Frame choice and Next both wait for an interstitial
 * to close when one is loaded, and each such close starts loading a fresh one.
 */
package com.valtetor.mania.photoeditor.blurimagebackground.Activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.valtetor.mania.photoeditor.blurimagebackground.R;
import com.valtetor.mania.photoeditor.blurimagebackground.Views.HorizontalListView;

import java.util.ArrayList;

import unnamed.AdHelper;
import unnamed.CropImageHolder;
import unnamed.FrameAdapter;
import unnamed.FrameItem;

public class FrameActivity extends AppCompatActivity implements View.OnClickListener {
    AdView adView;
    /**
     * Replaced by loadInterstitialAd after every ad close, so listeners are always attached to
     * whichever instance is current when the click happens.
     */
    InterstitialAd interstitialAd;
    Activity activity = this;
    ArrayList<FrameItem> frameItems;
    FrameAdapter frameAdapter;
    int selectedIndex = 0;
    private HorizontalListView frameListView;
    private ImageView backButton;
    private ImageView nextButton;
    private FrameLayout mainFrameLayout;
    /**
     * Read once in onCreate; Next later overwrites the static field it came from with the framed
     * capture, not this reference.
     */
    private Bitmap sourceBitmap;
    ImageView frameImageView;

    private ImageView originalImageView;
    private ImageView compareImageView;
    private ImageView compareButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame);
        // Must be assigned before initViews, which hands it to originalImageView.
        sourceBitmap = EditingActivity.currentBitmap;
        initViews();
        loadBannerAd();
        loadInterstitialAd();
    }

    private void initViews() {
        initBottomButtons();

        mainFrameLayout = (FrameLayout) findViewById(R.id.frame_fl_Main);
        // The capture in captureView takes the laid-out size of this container, so the saved
        // bitmap ends up with these crop dimensions.
        mainFrameLayout.setLayoutParams(new FrameLayout.LayoutParams(CropImageHolder.imageWidth, CropImageHolder.imageHeight, Gravity.CENTER));

        frameImageView = (ImageView) findViewById(R.id.iv_Frame);

        originalImageView = (ImageView) findViewById(R.id.frame_iv_Original_Image);
        originalImageView.setImageBitmap(sourceBitmap);
        originalImageView.setOnClickListener(this);

        compareImageView = (ImageView) findViewById(R.id.frame_iv_CompareImage);
        // Holds the same unframed bitmap as originalImageView; only the touch listener below
        // changes its visibility.
        compareImageView.setImageBitmap(EditingActivity.currentBitmap);

        compareButton = (ImageView) findViewById(R.id.frame_iv_Compare);
        compareButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Show the original image only while the compare button is held down
                switch (event.getAction()) {
                    // Returning true for ACTION_DOWN keeps the rest of the gesture coming to this
                    // listener, so ACTION_UP or ACTION_CANCEL can hide the view again. Other
                    // actions, such as moves, return false and leave visibility as it is.
                    case MotionEvent.ACTION_DOWN:
                        compareImageView.setVisibility(View.VISIBLE);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        compareImageView.setVisibility(View.GONE);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
        initListView();
    }

    private void initListView() {
        frameListView = (HorizontalListView) findViewById(R.id.grid_Frame);
        // Must run before the adapter is built, since frameItems stays null until populateFrames
        // creates it.
        populateFrames();

        frameAdapter = new FrameAdapter(this, frameItems);
        frameListView.setAdapter(frameAdapter);

        frameListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, final long id) {
                // If isLoaded() is true, the frame is applied only inside the onAdClosed()
                // callback after show(). A new InterstitialAd is built first so the next
                // click has a fresh instance. Otherwise the frame is applied at once.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            loadInterstitialAd();
                            applyFrame(position);
                        }
                    });
                    interstitialAd.show();
                } else {
                    applyFrame(position);
                }
            }

            // Marks the position in the adapter and redraws the strip, then sets the overlay.
            // Position 0 is the none entry, and setImageResource(0) clears the overlay instead of
            // drawing that entry. Any other position uses the item at the same list index, e.g.
            // position 3 is the fourth entry added in populateFrames.
            void applyFrame(int position) {
                frameAdapter.setSelectedPosition(position);
                frameAdapter.notifyDataSetChanged();

                if(position == 0) {
                    frameImageView.setImageResource(0);
                } else {
                    frameImageView.setImageResource(frameItems.get(position).getFrameResId());
                }
            }
        });
    }

    private void populateFrames() {
        // Builds 17 entries in display order, each pairing a thumbnail drawable with a frame
        // drawable. List index equals the adapter position that applyFrame receives, so inserting
        // an entry shifts every later frame.
        frameItems = new ArrayList<>();
        frameItems.add(new FrameItem(R.drawable.ic_panel_none, R.drawable.ic_panel_none));
        frameItems.add(new FrameItem(R.drawable.frame_thumb_1, R.drawable.frame1));
        frameItems.add(new FrameItem(R.drawable.frame_thumb_2, R.drawable.frame2));
        frameItems.add(new FrameItem(R.drawable.frame_thumb_3, R.drawable.frame3));
        frameItems.add(new FrameItem(R.drawable.frame_thumb_4, R.drawable.frame4));
        frameItems.add(new FrameItem(R.drawable.frame_thumb_5, R.drawable.frame5));
        frameItems.add(new FrameItem(R.drawable.frame_thumb_6, R.drawable.frame6));
        frameItems.add(new FrameItem(R.drawable.frame_thumb_7, R.drawable.frame7));
        frameItems.add(new FrameItem(R.drawable.frame_thumb_8, R.drawable.frame8));
        frameItems.add(new FrameItem(R.drawable.frame_thumb_9, R.drawable.frame9));
        frameItems.add(new FrameItem(R.drawable.frame_thumb_10, R.drawable.frame10));
        frameItems.add(new FrameItem(R.drawable.frame_thumb_11, R.drawable.frame11));
        frameItems.add(new FrameItem(R.drawable.frame_thumb_12, R.drawable.frame12));
        frameItems.add(new FrameItem(R.drawable.frame_thumb_13, R.drawable.frame13));
        frameItems.add(new FrameItem(R.drawable.frame_thumb_14, R.drawable.frame14));
        frameItems.add(new FrameItem(R.drawable.frame_thumb_15, R.drawable.frame15));
        frameItems.add(new FrameItem(R.drawable.frame_thumb_16, R.drawable.frame16));

    }

    private void initBottomButtons() {
        backButton = (ImageView) findViewById(R.id.frame_Back);
        backButton.setOnClickListener(this);

        nextButton = (ImageView) findViewById(R.id.frame_Next);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Leaves EditingActivity.currentBitmap untouched, so the editing screen keeps the
            // unframed photo.
            case R.id.frame_Back:
                finish();
                break;
            case R.id.frame_Next:
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            loadInterstitialAd();
                            EditingActivity.currentBitmap = captureView(mainFrameLayout);
                            finish();
                        }
                    });
                    interstitialAd.show();
                } else {
                    // The capture includes the photo and the current overlay as drawn. When an ad
                    // is shown, this runs from onAdClosed instead, so the capture waits until the
                    // ad is dismissed.
                    EditingActivity.currentBitmap = captureView(mainFrameLayout);
                    finish();
                }
                break;
        }
    }

    private Bitmap captureView(View view) {
        // The view must already be laid out, because createBitmap throws on a zero width or
        // height. ARGB_8888 takes four bytes per pixel, e.g. a 1080 by 1080 container needs 1080 ×
        // 1080 × 4 = 4,665,600 bytes.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas bitmapCanvas = new Canvas(bitmap);
        view.draw(bitmapCanvas);
        return bitmap;
    }

    /**
     * Replaces interstitialAd with a new InterstitialAd. The item and Next callbacks call
     * this before acting, so each show() uses a newly built instance.
     */
    final void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .addTestDevice(AdHelper.getTestDeviceId(this))
                .build();
        // Loading is asynchronous, so isLoaded() stays false until it finishes, and clicks in the
        // meantime take the direct path without an ad.
        interstitialAd.loadAd(adRequest);
    }

    private void loadBannerAd() {
        adView = (AdView) findViewById(R.id.mAdView);
        // With no network the banner is hidden and never requested. onCreate is the only caller,
        // so it stays hidden for this instance.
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
        // Pauses the banner before the activity pauses and resumes it after, matching the
        // lifecycle order the ad view follows.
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

/*
 * Shows the image being edited and lets the user pick a colour effect from a horizontal list. A
 * tap marks the list position, maps it to an effect id and passes that id to EffectFilters, which
 * receives the ImageView rather than a bitmap. If an interstitial is loaded, the effect is applied
 * only after the ad closes. Next draws the image container into EditingActivity.currentBitmap and
 * finishes, and EditingActivity then records that bitmap under request code 5. Back finishes
 * without writing anything.
 */
package com.valtetor.mania.photoeditor.blurimagebackground.Activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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
import unnamed.EffectAdapter;
import unnamed.EffectFilters;
import unnamed.EffectItem;

public class EffectActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView backButton, nextButton;
    private FrameLayout mainContainer;
    private ImageView originalImage, compareImage;
    private ImageView compareButton;
    private HorizontalListView effectList;
    private ArrayList<EffectItem> effectItems;
    /**
     * The chosen effect id. It is null until the first selection, and applyEffect is only called
     * from setEffect after it has been set.
     */
    private String currentEffect;
    /**
     * A snapshot of EditingActivity.currentBitmap taken at creation and shown in originalImage.
     */
    private Bitmap sourceBitmap;
    EffectAdapter effectAdapter;

    AdView adView;
    InterstitialAd interstitialAd;

    Activity activity = this;
    int counter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_effect);


        sourceBitmap = EditingActivity.currentBitmap;


        initViews();


        //LoadAds
        loadBannerAd();
        loadInterstitialAd();

    }

    private void initViews() {
        initNavButtons();

        mainContainer = (FrameLayout) findViewById(R.id.effect_fl_Main);
        originalImage = (ImageView) findViewById(R.id.effect_iv_Original_Image);
        originalImage.setImageBitmap(sourceBitmap);
        originalImage.setOnClickListener(this);

        compareImage = (ImageView) findViewById(R.id.effect_iv_CompareImage);
        // The compare overlay holds the image as received. Filters are given originalImage, not
        // this view, so holding compare shows the image without the effect.
        compareImage.setImageBitmap(EditingActivity.currentBitmap);

        //show the compare image while the user touches
        compareButton = (ImageView) findViewById(R.id.effect_iv_Compare);
        compareButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Consuming ACTION_DOWN lets this view receive the UP or CANCEL that hides the
                // overlay again.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        compareImage.setVisibility(View.VISIBLE);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        compareImage.setVisibility(View.GONE);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });

        initEffectList();
    }


    private void initEffectList() {
        setupEffectList();
    }

    private void setupEffectList() {
        loadEffectItems();
        effectList = (HorizontalListView) findViewById(R.id.grid_Effect);
        effectAdapter = new EffectAdapter(this, effectItems);
        effectList.setAdapter(effectAdapter);
        effectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                // Every tap can show an ad first. After it closes, a new ad is requested and then
                // the effect is applied.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            loadInterstitialAd();
                            selectEffect(position);
                        }
                    });
                    interstitialAd.show();
                } else {
                    selectEffect(position);
                }


            }

            // maps the list position to the filter id used by applyEffect
            void selectEffect(int position) {
                // Stores the tapped position in the adapter and asks the list to redraw its items.
                effectAdapter.setSelectedPosition(position);
                effectAdapter.notifyDataSetChanged();

                // List positions map to effect ids that are not consecutive. For example, position
                // 3 gives "4", which reaches EffectFilters.applyEffect4. A position above 14
                // matches no branch and changes nothing.
                if (position == 0) {
                    setEffect("none");
                } else if (position == 1) {
                    setEffect("1");
                } else if (position == 2) {
                    setEffect("2");
                } else if (position == 3) {
                    setEffect("4");
                } else if (position == 4) {
                    setEffect("5");
                } else if (position == 5) {
                    setEffect("6");
                } else if (position == 6) {
                    setEffect("7");
                } else if (position == 7) {
                    setEffect("9");
                } else if (position == 8) {
                    setEffect("10");
                } else if (position == 9) {
                    setEffect("12");
                } else if (position == 10) {
                    setEffect("14");
                } else if (position == 11) {
                    setEffect("15");
                } else if (position == 12) {
                    setEffect("16");
                } else if (position == 13) {
                    setEffect("17");
                } else if (position == 14) {
                    setEffect("18");
                }

            }
        });

    }

    private void loadEffectItems() {
        effectItems = new ArrayList<>();

        // This order must match the position mapping in selectEffect: 15 entries for positions 0
        // to 14, with position 0 meaning no effect.
        effectItems.add(new EffectItem(getResources().getString(R.string.original), R.drawable.effect_thumb));
        effectItems.add(new EffectItem(getResources().getString(R.string.grey), R.drawable.effect_thumb));
        effectItems.add(new EffectItem(getResources().getString(R.string.sepia), R.drawable.effect_thumb));
        effectItems.add(new EffectItem(getResources().getString(R.string.akkao), R.drawable.effect_thumb));
        effectItems.add(new EffectItem(getResources().getString(R.string.old), R.drawable.effect_thumb));
        effectItems.add(new EffectItem(getResources().getString(R.string.moon), R.drawable.effect_thumb));
        effectItems.add(new EffectItem(getResources().getString(R.string.blue), R.drawable.effect_thumb));
        effectItems.add(new EffectItem(getResources().getString(R.string.charm), R.drawable.effect_thumb));
        effectItems.add(new EffectItem(getResources().getString(R.string.happy), R.drawable.effect_thumb));
        effectItems.add(new EffectItem(getResources().getString(R.string.candy), R.drawable.effect_thumb));
        effectItems.add(new EffectItem(getResources().getString(R.string.smoky), R.drawable.effect_thumb));
        effectItems.add(new EffectItem(getResources().getString(R.string.green), R.drawable.effect_thumb));
        effectItems.add(new EffectItem(getResources().getString(R.string.toon), R.drawable.effect_thumb));
        effectItems.add(new EffectItem(getResources().getString(R.string.moonrise), R.drawable.effect_thumb));
        effectItems.add(new EffectItem(getResources().getString(R.string.midnight), R.drawable.effect_thumb));
    }


    public void setEffect(String name) {
        currentEffect = name;
        applyEffect();
    }

    private void applyEffect() {
        // Compares the id string against each value in turn. An id with no branch leaves the image
        // as it is.
        if (currentEffect.equals("none")) {
            EffectFilters.applyNone(originalImage);
        } else if (currentEffect.equals("1")) {
            EffectFilters.applyEffect1(originalImage);
        } else if (currentEffect.equals("2")) {
            EffectFilters.applyEffect2(originalImage);
        } else if (currentEffect.equals("3")) {
            EffectFilters.applyEffect3(originalImage);
        } else if (currentEffect.equals("4")) {
            EffectFilters.applyEffect4(originalImage);
        } else if (currentEffect.equals("5")) {
            EffectFilters.applyEffect5(originalImage);
        } else if (currentEffect.equals("6")) {
            EffectFilters.applyEffect6(originalImage);
        } else if (currentEffect.equals("7")) {
            EffectFilters.applyEffect7(originalImage);
        } else if (currentEffect.equals("8")) {
            EffectFilters.applyEffect8(originalImage);
        } else if (currentEffect.equals("9")) {
            EffectFilters.applyEffect9(originalImage);
        } else if (currentEffect.equals("10")) {
            EffectFilters.applyEffect10(originalImage);
        } else if (currentEffect.equals("11")) {
            EffectFilters.applyEffect11(originalImage);
        } else if (currentEffect.equals("12")) {
            EffectFilters.applyEffect12(originalImage);
        } else if (currentEffect.equals("13")) {
            EffectFilters.applyEffect13(originalImage);
        } else if (currentEffect.equals("14")) {
            EffectFilters.applyEffect14(originalImage);
        } else if (currentEffect.equals("15")) {
            EffectFilters.applyEffect15(originalImage);
        } else if (currentEffect.equals("16")) {
            EffectFilters.applyEffect16(originalImage);
        } else if (currentEffect.equals("17")) {
            EffectFilters.applyEffect17(originalImage);
        } else if (currentEffect.equals("18")) {
            EffectFilters.applyEffect18(originalImage);
        } else if (currentEffect.equals("19")) {
            EffectFilters.applyEffect19(originalImage);
        } else if (currentEffect.equals("20")) {
            EffectFilters.applyEffect20(originalImage);
        } else if (currentEffect.equals("21")) {
            EffectFilters.applyEffect21(originalImage);
        } else if (currentEffect.equals("22")) {
            EffectFilters.applyEffect22(originalImage);
        }
    }


    private void initNavButtons() {
        backButton = (ImageView) findViewById(R.id.effect_Back);
        backButton.setOnClickListener(this);
        nextButton = (ImageView) findViewById(R.id.effect_Next);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Finishes without touching EditingActivity.currentBitmap. EditingActivity still
            // pushes that unchanged bitmap onto its undo list on return.
            case R.id.effect_Back:
                finish();
                break;

            case R.id.effect_Next:

                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            loadInterstitialAd();
                            // The capture must come before finish, because EditingActivity's
                            // result handler reads currentBitmap as soon as this screen returns.
                            // Doing both inside onAdClosed means the write waits until the ad is
                            // dismissed.
                            EditingActivity.currentBitmap = captureView(mainContainer);
                            finish();
                        }
                    });
                    interstitialAd.show();
                } else {
                    EditingActivity.currentBitmap = captureView(mainContainer);
                    finish();
                }
                break;
        }
    }


    private Bitmap captureView(View view) {
        // ARGB_8888 keeps transparency in the capture. The container must already have a non-zero
        // size, or Bitmap.createBitmap throws.
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        view.draw(c);

        return b;
    }


    final void loadInterstitialAd() {
        // A new ad object replaces the previous one on every call, including the reload after each
        // ad is closed.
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
        // The banner is requested only when the network helper reports a connection; otherwise it
        // is hidden and not loaded.
        if (AdHelper.isNetworkAvailable(getApplicationContext())) {
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("YOUR_TEST_DEVICE_ID")
                    .addTestDevice(AdHelper.getTestDeviceId(this))
                    .build();
            // Start loading the ad in the background.
            adView.loadAd(adRequest);
        } else {
            adView.setVisibility(View.GONE);
        }
    }


    @Override
    public void onPause() {
        // The banner's own lifecycle follows this activity's pause, resume and destroy.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }


    @Override
    public void onResume() {
        // Only the banner is resumed here; the displayed image and any applied effect stay as they
        // were.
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

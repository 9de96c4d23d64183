/*
 * Lets the user place stickers on the image held in EditingActivity.currentBitmap and writes the
 * composed result back to that same static field. onCreate reads the bitmap into two image views,
 * wires the buttons and starts the banner and interstitial ads. The add button opens a full-screen
 * dialog whose grid lists one of four sticker sets. Picking an item adds a StickerView to
 * stickerLayer, records it in placedViews and makes it the selected sticker. Next clears the
 * selection, draws mainFrame into a new bitmap and finishes. Several actions first show a loaded
 * interstitial and run only after it is closed.
 */
package com.valtetor.mania.photoeditor.blurimagebackground.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.valtetor.mania.photoeditor.blurimagebackground.R;

import java.util.ArrayList;

import unnamed.AdHelper;
import unnamed.DeselectListener;
import unnamed.StickerAdapter;
import unnamed.StickerView;

/**
 * Serves as the click listener for the back, next, original image and add sticker views, and
 * onClick routes them by view id.
 */
public class StickerActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Taken from EditingActivity.currentBitmap in onCreate before any view is set up, then shown
     * in originalImageView.
     */
    private Bitmap originalBitmap;
    private ImageView backButton, nextButton;
    private FrameLayout mainFrame;
    private ImageView originalImageView, compareImageView;
    private ImageView compareButton, addStickerButton;
    private FrameLayout stickerLayer;
    /**
     * Resource id of the sticker most recently picked from the grid, written on each pick.
     */
    private int selectedStickerId;
    /**
     * The sticker in edit state, or null before the first pick. A new one is set through
     * setSelectedSticker or onEdit, and both clear the old one first.
     */
    private StickerView selectedSticker;
    /**
     * Drawable ids behind the grid. Each dialog opening makes a new list, and each category tap
     * clears and refills it in place, so a grid position is an index into the set on show.
     */
    private ArrayList<Integer> stickerIds;
    private StickerAdapter stickerAdapter;
    /**
     * Context handed to each new InterstitialAd.
     */
    Activity activity = this;
    int count = 0;
    /**
     * StickerViews in the order they were added. onDelete removes a sticker and onBringToFront
     * moves one to the end.
     */
    private ArrayList<View> placedViews = new ArrayList<>();

    /**
     * Replaced by a new instance each time initInterstitialAd runs, which happens in onCreate and
     * after every closed interstitial.
     */
    InterstitialAd interstitialAd;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker);
        // Read before initViews, which shows it in originalImageView.
        originalBitmap = EditingActivity.currentBitmap;
        initViews();
        initBannerAd();
        initInterstitialAd();
    }

    private void initViews() {
        initNavButtons();
        mainFrame = findViewById(R.id.sticker_fl_Main);
        stickerLayer = findViewById(R.id.fl_Sticker);
        originalImageView = findViewById(R.id.sticker_iv_Original_Image);
        originalImageView.setImageBitmap(originalBitmap);
        originalImageView.setOnClickListener(this);
        compareImageView = findViewById(R.id.sticker_iv_CompareImage);
        // Filled from the same static bitmap as originalImageView, read at the same moment.
        compareImageView.setImageBitmap(EditingActivity.currentBitmap);
        compareButton = findViewById(R.id.sticker_iv_Compare);
        // Shows the unedited image while the compare button is held down.
        compareButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true on ACTION_DOWN keeps the gesture's later events coming to this
                // listener, so UP or CANCEL hides the view again. Any other action returns false.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        compareImageView.setVisibility(View.VISIBLE);
                        return true;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        compareImageView.setVisibility(View.GONE);
                        return true;
                }
                return false;
            }
        });
        initAddButton();
        // selectedSticker is still null here, so the listener's null check makes this call change
        // nothing.
        deselectAll();
    }

    private void deselectAll() {
        // Only clears the edit state. selectedSticker keeps pointing at the same sticker, so a
        // later selection calls setInEdit(false) on it again.
        editListener.onDeselect();
    }

    private void initAddButton() {
        addStickerButton = findViewById(R.id.ll_Add_Sticker);
        addStickerButton.setOnClickListener(this);
    }

    private void initNavButtons() {
        backButton = findViewById(R.id.sticker_Back);
        backButton.setOnClickListener(this);
        nextButton = findViewById(R.id.sticker_Next);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sticker_Back:
                // Back leaves EditingActivity.currentBitmap unchanged, so no placed sticker
                // reaches the caller.
                finish();
                break;
            case R.id.sticker_Next:
                // When interstitialAd.isLoaded() is true, the deselect, capture and finish steps
                // run only inside the AdListener callback onAdClosed(). Otherwise they run at
                // once. Both branches must stay identical.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            // Replaces the interstitialAd field with a new InterstitialAd
                            // instance, so the next action checks a new object.
                            initInterstitialAd();
                            editListener.onDeselect();
                            // Drawn after onDeselect so the capture is taken with no sticker in
                            // edit state.
                            EditingActivity.currentBitmap = captureView(mainFrame);
                            finish();
                        }
                    });
                    // The listener is attached before show so that this instance's close is
                    // caught, even though onAdClosed then replaces the field.
                    interstitialAd.show();
                } else {
                    editListener.onDeselect();
                    EditingActivity.currentBitmap = captureView(mainFrame);
                    finish();
                }
                break;
            case R.id.sticker_iv_Original_Image:
                // Tapping the base image clears the edit state of the selected sticker.
                editListener.onDeselect();
                break;
            case R.id.ll_Add_Sticker:
                // Clears edit state before the dialog opens over the activity.
                deselectAll();
                showStickerDialog();
                break;
        }
    }

    /**
     * Renders the view and its children into a new ARGB_8888 bitmap the size of the view. The view
     * must already be laid out, because a width or height of 0 makes Bitmap.createBitmap throw
     * IllegalArgumentException.
     */
    private Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Shared by onClick and deselectAll. A null selectedSticker means nothing has been picked yet,
     * so it is skipped.
     */
    DeselectListener editListener = new DeselectListener() {
        @Override
        public void onDeselect() {
            if (selectedSticker != null) {
                selectedSticker.setInEdit(false);
            }
        }
    };

    /**
     * Clears the edit state of the previous sticker, if any, then marks the new one. The argument
     * must not be null, since setInEdit is called on it.
     */
    private void setSelectedSticker(StickerView selectedSticker) {
        if (this.selectedSticker != null)
            this.selectedSticker.setInEdit(false);
        this.selectedSticker = selectedSticker;
        this.selectedSticker.setInEdit(true);
    }

    /**
     * Builds a new full-screen dialog on every call, so listeners and grid state don't carry over
     * between openings. The grid starts on set 1 (28 ids). c1 to c4 swap in sets 1 to 4 (28, 27,
     * 30 and 26 ids) by clearing stickerIds, refilling it and attaching a new StickerAdapter.
     */
    public void showStickerDialog() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_sticker);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A touch outside closes the dialog without adding a sticker.
        dialog.setCanceledOnTouchOutside(true);

        ImageView back = dialog.findViewById(R.id.back_dialog);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // A fresh list per opening. The category listeners and the item listener below all read
        // this same instance.
        stickerIds = new ArrayList<>();
        final GridView gridView = dialog.findViewById(R.id.gridStickerList);
        loadStickerSet1();
        stickerAdapter = new StickerAdapter(getApplicationContext(), stickerIds);
        gridView.setAdapter(stickerAdapter);

        ImageView c1 = dialog.findViewById(R.id.c1);
        ImageView c2 = dialog.findViewById(R.id.c2);
        ImageView c3 = dialog.findViewById(R.id.c3);
        ImageView c4 = dialog.findViewById(R.id.c4);
        c1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clear must come first, because the load methods only append. Without it, two
                // sets would show in one grid.
                stickerIds.clear();
                loadStickerSet1();
                stickerAdapter = new StickerAdapter(getApplicationContext(), stickerIds);
                gridView.setAdapter(stickerAdapter);
            }
        });
        c2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Categories c2 and c4 go through the interstitialAd.isLoaded() check. c1 and c3
                // load at once.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            // Starts loading a new ad. Until it loads, isLoaded() on the new field
                            // is false, so the next c2, c4, pick or Next runs at once.
                            initInterstitialAd();
                            stickerIds.clear();
                            loadStickerSet2();
                            stickerAdapter = new StickerAdapter(getApplicationContext(), stickerIds);
                            gridView.setAdapter(stickerAdapter);
                        }
                    });
                    interstitialAd.show();
                } else {
                    stickerIds.clear();
                    loadStickerSet2();
                    stickerAdapter = new StickerAdapter(getApplicationContext(), stickerIds);
                    gridView.setAdapter(stickerAdapter);
                }
            }
        });
        c3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerIds.clear();
                loadStickerSet3();
                stickerAdapter = new StickerAdapter(getApplicationContext(), stickerIds);
                gridView.setAdapter(stickerAdapter);
            }
        });
        c4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            initInterstitialAd();
                            stickerIds.clear();
                            loadStickerSet4();
                            stickerAdapter = new StickerAdapter(getApplicationContext(), stickerIds);
                            gridView.setAdapter(stickerAdapter);
                        }
                    });
                    interstitialAd.show();
                } else {
                    stickerIds.clear();
                    loadStickerSet4();
                    stickerAdapter = new StickerAdapter(getApplicationContext(), stickerIds);
                    gridView.setAdapter(stickerAdapter);
                }
            }
        });
        // position indexes stickerIds as the grid shows it. For example, position 0 after a c3 tap
        // gives R.drawable.s3_1.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // With an ad loaded, the sticker is created only in onAdClosed. position is final
                // so the callback can still read it after the ad closes.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            initInterstitialAd();
                            final StickerView sticker = new StickerView(StickerActivity.this);
                            selectedStickerId = stickerIds.get(position);
                            sticker.setImageResource(selectedStickerId);
                            // Each sticker gets its own listener that captures sticker, so
                            // onDelete removes exactly that view from both stickerLayer and
                            // placedViews.
                            sticker.setOperationListener(new StickerView.OperationListener() {
                                @Override
                                public void onDelete() {
                                    placedViews.remove(sticker);
                                    stickerLayer.removeView(sticker);
                                }

                                @Override
                                public void onEdit(StickerView editedSticker) {
                                    // selectedSticker is non-null by now, because
                                    // setSelectedSticker ran when this sticker was added.
                                    selectedSticker.setInEdit(false);
                                    selectedSticker = editedSticker;
                                    selectedSticker.setInEdit(true);
                                }

                                @Override
                                public void onBringToFront(StickerView editedSticker) {
                                    // Moves the sticker to the end of the list unless it is already last.
                                    int index = placedViews.indexOf(editedSticker);
                                    // Example: with placedViews [A, B, C] and sticker B, index is
                                    // 1, not 2. Removing B gives [A, C], and appending it gives
                                    // [A, C, B].
                                    if (index == placedViews.size() - 1)
                                        return;
                                    StickerView movedSticker = (StickerView) placedViews.remove(index);
                                    placedViews.add(placedViews.size(), movedSticker);
                                }
                            });
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
                            // addView(sticker, params) on the next line assigns params to the
                            // child and replaces these 200 by 200 params. The sticker is therefore
                            // added at MATCH_PARENT size, centred in stickerLayer.
                            sticker.setLayoutParams(new FrameLayout.LayoutParams(200, 200, Gravity.CENTER));
                            stickerLayer.addView(sticker, params);
                            // Added to placedViews right after stickerLayer, so the newest sticker
                            // is last in both.
                            placedViews.add(sticker);
                            // Puts the new sticker in edit state and takes it away from the
                            // previous one.
                            setSelectedSticker(sticker);
                            // Hides the grid of this dialog only. The next showStickerDialog call
                            // builds a new one.
                            gridView.setVisibility(View.GONE);
                            dialog.dismiss();
                        }
                    });
                    interstitialAd.show();
                } else {
                    // The same steps as onAdClosed above, run at once when no interstitial is
                    // loaded. Both branches must stay identical.
                    final StickerView sticker = new StickerView(StickerActivity.this);
                    selectedStickerId = stickerIds.get(position);
                    sticker.setImageResource(selectedStickerId);
                    sticker.setOperationListener(new StickerView.OperationListener() {
                        @Override
                        public void onDelete() {
                            placedViews.remove(sticker);
                            stickerLayer.removeView(sticker);
                        }

                        @Override
                        public void onEdit(StickerView editedSticker) {
                            selectedSticker.setInEdit(false);
                            selectedSticker = editedSticker;
                            selectedSticker.setInEdit(true);
                        }

                        @Override
                        public void onBringToFront(StickerView editedSticker) {
                            int index = placedViews.indexOf(editedSticker);
                            if (index == placedViews.size() - 1)
                                return;
                            StickerView movedSticker = (StickerView) placedViews.remove(index);
                            placedViews.add(placedViews.size(), movedSticker);
                        }
                    });
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
                    sticker.setLayoutParams(new FrameLayout.LayoutParams(200, 200, Gravity.CENTER));
                    stickerLayer.addView(sticker, params);
                    placedViews.add(sticker);
                    setSelectedSticker(sticker);
                    gridView.setVisibility(View.GONE);
                    dialog.dismiss();
                }

            }
        });
        // Shown only after every listener is attached, so the first tap already finds them.
        dialog.show();

    }

    /**
     * Appends 28 ids, s1_1 to s1_28, in grid order. stickerIds must already exist, which
     * showStickerDialog ensures.
     */
    private void loadStickerSet1() {
        stickerIds.add(R.drawable.s1_1);
        stickerIds.add(R.drawable.s1_2);
        stickerIds.add(R.drawable.s1_3);
        stickerIds.add(R.drawable.s1_4);
        stickerIds.add(R.drawable.s1_5);
        stickerIds.add(R.drawable.s1_6);
        stickerIds.add(R.drawable.s1_7);
        stickerIds.add(R.drawable.s1_8);
        stickerIds.add(R.drawable.s1_9);
        stickerIds.add(R.drawable.s1_10);
        stickerIds.add(R.drawable.s1_11);
        stickerIds.add(R.drawable.s1_12);
        stickerIds.add(R.drawable.s1_13);
        stickerIds.add(R.drawable.s1_14);
        stickerIds.add(R.drawable.s1_15);
        stickerIds.add(R.drawable.s1_16);
        stickerIds.add(R.drawable.s1_17);
        stickerIds.add(R.drawable.s1_18);
        stickerIds.add(R.drawable.s1_19);
        stickerIds.add(R.drawable.s1_20);
        stickerIds.add(R.drawable.s1_21);
        stickerIds.add(R.drawable.s1_22);
        stickerIds.add(R.drawable.s1_23);
        stickerIds.add(R.drawable.s1_24);
        stickerIds.add(R.drawable.s1_25);
        stickerIds.add(R.drawable.s1_26);
        stickerIds.add(R.drawable.s1_27);
        stickerIds.add(R.drawable.s1_28);
    }

    /**
     * Appends 27 ids, s2_1 to s2_27, in grid order. The caller clears stickerIds first.
     */
    private void loadStickerSet2() {
        stickerIds.add(R.drawable.s2_1);
        stickerIds.add(R.drawable.s2_2);
        stickerIds.add(R.drawable.s2_3);
        stickerIds.add(R.drawable.s2_4);
        stickerIds.add(R.drawable.s2_5);
        stickerIds.add(R.drawable.s2_6);
        stickerIds.add(R.drawable.s2_7);
        stickerIds.add(R.drawable.s2_8);
        stickerIds.add(R.drawable.s2_9);
        stickerIds.add(R.drawable.s2_10);
        stickerIds.add(R.drawable.s2_11);
        stickerIds.add(R.drawable.s2_12);
        stickerIds.add(R.drawable.s2_13);
        stickerIds.add(R.drawable.s2_14);
        stickerIds.add(R.drawable.s2_15);
        stickerIds.add(R.drawable.s2_16);
        stickerIds.add(R.drawable.s2_17);
        stickerIds.add(R.drawable.s2_18);
        stickerIds.add(R.drawable.s2_19);
        stickerIds.add(R.drawable.s2_20);
        stickerIds.add(R.drawable.s2_21);
        stickerIds.add(R.drawable.s2_22);
        stickerIds.add(R.drawable.s2_23);
        stickerIds.add(R.drawable.s2_24);
        stickerIds.add(R.drawable.s2_25);
        stickerIds.add(R.drawable.s2_26);
        stickerIds.add(R.drawable.s2_27);
    }

    /**
     * Appends 30 ids, s3_1 to s3_30, in grid order. The caller clears stickerIds first.
     */
    private void loadStickerSet3() {
        stickerIds.add(R.drawable.s3_1);
        stickerIds.add(R.drawable.s3_2);
        stickerIds.add(R.drawable.s3_3);
        stickerIds.add(R.drawable.s3_4);
        stickerIds.add(R.drawable.s3_5);
        stickerIds.add(R.drawable.s3_6);
        stickerIds.add(R.drawable.s3_7);
        stickerIds.add(R.drawable.s3_8);
        stickerIds.add(R.drawable.s3_9);
        stickerIds.add(R.drawable.s3_10);
        stickerIds.add(R.drawable.s3_11);
        stickerIds.add(R.drawable.s3_12);
        stickerIds.add(R.drawable.s3_13);
        stickerIds.add(R.drawable.s3_14);
        stickerIds.add(R.drawable.s3_15);
        stickerIds.add(R.drawable.s3_16);
        stickerIds.add(R.drawable.s3_17);
        stickerIds.add(R.drawable.s3_18);
        stickerIds.add(R.drawable.s3_19);
        stickerIds.add(R.drawable.s3_20);
        stickerIds.add(R.drawable.s3_21);
        stickerIds.add(R.drawable.s3_22);
        stickerIds.add(R.drawable.s3_23);
        stickerIds.add(R.drawable.s3_24);
        stickerIds.add(R.drawable.s3_25);
        stickerIds.add(R.drawable.s3_26);
        stickerIds.add(R.drawable.s3_27);
        stickerIds.add(R.drawable.s3_28);
        stickerIds.add(R.drawable.s3_29);
        stickerIds.add(R.drawable.s3_30);
    }

    /**
     * Appends 26 ids, s4_1 to s4_26, in grid order. The caller clears stickerIds first.
     */
    private void loadStickerSet4() {
        stickerIds.add(R.drawable.s4_1);
        stickerIds.add(R.drawable.s4_2);
        stickerIds.add(R.drawable.s4_3);
        stickerIds.add(R.drawable.s4_4);
        stickerIds.add(R.drawable.s4_5);
        stickerIds.add(R.drawable.s4_6);
        stickerIds.add(R.drawable.s4_7);
        stickerIds.add(R.drawable.s4_8);
        stickerIds.add(R.drawable.s4_9);
        stickerIds.add(R.drawable.s4_10);
        stickerIds.add(R.drawable.s4_11);
        stickerIds.add(R.drawable.s4_12);
        stickerIds.add(R.drawable.s4_13);
        stickerIds.add(R.drawable.s4_14);
        stickerIds.add(R.drawable.s4_15);
        stickerIds.add(R.drawable.s4_16);
        stickerIds.add(R.drawable.s4_17);
        stickerIds.add(R.drawable.s4_18);
        stickerIds.add(R.drawable.s4_19);
        stickerIds.add(R.drawable.s4_20);
        stickerIds.add(R.drawable.s4_21);
        stickerIds.add(R.drawable.s4_22);
        stickerIds.add(R.drawable.s4_23);
        stickerIds.add(R.drawable.s4_24);
        stickerIds.add(R.drawable.s4_25);
        stickerIds.add(R.drawable.s4_26);
    }


    /**
     * Creates a new InterstitialAd instance on every call and gives it the ad unit id from
     * the string resources.
     */
    private void initInterstitialAd() {
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .addTestDevice(AdHelper.getTestDeviceId(this))
                .build();
        // Loading is asynchronous. isLoaded() stays false until it completes, and meanwhile every
        // handler takes its direct branch.
        interstitialAd.loadAd(adRequest);
    }

    private void initBannerAd() {
        // Looked up from the activity layout, so it is set once setContentView has run in
        // onCreate.
        adView = findViewById(R.id.mAdView);
        // When AdHelper.isNetworkAvailable is false, the banner is only hidden. adView stays
        // non-null, so the lifecycle calls below still reach it.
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
        // Pauses the banner before the activity itself pauses. onResume below resumes it after
        // super, in the mirror order.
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

    /**
     * Called before the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        // Releases the banner before super.onDestroy. No call is made on interstitialAd here.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}

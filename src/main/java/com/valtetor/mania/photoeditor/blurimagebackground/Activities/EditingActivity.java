/*
 * Runs the main editing screen. It shows the working image, opens the editing tools, keeps undo
 * and redo history, and builds the final image for sharing. The shared static currentBitmap
 * carries the image both ways: a tool reads it when it starts and overwrites it before it
 * finishes. When the tool returns, onActivityResult pushes currentBitmap onto undoStack and shows
 * it. undo and redo move bitmaps between the two lists and point currentBitmap at the new top.
 * Next draws the image container into a bitmap, trims its fully transparent border, stores it in
 * CropImageHolder.resultBitmap and opens the share screen.
 */
package com.valtetor.mania.photoeditor.blurimagebackground.Activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.valtetor.mania.photoeditor.blurimagebackground.R;

import java.util.ArrayList;

import unnamed.AdHelper;
import unnamed.CropActivity;
import unnamed.CropImageHolder;

public class EditingActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static, so the lists outlive a single activity instance. Index 0 is the starting image and
     * the last entry is the one on screen.
     */
    public static ArrayList<Bitmap> undoStack = new ArrayList<>();
    /**
     * Holds bitmaps taken off undoStack by undo, newest last. It is emptied whenever a tool
     * returns.
     */
    public static ArrayList<Bitmap> redoStack = new ArrayList<>();
    /**
     * Shared hand-off slot for the image being edited. EffectActivity reads it in onCreate and
     * replaces it before finishing, and onActivityResult then records whatever is in it.
     */
    public static Bitmap currentBitmap;
    Activity activity = this;
    AdView adView;
    InterstitialAd interstitialAd;
    private FrameLayout imageContainer;
    private ImageView originalImage, compareImage;
    private ImageView cropButton, rotateButton, adjustButton, autoContrastButton,
            drawButton, effectButton, frameButton, stickerButton, textButton, backButton, nextButton;
    private ImageView undoButton, redoButton;
    private ImageView compareButton;
    private LinearLayout cropLayout;
    int counter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editing);

        // Every session starts from the blurred result kept in CropImageHolder.
        currentBitmap = CropImageHolder.blurResultBitmap;

        // The lists are static, so they are cleared here to drop entries from an earlier session.
        // The single base entry is what undo refuses to remove, so the list never becomes empty.
        undoStack.clear();
        redoStack.clear();
        undoStack.add(currentBitmap);

        // This must run before the cropLayout check below, because cropLayout is only assigned
        // inside initToolButtons.
        initViews();

        // The crop tool row is shown only when the image came from the camera.
        if (CropImageHolder.isFromCamera == true) {
            cropLayout.setVisibility(View.VISIBLE);
        } else{
            cropLayout.setVisibility(View.GONE);
        }

        //LoadAds
        loadBannerAd();
        // Requested early so an interstitial may already be loaded by the time a tool is tapped.
        // The tool handlers check isLoaded and skip the ad otherwise.
        loadInterstitialAd();
    }


    private void initViews() {
        initNavButtons();

        imageContainer = (FrameLayout) findViewById(R.id.fl_Image_Container);
        originalImage = (ImageView) findViewById(R.id.iv_Original_Image);
        originalImage.setImageBitmap(currentBitmap);
        compareImage = (ImageView) findViewById(R.id.iv_CompareImage);
        // The overlay always shows the image as it entered this screen, not currentBitmap, so
        // holding compare shows the picture before any edit.
        compareImage.setImageBitmap(CropImageHolder.blurResultBitmap);

        //show the compare image while the user touches
        compareButton = (ImageView) findViewById(R.id.iv_Compare);
        compareButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true for ACTION_DOWN claims the gesture, so this view receives the
                // matching UP or CANCEL that hides the overlay. CANCEL covers a gesture taken over
                // by a parent view.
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

        initToolButtons();
    }


    private void initNavButtons() {
        backButton = (ImageView) findViewById(R.id.editing_Back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        nextButton = (ImageView) findViewById(R.id.editing_Next);
        // Next goes through the shared onClick, so it also records the image size before reaching
        // the editing_Next case.
        nextButton.setOnClickListener(this);

        undoButton = (ImageView) findViewById(R.id.undo);
        undoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                undo();
            }
        });

        redoButton = (ImageView) findViewById(R.id.redo);
        redoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redo();
            }
        });
    }


    private void initToolButtons() {
        cropLayout = (LinearLayout) findViewById(R.id.lll_Crop);
        cropButton = (ImageView) findViewById(R.id.ll_Crop);
        cropButton.setOnClickListener(this);
        rotateButton = (ImageView) findViewById(R.id.ll_Rotate);
        rotateButton.setOnClickListener(this);
        adjustButton = (ImageView) findViewById(R.id.ll_Adjust);
        adjustButton.setOnClickListener(this);
        autoContrastButton = (ImageView) findViewById(R.id.ll_Auto_Contrast);
        autoContrastButton.setOnClickListener(this);


        drawButton = (ImageView) findViewById(R.id.ll_Draw);
        drawButton.setOnClickListener(this);
        effectButton = (ImageView) findViewById(R.id.ll_Effect);
        effectButton.setOnClickListener(this);
        frameButton = (ImageView) findViewById(R.id.ll_Frame);
        frameButton.setOnClickListener(this);
        stickerButton = (ImageView) findViewById(R.id.ll_Sticker);
        stickerButton.setOnClickListener(this);
        textButton = (ImageView) findViewById(R.id.ll_Text);
        textButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Runs before every tool launch, Next included, so the opened screen can read the current
        // image's dimensions from CropImageHolder.
        CropImageHolder.imageHeight = currentBitmap.getHeight();
        CropImageHolder.imageWidth = currentBitmap.getWidth();
        openTool(v);
    }

    private void openTool(View v) {
        Intent intent;

        // Each tool has its own request code: crop 9, rotate 1, adjust 2, auto contrast 3, draw 4,
        // effect 5, frame 6, sticker 7 and text 8. onActivityResult receives that code when the
        // tool returns.
        switch (v.getId()) {
            case R.id.ll_Crop:
                intent = new Intent(EditingActivity.this, CropActivity.class);
                startActivityForResult(intent, 9);
                break;

            case R.id.ll_Rotate:
                // If an interstitial is ready, the tool opens only after the ad is closed, and a
                // fresh ad is requested first so a later tap can show one. If none is ready, the
                // tool opens at once.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            loadInterstitialAd();
                            Intent intent = new Intent(EditingActivity.this, RotateActivity.class);
                            startActivityForResult(intent, 1);
                        }
                    });
                    interstitialAd.show();
                } else {
                    intent = new Intent(EditingActivity.this, RotateActivity.class);
                    startActivityForResult(intent, 1);
                }
                break;

            case R.id.ll_Adjust:
                intent = new Intent(EditingActivity.this, AdjustActivity.class);
                startActivityForResult(intent, 2);
                break;

            case R.id.ll_Auto_Contrast:
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            loadInterstitialAd();
                            Intent intent = new Intent(EditingActivity.this, AutoContrastActivity.class);
                            startActivityForResult(intent, 3);
                        }
                    });
                    interstitialAd.show();
                } else {
                    intent = new Intent(EditingActivity.this, AutoContrastActivity.class);
                    startActivityForResult(intent, 3);
                }
                break;

            case R.id.ll_Draw:
                intent = new Intent(EditingActivity.this, DrawActivity.class);
                startActivityForResult(intent, 4);
                break;


            case R.id.ll_Effect:
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            loadInterstitialAd();
                            Intent intent = new Intent(EditingActivity.this, EffectActivity.class);
                            startActivityForResult(intent, 5);
                        }
                    });
                    interstitialAd.show();
                } else {
                    intent = new Intent(EditingActivity.this, EffectActivity.class);
                    startActivityForResult(intent, 5);
                }
                break;

            case R.id.ll_Frame:
                intent = new Intent(EditingActivity.this, FrameActivity.class);
                startActivityForResult(intent, 6);
                break;


            case R.id.ll_Sticker:
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            loadInterstitialAd();
                            Intent intent = new Intent(EditingActivity.this, StickerActivity.class);
                            startActivityForResult(intent, 7);
                        }
                    });
                    interstitialAd.show();
                } else {
                    intent = new Intent(EditingActivity.this, StickerActivity.class);
                    startActivityForResult(intent, 7);
                }
                break;

            case R.id.ll_Text:
                intent = new Intent(EditingActivity.this, TextActivity.class);
                startActivityForResult(intent, 8);
                break;

            case R.id.editing_Next:
                // Uses the same ad-then-act pattern, with shareImage as the action.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            loadInterstitialAd();
                            shareImage();
                        }
                    });
                    interstitialAd.show();
                } else {
                    shareImage();
                }

                break;

        }
    }


    private void undo() {
        // A size of 1 means only the base entry is left, and undo never removes it.
        if (undoStack.size() == 1) {
            Toast.makeText(this, "No Task to undo", Toast.LENGTH_SHORT).show();
        } else {
            // Moves the top entry to redoStack. For example, undo [A,B,C] with redo [] becomes
            // undo [A,B] with redo [C], and B is shown.
            redoStack.add(undoStack.get(undoStack.size() - 1));
            undoStack.remove(undoStack.size() - 1);

            // When only the base remains, the image shown is the blurred result, the same bitmap
            // onCreate pushed as the base entry.
            if (undoStack.size() == 1) {
                currentBitmap = CropImageHolder.blurResultBitmap;
            } else {
                currentBitmap = undoStack.get(undoStack.size() - 1);
            }

            originalImage.setImageBitmap(currentBitmap);
        }

    }


    private void redo() {

        if (redoStack.size() == 0) {
            Toast.makeText(this, "No Task to redo", Toast.LENGTH_SHORT).show();
        } else {
            // The reverse move: undo [A] with redo [C,B] becomes undo [A,B] with redo [C], and the
            // new top, B, is shown.
            undoStack.add(redoStack.get(redoStack.size() - 1));
            redoStack.remove(redoStack.size() - 1);

            currentBitmap = undoStack.get(undoStack.size() - 1);
            originalImage.setImageBitmap(currentBitmap);
        }


    }


    private void shareImage() {
        //get final result image
        CropImageHolder.resultBitmap = captureView(imageContainer);

        // If every pixel of the capture is fully transparent, cropTransparentEdges returns null
        // and resultBitmap becomes null.
        CropImageHolder.resultBitmap = cropTransparentEdges(CropImageHolder.resultBitmap);

        Intent intent = new Intent(EditingActivity.this, ShareActivity.class);
        startActivity(intent);
    }


    private Bitmap captureView(View view) {
        // ARGB_8888 keeps the alpha channel that cropTransparentEdges reads. The view must already
        // be laid out, because Bitmap.createBitmap throws IllegalArgumentException for a zero
        // width or height.
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        view.draw(c);

        return b;
    }


    Bitmap cropTransparentEdges(Bitmap bm) {

        int pixel;
        // Start values are deliberately outside the image (start at the size, stop at -1), so the
        // first visible pixel sets all four bounds.
        int xStart = bm.getWidth(), xStop = -1, yStart = bm.getHeight(), yStop = -1;
        for (int y = 0; y < bm.getHeight(); y++) {
            for (int x = 0; x < bm.getWidth(); x++) {
                pixel = bm.getPixel(x, y);
                // Alpha is the top byte of the packed ARGB int. For example, 0x80FF0000 gives
                // 0x80, which is 128, and 0 means fully transparent.
                int alpha = (pixel >> 24) & 255;
                if (alpha > 0) { // pixel is not 100% transparent
                    if (x < xStart)
                        xStart = x;
                    if (x > xStop)
                        xStop = x;
                    if (y < yStart)
                        yStart = y;
                    if (y > yStop)
                        yStop = y;

                }
            }
        }

        // The start values only stay above the stop values when no pixel had alpha above 0.
        if (xStop < xStart || yStop < yStart)
            return null;

        // The bounds are inclusive, hence the +1. For example, visible pixels at (1,1) and (2,1)
        // give xStart 1, xStop 2 and yStart = yStop = 1, so the result is a 2x1 bitmap at (1,1).
        return Bitmap.createBitmap(bm, xStart, yStart,
                xStop - xStart + 1, yStop - yStart + 1);

    }


    /**
     * resultCode is not checked, so every return from a tool adds currentBitmap to the undo stack
     * and shows it. That new entry ends the redo history. Request codes other than 1 to 9 are
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs before the switch, so redo history is also dropped for request codes that the
        // switch ignores.
        redoStack.clear();


        switch (requestCode) {
            case 1:
                // If the tool finished without replacing currentBitmap, the same bitmap is pushed
                // again, and one undo then shows no visible change.
                undoStack.add(currentBitmap);
                originalImage.setImageBitmap(currentBitmap);
                break;

            case 2:
                undoStack.add(currentBitmap);
                originalImage.setImageBitmap(currentBitmap);
                break;

            case 3:
                undoStack.add(currentBitmap);
                originalImage.setImageBitmap(currentBitmap);
                break;

            case 4:
                undoStack.add(currentBitmap);
                originalImage.setImageBitmap(currentBitmap);
                break;

            case 5:
                undoStack.add(currentBitmap);
                originalImage.setImageBitmap(currentBitmap);
                break;

            case 6:
                undoStack.add(currentBitmap);
                originalImage.setImageBitmap(currentBitmap);
                break;

            case 7:
                undoStack.add(currentBitmap);
                originalImage.setImageBitmap(currentBitmap);
                break;

            case 8:
                undoStack.add(currentBitmap);
                originalImage.setImageBitmap(currentBitmap);
                break;
            case 9:
                undoStack.add(currentBitmap);
                originalImage.setImageBitmap(currentBitmap);
                break;
        }


    }


    @Override
    public void onBackPressed() {
        // Behaves the same as the on-screen back button.
        finish();
    }


    private void loadInterstitialAd() {
        // Each call replaces the field with a new ad object, so a listener set on the previous
        // object is no longer reached through interstitialAd.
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
        // is hidden. adView is still assigned, so the lifecycle forwarding below still runs.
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
        // The banner is paused, resumed and destroyed together with the activity.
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
        // Re-shows currentBitmap on every return to the screen, covering a tool that replaced it.
        originalImage.setImageBitmap(currentBitmap);
    }


    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}

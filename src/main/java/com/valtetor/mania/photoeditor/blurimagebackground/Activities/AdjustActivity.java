/*
 * Lets the user adjust the picture held in EditingActivity.currentBitmap with seven sliders, then
 * writes a snapshot of the result back to that field. The hue, saturation, brightness, contrast,
 * glow and lightness sliders all rerun one four-stage chain that starts from the unmodified input
 * every time: saturation plus hue, then brightness plus contrast, then glow scaling, then a
 * lightness offset. Each stage reads the bitmap field the previous stage wrote. Temperature sits
 * outside that chain and sets a color filter on the displayed ImageView instead. Footer tabs
 * choose which slider panel is visible, some of them only after an interstitial ad is closed, and
 * Next captures the whole main layout before finishing.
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
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.valtetor.mania.photoeditor.blurimagebackground.R;

import unnamed.RgbColor;
import unnamed.CropImageHolder;
import unnamed.AdHelper;

/**
 * Acts as the click listener for every footer tab and for the Next button, and routes each click
 * through onTabSelected by view id.
 */
public class AdjustActivity extends AppCompatActivity implements View.OnClickListener {

    int selectedIndex = 0;
    /**
     * Passed as the context when a new InterstitialAd is built in setupInterstitialAd.
     */
    Activity activity = AdjustActivity.this;
    private FrameLayout mainLayout;
    private ImageView originalImage;
    private ImageView compareImage;
    private ImageView compareButton;
    private FrameLayout listPanel;
    private HorizontalScrollView footerScroll;
    private LinearLayout hueButton, saturationButton, brightnessButton, contrastButton, tempButton, glowButton, lightnessButton;
    private ImageView hueIcon, saturationIcon, brightnessIcon, contrastIcon, tempIcon, glowIcon, lightnessIcon;
    private TextView hueLabel, saturationLabel, brightnessLabel, contrastLabel, tempLabel, glowLabel, lightnessLabel;
    private LinearLayout huePanel, saturationPanel, brightPanel, contrastPanel, tempPanel, glowPanel, lightnessPanel;
    /**
     * These fields form the filter chain. baseBitmap is the input, and saturatedBitmap,
     * contrastBitmap, glowBitmap and lightnessBitmap each hold one stage's output. The last three
     * stay null until applyAllFilters first runs.
     */
    private Bitmap inputBitmap, baseBitmap, saturatedBitmap, contrastBitmap, glowBitmap, lightnessBitmap;
    private SeekBar hueBar, satBar, brightBar, contrastBar, tempBar, glowBar, lightBar;

    /**
     * Index into CropImageHolder.colorTable chosen from the temperature slider; applyTemp
     * recomputes it on each change.
     */
    private int temperatureColorIndex;
    /**
     * A 4x5 row-major matrix kept between lightness updates. Only the translate entries 4, 9 and
     * 14 are ever rewritten. The scale entries stay at 1, so this matrix only shifts R, G and B.
     */
    public float colorMatrix[] = new float[]{
            1, 0, 0, 0, 0,
            0, 1, 0, 0, 0,
            0, 0, 1, 0, 0,
            0, 0, 0, 1, 0};
    /**
     * Each of these three matrices is rebuilt from scratch on every slider change, so no earlier
     * setting carries into the next one.
     */
    private ColorMatrix tempMatrix;
    private ColorMatrix saturationMatrix;
    private ColorMatrix brightnessContrastMatrix;
    private ImageView backButton;
    private ImageView nextButton;

    InterstitialAd interstitialAd;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adjust);

        // inputBitmap must be set before bindMainViews runs, because originalImage shows it
        // straight away. baseBitmap is the fixed source that every pipeline run starts from.
        inputBitmap = EditingActivity.currentBitmap;
        baseBitmap = inputBitmap;

        bindMainViews();
        setupBannerAd();
        // The interstitial is created after the views are bound. onTabSelected reads
        // interstitialAd, but only from clicks, and clicks can only arrive once onCreate has
        // returned.
        setupInterstitialAd();
    }

    /**
     * Binds the image area and the compare control, then the footer tabs and their slider panels.
     */
    private void bindMainViews() {
        setupBackAndNext();

        mainLayout = findViewById(R.id.adjust_fl_Main);
        originalImage = findViewById(R.id.adjust_iv_Original_Image);
        originalImage.setImageBitmap(inputBitmap);
        compareImage = findViewById(R.id.adjust_iv_CompareImage);
        // compareImage keeps the unadjusted input, so holding the compare button reveals the
        // original over the edited view.
        compareImage.setImageBitmap(EditingActivity.currentBitmap);

        compareButton = findViewById(R.id.adjust_iv_Compare);
        // The comparison image is visible only while a finger is down. Returning true for
        // ACTION_DOWN keeps the later UP or CANCEL events coming to this listener so the image can
        // be hidden again. Other actions return false.
        compareButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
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
        // listPanel is the container that slides up under the slider panels whenever a tab is
        // chosen.
        listPanel = findViewById(R.id.fl_ListPanel);
        bindFooterViews();
    }

    /**
     * Every tab container shares this activity as its click listener. The icons and labels are
     * kept so resetTabColors and onTabSelected can change their tint.
     */
    private void bindFooterViews() {
        footerScroll = findViewById(R.id.adjust_ll_Footer);

        hueButton = findViewById(R.id.lll_Hue);
        hueButton.setOnClickListener(this);
        saturationButton = findViewById(R.id.lll_Sat);
        saturationButton.setOnClickListener(this);
        brightnessButton = findViewById(R.id.lll_Br);
        brightnessButton.setOnClickListener(this);
        contrastButton = findViewById(R.id.lll_Cont);
        contrastButton.setOnClickListener(this);
        tempButton = findViewById(R.id.lll_Temp);
        tempButton.setOnClickListener(this);
        glowButton = findViewById(R.id.lll_Glow);
        glowButton.setOnClickListener(this);
        lightnessButton = findViewById(R.id.lll_Lightness);
        lightnessButton.setOnClickListener(this);

        hueIcon = findViewById(R.id.ll_Hue);
        saturationIcon = findViewById(R.id.ll_Sat);
        brightnessIcon = findViewById(R.id.ll_Br);
        contrastIcon = findViewById(R.id.ll_Cont);
        tempIcon = findViewById(R.id.ll_Temp);
        glowIcon = findViewById(R.id.ll_Glow);
        lightnessIcon = findViewById(R.id.ll_Lightness);

        hueLabel = findViewById(R.id.tv_Hue);
        saturationLabel = findViewById(R.id.tv_Sat);
        brightnessLabel = findViewById(R.id.tv_Br);
        contrastLabel = findViewById(R.id.tv_Cont);
        tempLabel = findViewById(R.id.tv_Temp);
        glowLabel = findViewById(R.id.tv_Glow);
        lightnessLabel = findViewById(R.id.tv_Lightness);

        // Each setup call sets the slider's max and default progress before it attaches a
        // listener. setProgress reports a change to an attached listener, so attaching first would
        // run applyAllFilters before the other sliders exist and before the chain bitmaps are
        // built.
        setupHueControl();
        setupSaturationControl();
        setupBrightnessControl();
        setupContrastControl();
        setupTempControl();
        setupGlowControl();
        setupLightnessControl();
    }

    /**
     * Hue slider range 0..450 with a centre of 225. applySaturationHue subtracts 225, giving
     * -225..225 degrees, which rotateHue then clamps to -180..180.
     */
    private void setupHueControl() {
        huePanel = findViewById(R.id.ll_Hue_Panel);
        hueBar = findViewById(R.id.huebar);
        hueBar.setMax(450);
        hueBar.setProgress(225);
        hueBar.setOnSeekBarChangeListener(new FilterSeekListener());
    }

    /**
     * Saturation slider range 0..475 with a default of 237. applySaturationHue maps this to (p +
     * 18) / 256, so the default gives 255/256, about 0.996, close to unchanged. The ends give
     * about 0.07 and 1.93.
     */
    private void setupSaturationControl() {
        saturationPanel = findViewById(R.id.ll_Saturation_Panel);
        satBar = findViewById(R.id.satbar);
        satBar.setMax(475);
        satBar.setProgress(237);
        satBar.setOnSeekBarChangeListener(new FilterSeekListener());
    }

    /**
     * Brightness slider range 0..130 with a centre of 65. applyBrightnessContrast uses p - 65 as a
     * -65..65 offset on each color channel.
     */
    private void setupBrightnessControl() {
        brightPanel = findViewById(R.id.ll_Bright_Panel);
        brightBar = findViewById(R.id.brightbar);
        brightBar.setMax(130);
        brightBar.setProgress(65);
        brightBar.setOnSeekBarChangeListener(new FilterSeekListener());
    }

    /**
     * Contrast slider range 0..100 starting at 0. applyBrightnessContrast turns it into a channel
     * multiplier from 1.0 to 2.0.
     */
    private void setupContrastControl() {
        contrastPanel = findViewById(R.id.ll_Contrast_Panel);
        contrastBar = findViewById(R.id.contbar);
        contrastBar.setMax(100);
        contrastBar.setProgress(0);
        contrastBar.setOnSeekBarChangeListener(new FilterSeekListener());
    }

    private void setupTempControl() {
        // Appends the temperature colors to the shared table before the slider can be moved, since
        // applyTemp indexes into that table.
        populateTempTable();
        tempPanel = findViewById(R.id.ll_Temp_Panel);
        tempBar = findViewById(R.id.tempbar);
        tempBar.setMax(100);
        tempBar.setProgress(50);
        // This slider bypasses the filter chain. It only changes the ImageView's color filter, so
        // moving it does not rebuild any bitmap.
        tempBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                applyTemp();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Glow slider range 0..50 starting at 0. applyGlow turns it into a channel scale from 250/255
     * to 300/255.
     */
    private void setupGlowControl() {
        glowPanel = findViewById(R.id.ll_Glow_Panel);
        glowBar = findViewById(R.id.glowbar);
        glowBar.setMax(50);
        glowBar.setProgress(0);
        glowBar.setOnSeekBarChangeListener(new FilterSeekListener());
    }

    /**
     * Lightness slider range 0..400 centred on 200. applyLightness turns it into an offset of
     * -200..200 added to each color channel.
     */
    private void setupLightnessControl() {
        lightnessPanel = findViewById(R.id.ll_Lightness_Panel);
        lightBar = findViewById(R.id.lightbar);
        lightBar.setMax(400);
        lightBar.setProgress(200);
        lightBar.setOnSeekBarChangeListener(new FilterSeekListener());
    }

    /**
     * Final stage of the chain. It reads glowBitmap, so applyGlow must run first, and it is the
     * only stage that pushes its result to the screen.
     */
    private void applyLightness() {
        int lightProgress = lightBar.getProgress() + 100;
        // Adding 100 and then subtracting 300 nets to progress - 200. For example, a slider at 250
        // gives 350 - 300 = 50, so a channel value of 100 becomes 150.
        int lightnessOffset = lightProgress - 300;

        colorMatrix[4] = lightnessOffset; //Red Translate
        colorMatrix[9] = lightnessOffset; //Green Translate
        colorMatrix[14] = lightnessOffset; //Blue Translate

        // The first draw applies the lightness matrix into a temporary bitmap of the same size and
        // config as the input.
        Bitmap resultBitmap = Bitmap.createBitmap(glowBitmap.getWidth(), glowBitmap.getHeight(), glowBitmap.getConfig());
        Canvas canvas = new Canvas(resultBitmap);
        Paint paint = new Paint();
        paint.setColorFilter((new ColorMatrixColorFilter(colorMatrix)));
        canvas.drawBitmap(glowBitmap, 0f, 0f, paint);

        // The second draw uses an identity ColorMatrix, so lightnessBitmap receives an unaltered
        // copy of resultBitmap.
        lightnessBitmap = Bitmap.createBitmap(glowBitmap.getWidth(), glowBitmap.getHeight(), glowBitmap.getConfig());
        Canvas finalScreen = new Canvas(lightnessBitmap);
        ColorMatrix finalColorMatrix = new ColorMatrix();
        Paint finalPaint = new Paint();
        finalPaint.setColorFilter(new ColorMatrixColorFilter(finalColorMatrix));
        finalScreen.drawBitmap(resultBitmap, 0f, 0f, finalPaint);

        // Replacing the bitmap keeps any temperature color filter already set on originalImage,
        // because that filter belongs to the view and not to the bitmap.
        originalImage.setImageBitmap(lightnessBitmap);
    }

    /**
     * Third stage. It scales R, G and B equally by (250 + glow) / 255. At the default 0 the scale
     * is about 0.98; at 50 it is 300/255, about 1.18. It reads contrastBitmap, so
     * applyBrightnessContrast must run first.
     */
    public void applyGlow() {
        int glowProgress = glowBar.getProgress();
        int addFactor = 250 + glowProgress;

        ColorMatrix rgbColorMatrix = new ColorMatrix();
        float array[] = new float[]{
                addFactor / 255f, 0, 0, 0, 0,
                0, addFactor / 255f, 0, 0, 0,
                0, 0, addFactor / 255f, 0, 0,
                0, 0, 0, 1, 0};

        rgbColorMatrix.set(array);

        // The same two-pass draw as the other stages: the scale matrix goes into a temporary
        // bitmap, then an identity copy goes into glowBitmap.
        Bitmap resultBitmap = Bitmap.createBitmap(contrastBitmap.getWidth(), contrastBitmap.getHeight(), contrastBitmap.getConfig());
        Canvas canvas = new Canvas(resultBitmap);
        Paint paint = new Paint();
        paint.setColorFilter((new ColorMatrixColorFilter(rgbColorMatrix)));
        canvas.drawBitmap(contrastBitmap, 0f, 0f, paint);

        glowBitmap = Bitmap.createBitmap(contrastBitmap.getWidth(), contrastBitmap.getHeight(), contrastBitmap.getConfig());
        Canvas finalScreen = new Canvas(glowBitmap);
        ColorMatrix finalColorMatrix = new ColorMatrix();
        Paint finalPaint = new Paint();
        finalPaint.setColorFilter(new ColorMatrixColorFilter(finalColorMatrix));
        finalScreen.drawBitmap(resultBitmap, 0f, 0f, finalPaint);
    }

    /**
     * Tints the displayed image by scaling each channel with one color from the shared table. This
     * runs separately from the bitmap chain, and its effect shows in the Next capture because the
     * capture draws the views.
     */
    public void applyTemp() {
        // Progress 0..100 divided by 2.78 and rounded gives an index 0..36. For example, 50 gives
        // 17.99, which rounds to 18, the nineteenth entry populateTempTable adds: (255, 255, 255),
        // no change. 100 gives 35.97, which rounds to 36, the last entry (255, 161, 72), scaling
        // green by about 0.63 and blue by about 0.28.
        double range = tempBar.getProgress() / 2.78;
        temperatureColorIndex = (int) (Math.round(range));
        int r = CropImageHolder.colorTable.get(temperatureColorIndex).red();
        int g = CropImageHolder.colorTable.get(temperatureColorIndex).green();
        int b = CropImageHolder.colorTable.get(temperatureColorIndex).blue();
        //Scale each channel by the RGB equivalent of the selected temperature
        tempMatrix = new ColorMatrix();
        tempMatrix.set(new float[]{
                r / 255f, 0, 0, 0, 0,
                0, g / 255f, 0, 0, 0,
                0, 0, b / 255f, 0, 0,
                0, 0, 0, 1, 0}
        );
        // Setting a new filter replaces the previous temperature filter rather than stacking onto
        // it.
        originalImage.setColorFilter(new ColorMatrixColorFilter(tempMatrix));
    }

    /**
     * Second stage. Each channel becomes channel * contrast + brightness. It reads
     * saturatedBitmap, so applySaturationHue must run first.
     */
    public void applyBrightnessContrast() {
        float brightness = brightBar.getProgress() - 65;
        // For example, a contrast slider at 50 gives 1.5 and a brightness slider at 85 gives +20,
        // so a channel value of 100 becomes 100 * 1.5 + 20 = 170.
        float contrast = contrastBar.getProgress() / 100f + 1f;

        // Stores the raw slider positions, not the derived values, in shared static fields on
        // CropImageHolder.
        CropImageHolder.brightnessValue = brightBar.getProgress();
        CropImageHolder.contrastValue = contrastBar.getProgress();

        // Rows are R, G, B, A, each in the form scale, then three cross terms, then offset. Alpha
        // passes through unchanged.
        brightnessContrastMatrix = new ColorMatrix(new float[] {
                contrast, 0, 0, 0, brightness, 0, contrast, 0, 0, brightness, 0, 0, contrast, 0, brightness, 0, 0, 0, 1, 0});

        // The first pass applies the brightness and contrast matrix. The second pass below copies
        // the result through an identity matrix into contrastBitmap.
        Bitmap resultBitmap = Bitmap.createBitmap(saturatedBitmap.getWidth(), saturatedBitmap.getHeight(), saturatedBitmap.getConfig());
        Canvas canvas = new Canvas(resultBitmap);
        Paint paint = new Paint();
        paint.setColorFilter((new ColorMatrixColorFilter(brightnessContrastMatrix)));
        canvas.drawBitmap(saturatedBitmap, 0f, 0f, paint);

        contrastBitmap = Bitmap.createBitmap(saturatedBitmap.getWidth(), saturatedBitmap.getHeight(), saturatedBitmap.getConfig());
        Canvas finalScreen = new Canvas(contrastBitmap);
        ColorMatrix finalColorMatrix = new ColorMatrix();
        Paint finalPaint = new Paint();
        finalPaint.setColorFilter(new ColorMatrixColorFilter(finalColorMatrix));
        finalScreen.drawBitmap(resultBitmap, 0f, 0f, finalPaint);
    }

    /**
     * First stage. It always starts from baseBitmap, so each run of the chain rebuilds every stage
     * from the unmodified input instead of compounding on earlier results.
     */
    private void applySaturationHue() {
        int hueProgress = hueBar.getProgress() - 225;

        saturationMatrix = new ColorMatrix();
        // Float division after the cast. For example, a slider at 237 gives (237 + 18) / 256 =
        // 0.996.
        float saturationLevel = (float) (satBar.getProgress() + 18) / 256;
        saturationMatrix.setSaturation(saturationLevel);

        // The hue rotation is concatenated after the saturation matrix, so one color filter
        // applies both.
        rotateHue(saturationMatrix, hueProgress);

        // The first draw applies the combined saturation and hue matrix. The second draw copies
        // the result through an identity matrix into saturatedBitmap.
        Bitmap resultBitmap = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), baseBitmap.getConfig());
        Canvas canvas = new Canvas(resultBitmap);
        Paint paint = new Paint();
        paint.setColorFilter((new ColorMatrixColorFilter(saturationMatrix)));
        canvas.drawBitmap(baseBitmap, 0f, 0f, paint);

        saturatedBitmap = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), baseBitmap.getConfig());
        Canvas finalScreen = new Canvas(saturatedBitmap);
        ColorMatrix finalColorMatrix = new ColorMatrix();
        Paint finalPaint = new Paint();
        finalPaint.setColorFilter(new ColorMatrixColorFilter(finalColorMatrix));
        finalScreen.drawBitmap(resultBitmap, 0f, 0f, finalPaint);
    }

    /**
     * Converts degrees to radians after clamping to ±180, then post-concatenates a
     * luminance-preserving hue rotation onto the given matrix in place. For example, at 90 degrees
     * cos is 0 and sin is 1, so the red row's coefficients reduce to 0, 0 and 0.072 + 0.928 = 1,
     * and red output takes the blue input.
     */
    public void rotateHue(ColorMatrix saturationMatrix, float hue) {
        hue = clamp(hue, 180f) / 180f * (float) Math.PI;

        // A zero angle leaves the matrix untouched. Its rotation would be the identity anyway.
        if (hue == 0) {
            return;
        }

        float cosVal = (float) Math.cos(hue);
        float sinVal = (float) Math.sin(hue);
        // The weights 0.213, 0.715 and 0.072 sum to 1. This keeps a gray pixel gray at any angle,
        // because each row's coefficients also sum to 1.
        float lumR = 0.213f;
        float lumG = 0.715f;
        float lumB = 0.072f;
        // The array holds 25 values, but ColorMatrix(float[]) copies only the first 20, so the
        // fifth row has no effect.
        float[] mat = new float[]
                {
                        lumR + cosVal * (1 - lumR) + sinVal * (-lumR), lumG + cosVal * (-lumG) + sinVal * (-lumG), lumB + cosVal * (-lumB) + sinVal * (1 - lumB), 0, 0,
                        lumR + cosVal * (-lumR) + sinVal * (0.143f), lumG + cosVal * (1 - lumG) + sinVal * (0.140f), lumB + cosVal * (-lumB) + sinVal * (-0.283f), 0, 0,
                        lumR + cosVal * (-lumR) + sinVal * (-(1 - lumR)), lumG + cosVal * (-lumG) + sinVal * (lumG), lumB + cosVal * (1 - lumB) + sinVal * (lumB), 0, 0,
                        0, 0, 0, 1, 0,
                        0, 0, 0, 0, 1,
                };
        saturationMatrix.postConcat(new ColorMatrix(mat));
    }

    /**
     * Limits value to [-limit, limit]. For example, clamp(225, 180) gives 180 and clamp(-200, 180)
     * gives -180.
     */
    private static float clamp(float value, float limit) {
        return Math.min(limit, Math.max(-limit, value));
    }

    private void setupBackAndNext() {
        backButton = findViewById(R.id.adjust_Back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the screen without writing to EditingActivity.currentBitmap, so the
                // editor keeps its earlier bitmap.
                finish();
            }
        });

        nextButton = findViewById(R.id.adjust_Next);
        // Next goes through onClick and onTabSelected, where it may wait for an interstitial
        // before saving.
        nextButton.setOnClickListener(this);
    }

    /**
     * Adds 37 RGB entries, running from bluish through white to orange, to the shared static
     * table. It appends each time it runs. applyTemp only reads indices 0..36, so those 37 slots
     * always hold this sequence when the table starts empty.
     */
    private void populateTempTable() {
        CropImageHolder.colorTable.add(new RgbColor(161, 183, 255));
        CropImageHolder.colorTable.add(new RgbColor(166, 187, 255));
        CropImageHolder.colorTable.add(new RgbColor(171, 191, 255));
        CropImageHolder.colorTable.add(new RgbColor(176, 195, 255));
        CropImageHolder.colorTable.add(new RgbColor(181, 199, 255));
        CropImageHolder.colorTable.add(new RgbColor(186, 203, 255));
        CropImageHolder.colorTable.add(new RgbColor(191, 207, 255));
        CropImageHolder.colorTable.add(new RgbColor(196, 210, 255));
        CropImageHolder.colorTable.add(new RgbColor(201, 214, 255));
        CropImageHolder.colorTable.add(new RgbColor(206, 217, 255));
        CropImageHolder.colorTable.add(new RgbColor(211, 221, 255));
        CropImageHolder.colorTable.add(new RgbColor(216, 224, 255));
        CropImageHolder.colorTable.add(new RgbColor(221, 228, 255));
        CropImageHolder.colorTable.add(new RgbColor(227, 232, 255));
        CropImageHolder.colorTable.add(new RgbColor(236, 238, 255));
        CropImageHolder.colorTable.add(new RgbColor(241, 241, 255));
        CropImageHolder.colorTable.add(new RgbColor(247, 245, 255));
        CropImageHolder.colorTable.add(new RgbColor(254, 250, 255));
        CropImageHolder.colorTable.add(new RgbColor(255, 255, 255));
        CropImageHolder.colorTable.add(new RgbColor(255, 248, 248));
        CropImageHolder.colorTable.add(new RgbColor(255, 244, 242));
        CropImageHolder.colorTable.add(new RgbColor(255, 243, 234));
        CropImageHolder.colorTable.add(new RgbColor(255, 240, 228));
        CropImageHolder.colorTable.add(new RgbColor(255, 235, 220));
        CropImageHolder.colorTable.add(new RgbColor(255, 232, 213));
        CropImageHolder.colorTable.add(new RgbColor(255, 231, 204));
        CropImageHolder.colorTable.add(new RgbColor(255, 223, 194));
        CropImageHolder.colorTable.add(new RgbColor(255, 219, 186));
        CropImageHolder.colorTable.add(new RgbColor(255, 215, 177));
        CropImageHolder.colorTable.add(new RgbColor(255, 209, 163));
        CropImageHolder.colorTable.add(new RgbColor(255, 204, 153));
        CropImageHolder.colorTable.add(new RgbColor(255, 199, 143));
        CropImageHolder.colorTable.add(new RgbColor(255, 193, 132));
        CropImageHolder.colorTable.add(new RgbColor(255, 187, 120));
        CropImageHolder.colorTable.add(new RgbColor(255, 177, 101));
        CropImageHolder.colorTable.add(new RgbColor(255, 169, 87));
        CropImageHolder.colorTable.add(new RgbColor(255, 161, 72));
    }

    /**
     * The four stages must run in this order. Each one reads the bitmap field the one before it
     * wrote, and applyLightness would fail on a null glowBitmap if it ran before applyGlow.
     */
    private void applyAllFilters() {
        applySaturationHue();
        applyBrightnessContrast();
        applyGlow();
        applyLightness();
    }

    @Override
    public void onClick(View v) {
        onTabSelected(v);
    }

    /**
     * Shared by the hue, saturation, brightness, contrast, glow and lightness sliders. A change to
     * any of them rebuilds the whole chain, so all six settings are always reapplied together.
     */
    class FilterSeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Runs on every progress step, including steps made by code, and allocates eight
            // full-size bitmaps per run.
            applyAllFilters();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Clears every tab's highlight so that only the tab about to be selected is drawn in the
     * accent color.
     */
    private void resetTabColors() {
        hueIcon.setColorFilter(null);
        saturationIcon.setColorFilter(null);
        brightnessIcon.setColorFilter(null);
        contrastIcon.setColorFilter(null);
        tempIcon.setColorFilter(null);
        glowIcon.setColorFilter(null);
        lightnessIcon.setColorFilter(null);

        hueLabel.setTextColor(getResources().getColor(R.color.text_color));
        saturationLabel.setTextColor(getResources().getColor(R.color.text_color));
        brightnessLabel.setTextColor(getResources().getColor(R.color.text_color));
        contrastLabel.setTextColor(getResources().getColor(R.color.text_color));
        tempLabel.setTextColor(getResources().getColor(R.color.text_color));
        glowLabel.setTextColor(getResources().getColor(R.color.text_color));
        lightnessLabel.setTextColor(getResources().getColor(R.color.text_color));
    }

    /**
     * Highlights the chosen tab, shows only its panel and slides listPanel up. Saturation,
     * contrast, glow and Next first show a loaded interstitial and do the same work in onAdClosed;
     * if no ad is loaded, they do it immediately.
     */
    private void onTabSelected(View v) {
        // Starts the panel 200 pixels below its place and moves it up to its laid-out position.
        // setFillAfter keeps it at the end position after the 500 ms animation.
        final TranslateAnimation aniUp = new TranslateAnimation(0, 0, 200, 0);

        switch (v.getId()) {
            case R.id.lll_Hue:
                resetTabColors();
                hueIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                hueLabel.setTextColor(getResources().getColor(R.color.custom_main));
                hideAllPanels();
                huePanel.setVisibility(View.VISIBLE);
                aniUp.setDuration(500);
                aniUp.setFillAfter(true);
                listPanel.setBackgroundColor(getResources().getColor(R.color.black_trans));
                listPanel.startAnimation(aniUp);
                break;
            case R.id.lll_Sat:
                // aniUp is final so this anonymous listener can use it once the ad is closed.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            // A shown interstitial is replaced with a freshly loaded one, so the
                            // next gated tab can show an ad again.
                            setupInterstitialAd();
                            resetTabColors();
                            saturationIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                            saturationLabel.setTextColor(getResources().getColor(R.color.custom_main));
                            hideAllPanels();
                            saturationPanel.setVisibility(View.VISIBLE);
                            aniUp.setDuration(500);
                            aniUp.setFillAfter(true);
                            listPanel.setBackgroundColor(getResources().getColor(R.color.black_trans));
                            listPanel.startAnimation(aniUp);
                        }
                    });
                    interstitialAd.show();
                } else {
                    resetTabColors();
                    saturationIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                    saturationLabel.setTextColor(getResources().getColor(R.color.custom_main));
                    hideAllPanels();
                    saturationPanel.setVisibility(View.VISIBLE);
                    aniUp.setDuration(500);
                    aniUp.setFillAfter(true);
                    listPanel.setBackgroundColor(getResources().getColor(R.color.black_trans));
                    listPanel.startAnimation(aniUp);
                }
                break;
            case R.id.lll_Br:
                resetTabColors();
                brightnessIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                brightnessLabel.setTextColor(getResources().getColor(R.color.custom_main));
                hideAllPanels();
                brightPanel.setVisibility(View.VISIBLE);
                aniUp.setDuration(500);
                aniUp.setFillAfter(true);
                listPanel.setBackgroundColor(getResources().getColor(R.color.black_trans));
                listPanel.startAnimation(aniUp);
                break;
            case R.id.lll_Cont:
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            setupInterstitialAd();
                            resetTabColors();
                            contrastIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                            contrastLabel.setTextColor(getResources().getColor(R.color.custom_main));
                            hideAllPanels();
                            contrastPanel.setVisibility(View.VISIBLE);
                            aniUp.setDuration(500);
                            aniUp.setFillAfter(true);
                            listPanel.setBackgroundColor(getResources().getColor(R.color.black_trans));
                            listPanel.startAnimation(aniUp);
                        }
                    });
                    interstitialAd.show();
                } else {
                    resetTabColors();
                    contrastIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                    contrastLabel.setTextColor(getResources().getColor(R.color.custom_main));
                    hideAllPanels();
                    contrastPanel.setVisibility(View.VISIBLE);
                    aniUp.setDuration(500);
                    aniUp.setFillAfter(true);
                    listPanel.setBackgroundColor(getResources().getColor(R.color.black_trans));
                    listPanel.startAnimation(aniUp);
                }
                break;
            case R.id.lll_Temp:
                resetTabColors();
                tempIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                tempLabel.setTextColor(getResources().getColor(R.color.custom_main));
                hideAllPanels();
                tempPanel.setVisibility(View.VISIBLE);
                aniUp.setDuration(500);
                aniUp.setFillAfter(true);
                listPanel.setBackgroundColor(getResources().getColor(R.color.black_trans));
                listPanel.startAnimation(aniUp);
                break;
            case R.id.lll_Glow:
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            setupInterstitialAd();
                            resetTabColors();
                            glowIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                            glowLabel.setTextColor(getResources().getColor(R.color.custom_main));
                            hideAllPanels();
                            glowPanel.setVisibility(View.VISIBLE);
                            aniUp.setDuration(500);
                            aniUp.setFillAfter(true);
                            listPanel.setBackgroundColor(getResources().getColor(R.color.black_trans));
                            listPanel.startAnimation(aniUp);
                        }
                    });
                    interstitialAd.show();
                } else {
                    resetTabColors();
                    glowIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                    glowLabel.setTextColor(getResources().getColor(R.color.custom_main));
                    hideAllPanels();
                    glowPanel.setVisibility(View.VISIBLE);
                    aniUp.setDuration(500);
                    aniUp.setFillAfter(true);
                    listPanel.setBackgroundColor(getResources().getColor(R.color.black_trans));
                    listPanel.startAnimation(aniUp);
                }
                break;
            case R.id.lll_Lightness:
                resetTabColors();
                lightnessIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                lightnessLabel.setTextColor(getResources().getColor(R.color.custom_main));
                hideAllPanels();
                lightnessPanel.setVisibility(View.VISIBLE);
                aniUp.setDuration(500);
                aniUp.setFillAfter(true);
                listPanel.setBackgroundColor(getResources().getColor(R.color.black_trans));
                listPanel.startAnimation(aniUp);
                break;
            case R.id.adjust_Next:
                if(interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener(){
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            setupInterstitialAd();
                            // Captures the layout after the ad closes, and only then finishes, so
                            // the snapshot is taken while the views are still attached.
                            EditingActivity.currentBitmap = captureView(mainLayout);
                            finish();
                        }
                    });
                    interstitialAd.show();
                }
                else {
                    // Without an ad, the capture and finish happen at once, in the same order.
                    EditingActivity.currentBitmap = captureView(mainLayout);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Hides every panel so the caller can make exactly one visible.
     */
    private void hideAllPanels() {
        huePanel.setVisibility(View.GONE);
        saturationPanel.setVisibility(View.GONE);
        brightPanel.setVisibility(View.GONE);
        contrastPanel.setVisibility(View.GONE);
        tempPanel.setVisibility(View.GONE);
        glowPanel.setVisibility(View.GONE);
        lightnessPanel.setVisibility(View.GONE);
    }

    /**
     * Renders the view hierarchy, including any view-level color filters, into a new ARGB_8888
     * bitmap the size of the view. The view must already be laid out, because createBitmap rejects
     * a zero width or height.
     */
    private Bitmap captureView(View v) {
        Bitmap backgroundBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(backgroundBitmap);
        v.draw(canvas);
        return backgroundBitmap;
    }


    private void setupInterstitialAd() {
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .addTestDevice(AdHelper.getTestDeviceId(this))
                .build();
        // Loads in the background. Until it finishes, isLoaded returns false and the gated tabs
        // act without an ad.
        interstitialAd.loadAd(adRequest);
    }

    private void setupBannerAd() {
        adView = findViewById(R.id.mAdView);

        // The banner is only requested when a network is available; otherwise it is hidden.
        if(AdHelper.isNetworkAvailable(getApplicationContext())) {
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
        // The null checks guard the lifecycle callbacks in case adView was never bound. pause and
        // resume bracket the activity's own lifecycle calls.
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
        // Destroys the banner before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}

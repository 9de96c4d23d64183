/*
 * Runs a photo-editing screen with three editors over the cropped bitmap in CropImageHolder: a
 * brush blur editor, a brush pixelate editor, and a focus editor that cuts a soft circle or
 * horizontal band out of a filtered copy of the image. onCreate builds all three editors at once,
 * and the top tabs only switch which one is visible. Many taps first show a loaded interstitial
 * and run their action from its close callback. The focus editor computes five filtered versions
 * on a background task and records the chosen one in shared preferences. It scales that version to
 * the screen-fit size and redraws the overlay on each touch or slider change.
 */
package com.valtetor.mania.photoeditor.blurimagebackground.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.valtetor.mania.photoeditor.blurimagebackground.R;

import unnamed.AdHelper;
import unnamed.BlurHelper;
import unnamed.BrushView;
import unnamed.CropImageHolder;
import unnamed.FilterConfig;
import unnamed.FilterOne;
import unnamed.FilterProcessor;
import unnamed.FilterTwo;
import unnamed.ImageLoader;
import unnamed.PixelFilter;
import unnamed.RadialBlurHelper;

/**
 * Hosts three editors over CropImageHolder.cropResultBitmap: brush blur, brush pixelate, and a
 * radial or linear focus overlay. Next captures contentContainer, trims transparent edges, and
 * passes the result to EditingActivity through CropImageHolder.blurResultBitmap.
 */
public class DslrActivity extends AppCompatActivity implements OnClickListener,
		OnTouchListener, OnSeekBarChangeListener {

	/**
	 * Context handed to each new InterstitialAd in loadInterstitialAd.
	 */
	Activity activity = this;
	private ImageView backButton, nextButton;
	private RelativeLayout blurView,radialView, pixelateView;
	private FrameLayout blurFrame,blurCanvasFrame;
	private ImageView blurOriginalImage, blurCompareImage, blurCompareButton;
	private FrameLayout blurListPanel;
	private LinearLayout blurBrushSizePanel;
	private LinearLayout blurImagePanel;
	private LinearLayout blurFooter;
	private LinearLayout blurBrushTab, blurBlurTab, blurResetTab;
	private ImageView blurBrushIcon, blurBlurIcon, blurResetIcon;
	private TextView blurBrushText, blurBlurText, blurResetText;

	private RelativeLayout contentContainer;
	private LinearLayout blurTab, radialTab, linearTab, pixelateTab;
	private ImageView blurTabIcon, radialTabIcon, linearTabIcon, pixelateTabIcon;
	private TextView blurTabText, radialTabText, linearTabText, pixelateTabText;
	private SeekBar blurBrushSeekBar, blurRadiusSeekBar;
	private BrushView blurCanvas;

	private Bitmap pixelateSourceBitmap;
	private Bitmap blurSourceBitmap, blurOriginalBitmap;
	private FrameLayout pixelateFrame,pixelateCanvasFrame;
	private ImageView pixelateOriginalImage, pixelateCompareImage, pixelateCompareButton;
	private FrameLayout pixelateListPanel;
	private LinearLayout pixelateBrushPanel;
	private LinearLayout pixelatePixelPanel;
	private LinearLayout pixelateFooter;
	private LinearLayout pixelateBrushTab, pixelatePixelateTab, pixelateResetTab;
	private ImageView pixelateBrushIcon, pixelatePixelateIcon, pixelateResetIcon;
	private TextView pixelateBrushText, pixelatePixelateText, pixelateResetText;
	private SeekBar pixelateBrushSeekBar, pixelateSizeSeekBar;
	private BrushView pixelateCanvas;


	/**
	 * Starting values: blurRadius feeds the first applyBlurRadius call, and pixelateSize makes the
	 * first 50 by 50 pixel grid in setPixelateSize.
	 */
	private int blurRadius = 15, pixelateSize = 50;

	/**
	 * Chosen filter result scaled to scaledBitmap's size; drawBlurOverlay takes its size and
	 * pixels from here, so it is set by a task's onPostExecute or by showBitmap before the overlay
	 * can be drawn.
	 */
	Bitmap previewBitmap;
	//radial view
	ImageView radialImage;
	/**
	 * The first five hold the five filter results for the focus editor's tiles; originalBitmap is
	 * the unscaled cropped input that every filter reads.
	 */
	Bitmap simpleBlurBitmap,lineBlurBitmap,glassBlurBitmap,boxBlurBitmap,pixelBlurBitmap,originalBitmap;
	InterstitialAd interstitialAd;
	/**
	 * Editor and reader share the "MY_PREFS_NAME" file, whose five keys hold "yes" for the chosen
	 * filter tile and "no" for the rest.
	 */
	SharedPreferences.Editor prefsEditor;
	SharedPreferences prefs;
	/**
	 * Chosen filter result before it is scaled to the screen-fit size.
	 */
	Bitmap  unscaledPreviewBitmap;
	LinearLayout radialSeekPanel;
	ImageView overlayImage;
	SeekBar radialSeekBar,overlaySeekBar;
	LinearLayout radialFooter;
	private Paint dashedPaint,solidPaint;
	private ImageView radialTypeIcon;
	private int screenWidthPixels;

	Boolean touched=false;
	/**
	 * The static bitmaps below belong to the class, not the instance, so they outlive this
	 * activity and are shared with any later instance.
	 */
	static Bitmap sourceBitmap;
	/**
	 * Set first by computeRadius, then replaced with screenWidth / 10 on every drawBlurOverlay
	 * call and used there as the feather radius of the cut.
	 */
	float blurRadiusPx=60;

	/**
	 * Divisor in computeRadius; initRadialLayout sets it to overlayBaseAlpha + 1, which is 2.
	 */
	int downscaleFactor=4;

	private ImageView radialCompareImage, radialCompareButton;
	/**
	 * Overlay alpha is overlayBaseAlpha + bar progress; with the bar's max of 254 this spans 1 to
	 * 255, the range ImageView.setAlpha(int) takes.
	 */
	int overlayAlpha;
	int overlayBaseAlpha = 1;
	/**
	 * Focus centre in overlayImage's touch coordinates; it stays 0 until the first task's
	 * onPostExecute moves it to the bitmap centre, and the line filter treats 0 as "no centre
	 * yet".
	 */
	float touchX = 0;
	float touchY = 0;
	/**
	 * Circle radius, or the base for the band half-height in linear mode; the first onPostExecute
	 * replaces it with a quarter of the preview height.
	 */
	int radialSize = 250;
	static Bitmap lastBitmap;
	static Bitmap scaledBitmap;
	RelativeLayout completeImageLayout;
	/**
	 * True until the first task's onPostExecute has done the one-time setup of seek bar, centre
	 * and thumbnails.
	 */
	boolean firstLoad = true;
	/**
	 * The first background run computes all five filters while this is true; later runs recompute
	 * only the chosen one.
	 */
	boolean needsFilters=true;

	int imageHeight = 0;
	/**
	 * Full display size in pixels from readScreenSize; scaleToScreen fits the image into it and
	 * drawBlurOverlay derives the feather from its width.
	 */
	static float screenWidth = 0, screenHeight = 0;
	/**
	 * Stops a second blur task from starting while one runs: cleared when a task is started and
	 * set back only at the end of onPostExecute.
	 */
	boolean taskReady = true;
	ImageView thumbnailSimple, thumbnailLine, thumbnailGlass, thumbnailBox, thumbnailPixel;
	/**
	 * Tiles in the order line, simple, glass, box, pixel; highlightSelectedBackground matches them
	 * by view id, not by index.
	 */
	private View[] blurTabViews = new View[5];
	private TextView[] blurTabLabels = new TextView[5];

	/**
	 * Width of scaledBitmap as last read by computeRadius.
	 */
	int bitmapWidth = 0;
	/**
	 * Either "circle" or "linear"; it selects the cut shape and guide lines in drawBlurOverlay and
	 * is set by the Radial and Linear tabs.
	 */
	private String blurType="circle";

	/**
	 * initViews runs before loadInterstitialAd, but both finish before any click can be handled,
	 * so onClick always finds interstitialAd set.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dslr);

		initViews();

		loadBannerAd();
		loadInterstitialAd();
	}

	/**
	 * Nav buttons and tabs are found first because initBlurLayout calls resetAllTabs and tints
	 * blurTabIcon, which need those views.
	 */
	private void initViews() {
		initNavButtons();
		initTabs();
		initBlurLayout();
	}

	/**
	 * Routes the four top tabs (Blur, Radial, Linear, Pixelate) to onClick.
	 */
	private void initTabs()
	{
		blurTab = (LinearLayout) findViewById(R.id.lll_Blur);
		blurTab.setOnClickListener(this);

		radialTab = (LinearLayout) findViewById(R.id.lll_Radial);
		radialTab.setOnClickListener(this);

		linearTab = (LinearLayout) findViewById(R.id.lll_Linear);
		linearTab.setOnClickListener(this);

		pixelateTab = (LinearLayout) findViewById(R.id.lll_Pixelate);
		pixelateTab.setOnClickListener(this);

		blurTabIcon = (ImageView) findViewById(R.id.ll_Blur);
		radialTabIcon = (ImageView) findViewById(R.id.ll_Radial);
		linearTabIcon = (ImageView) findViewById(R.id.ll_Linear);
		pixelateTabIcon = (ImageView) findViewById(R.id.ll_Pixelate);

		blurTabText = (TextView) findViewById(R.id.ttv_Blur);
		radialTabText = (TextView) findViewById(R.id.ttv_Radial);
		linearTabText = (TextView) findViewById(R.id.ttv_Linear);
		pixelateTabText = (TextView) findViewById(R.id.ttv_Pixelate);
	}

	private void initNavButtons() {
		backButton = (ImageView) findViewById(R.id.dslr_back);
		backButton.setOnClickListener(this);
		nextButton = (ImageView) findViewById(R.id.dslr_next);
		nextButton.setOnClickListener(this);
	}

	/**
	 * Builds all three editors, then shows the blur editor and highlights its tab as the starting
	 * state.
	 */
	private void initBlurLayout()
	{

		contentContainer = (RelativeLayout) findViewById(R.id.rl_Container);

		initBlurView();
		initPixelateLayout();
		// initRadialLayout also starts the first background filter task, so it runs last, after
		// the other editors' views exist.
		initRadialLayout();
		blurView.setVisibility(ImageView.VISIBLE);

		resetAllTabs();

		blurTabIcon.setColorFilter(getResources().getColor(R.color.custom_main));
		blurTabText.setTextColor(getResources().getColor(R.color.custom_main));
	}

	/**
	 * Sets up the focus editor: guide paints, the screen-fit copy of the crop, preference defaults
	 * for the tile choice, and the first ProgressBlurTask whose onPostExecute finishes the setup.
	 */
	private void initRadialLayout()
	{
		radialView = (RelativeLayout) findViewById(R.id.radial_view);

		// Right edge of the band rectangle and guide lines in linear mode.
		screenWidthPixels = getResources().getDisplayMetrics().widthPixels;

		// The solid white guide is 10 px wide and marks the inner edge; the dashed guide is 7 px
		// wide, with 20 px dashes and 25 px gaps, and marks the outer edge.
		solidPaint=new Paint();
		solidPaint.setStrokeWidth(10);
		solidPaint.setStyle(Paint.Style.STROKE);
		solidPaint.setColor(Color.WHITE);
		
		dashedPaint=new Paint();
		dashedPaint.setStrokeWidth(7);
		dashedPaint.setStyle(Paint.Style.STROKE);
		dashedPaint.setColor(Color.WHITE);
		dashedPaint.setPathEffect(new DashPathEffect(new float[] { 20, 25}, 0));

		radialImage = (ImageView) findViewById(R.id.radial_imageView);
		completeImageLayout = (RelativeLayout) findViewById(R.id.radial_complete_image);
		// The focus editor's image area takes the crop's stored width and height, centred.
		completeImageLayout.setLayoutParams(new FrameLayout.LayoutParams(
				CropImageHolder.width, CropImageHolder.height,
				Gravity.CENTER));

		overlayImage = (ImageView) findViewById(R.id.radial_overlay_image);

		radialSeekPanel = (LinearLayout) findViewById(R.id.radial_Seek_Panel);

		radialTypeIcon = (ImageView) findViewById(R.id.radial_img_Radial_Type);
		// blurType is still its initial "circle" here, so the radial icon is the one set on
		// creation.
		if(blurType.equals("linear")){
			radialTypeIcon.setImageResource(R.drawable.blur_linear);
		}else {
			radialTypeIcon.setImageResource(R.drawable.blur_radial);
		}

		radialSeekBar = (SeekBar) findViewById(R.id.radial_seekbar);
		radialFooter = (LinearLayout) findViewById(R.id.radial_footer);

		thumbnailSimple = (ImageView) findViewById(R.id.img1);
		thumbnailLine = (ImageView) findViewById(R.id.img2);
		thumbnailGlass = (ImageView) findViewById(R.id.img3);
		thumbnailBox = (ImageView) findViewById(R.id.img4);
		thumbnailPixel = (ImageView) findViewById(R.id.img5);

		blurTabViews[0] = findViewById(R.id.imag_blur_line);
		blurTabViews[1] = findViewById(R.id.imag_blur_simple);
		blurTabViews[2] = findViewById(R.id.imag_blur_glassrine);
		blurTabViews[3] = findViewById(R.id.imag_blur_box);
		blurTabViews[4] = findViewById(R.id.imag_blur_pixl);

		blurTabLabels[0] = (TextView) findViewById(R.id.txtx2);
		blurTabLabels[1] = (TextView) findViewById(R.id.txtx1);
		blurTabLabels[2] = (TextView) findViewById(R.id.txtx3);
		blurTabLabels[3] = (TextView) findViewById(R.id.txtx4);
		blurTabLabels[4] = (TextView) findViewById(R.id.txtx5);

		blurTabViews[0].setOnClickListener(this);
		blurTabViews[1].setOnClickListener(this);
		blurTabViews[2].setOnClickListener(this);
		blurTabViews[3].setOnClickListener(this);
		blurTabViews[4].setOnClickListener(this);

		readScreenSize();// Read 'screenWidth' and 'screenHeight'

		overlaySeekBar = (SeekBar) findViewById(R.id.radial_overlay_transparency);
		// A max of 254 plus overlayBaseAlpha gives alpha up to 255; a starting progress of 170
		// matches the 171 set on the image below.
		overlaySeekBar.setMax(254);
		overlaySeekBar.setProgress(170);
		sourceBitmap = CropImageHolder.cropResultBitmap;

		// downscaleFactor becomes 2, and computeRadius halves the shorter side of scaledBitmap, or
		// uses imageHeight (still 0) when no scaledBitmap exists yet.
		downscaleFactor = overlayBaseAlpha + 1;
		blurRadiusPx = computeRadius();

		overlaySeekBar.setOnSeekBarChangeListener(this);
		// 171 is overlayBaseAlpha + 170, the same value onProgressChanged would give for the bar's
		// starting progress.
		overlayImage.setAlpha(171);
		// Stores the screen-fit copy in the static scaledBitmap, which every onPostExecute and
		// showBitmap use as the target size, so this has to run before the task below can finish.
		scaleToScreen(sourceBitmap);
		originalBitmap = CropImageHolder.cropResultBitmap;

		prefsEditor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE)
				.edit();

		// Each run starts on the simple blur tile; the blur tasks read the choice from prefs.
		prefsEditor.putString("simple", "yes");
		prefsEditor.putString("line", "no");
		prefsEditor.putString("glass", "no");
		prefsEditor.putString("box", "no");
		prefsEditor.putString("pixl", "no");
		prefsEditor.commit();

		prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
		prefs.getString("line", null);
		prefs.getString("simple", null);

		prefs.getString("glass", null);

		prefs.getString("box", null);
		prefs.getString("pixl", null);
		// Highlights the simple tile so the screen agrees with the "simple" = "yes" just written.
		highlightSelectedBackground(R.id.imag_blur_simple);

		// The first run computes every filter, since needsFilters is true, and shows a progress
		// dialog meanwhile.
		if (taskReady) {
			new ProgressBlurTask().execute();
			taskReady = false;
		}

		// Touches on the overlay move the focus centre; see onTouch.
		overlayImage.setOnTouchListener(this);

		radialCompareImage = (ImageView) findViewById(R.id.radial_iv_CompareImage);
		radialCompareImage.setImageBitmap(CropImageHolder.cropResultBitmap);

		radialCompareButton = (ImageView) findViewById(R.id.radial_iv_Compare);
		// Shows the unedited crop only while pressed. ACTION_CANCEL hides it too, so an
		// interrupted gesture cannot leave it on screen. Returning true for ACTION_DOWN is what
		// lets the view go on to receive the ACTION_UP.
		radialCompareButton.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						radialCompareImage.setVisibility(View.VISIBLE);
						break;
					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_UP:
						radialCompareImage.setVisibility(View.GONE);
						break;
					default:
						return false;
				}
				return true;
			}
		});

	}

	/**
	 * Reads the full display size in pixels from the default display's metrics into the static
	 * screenWidth and screenHeight.
	 */
	public void readScreenSize() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
	}

	/**
	 * Returns the shorter side of scaledBitmap divided by downscaleFactor, in integer arithmetic.
	 * For example, a 1080 x 720 bitmap with factor 2 gives 720 / 2 = 360. A square bitmap uses its
	 * width, and with no scaledBitmap the imageHeight field is used instead.
	 */
	private float computeRadius() {
		if (scaledBitmap != null) {
			bitmapWidth = scaledBitmap.getWidth();
			imageHeight = scaledBitmap.getHeight();

			if (bitmapWidth > imageHeight) {
				blurRadiusPx = imageHeight / downscaleFactor;
			} else if (imageHeight > bitmapWidth) {
				blurRadiusPx = bitmapWidth / downscaleFactor;
			} else if (imageHeight == bitmapWidth) {
				blurRadiusPx = bitmapWidth / downscaleFactor;
			}
		} else {
			blurRadiusPx = imageHeight / downscaleFactor;
		}

		return blurRadiusPx;

	}

	/**
	 * Sets up the pixelate editor: a block-pixelated copy shown in pixelateOriginalImage, a
	 * BrushView over the cropped source, compare button, two seek bars and three footer tabs.
	 */
	private void initPixelateLayout()
	{
		pixelateView = (RelativeLayout) findViewById(R.id.pixelate_View);

		// setPixelateSize reads pixelateSourceBitmap, so the source is assigned first.
		pixelateSourceBitmap = CropImageHolder.cropResultBitmap;
		setPixelateSize(pixelateSize);

		pixelateCanvas = new BrushView(this, pixelateSourceBitmap);

		// pixelateFrame and pixelateCanvasFrame refer to the same FrameLayout, pixelate_fl_Main.
		pixelateFrame = (FrameLayout) findViewById(R.id.pixelate_fl_Main);
		pixelateFrame.setLayoutParams(new FrameLayout.LayoutParams(CropImageHolder.width, CropImageHolder.height, Gravity.CENTER));

		pixelateCanvasFrame = (FrameLayout) findViewById(R.id.pixelate_fl_Main);
		pixelateCanvasFrame.setLayoutParams(new FrameLayout.LayoutParams(CropImageHolder.width, CropImageHolder.height, Gravity.CENTER));
		pixelateCanvasFrame.addView(pixelateCanvas);

		pixelateOriginalImage = (ImageView) findViewById(R.id.pixelate_iv_Original_Image);
		// pixelatedBitmap already holds the 50-grid version made by setPixelateSize above.
		pixelateOriginalImage.setImageBitmap(pixelatedBitmap);
		pixelateOriginalImage.setOnClickListener(this);

		pixelateCompareImage = (ImageView) findViewById(R.id.pixelate_iv_CompareImage);
		pixelateCompareImage.setImageBitmap(CropImageHolder.cropResultBitmap);

		pixelateCompareButton = (ImageView) findViewById(R.id.pixelate_iv_Compare);
		pixelateCompareButton.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					pixelateCompareImage.setVisibility(View.VISIBLE);
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					pixelateCompareImage.setVisibility(View.GONE);
					break;
				default:
					return false;
				}
				return true;
			}
		});

		pixelateListPanel = (FrameLayout) findViewById(R.id.pixelate_fl_ListPanel);
		pixelateBrushPanel = (LinearLayout) findViewById(R.id.pixelate_ll_Brush_Size_Panel);
		pixelatePixelPanel = (LinearLayout) findViewById(R.id.pixelate_ll_Pixel_Panel);

		pixelateBrushSeekBar = (SeekBar) findViewById(R.id.pixelate_seek_Brush_Size);
		pixelateBrushSeekBar.setMax(100);
		pixelateBrushSeekBar.setProgress(20);
		pixelateBrushSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar seekBar, int progress,
										  boolean fromUser) {
				// Brush size is progress + 30, so the 0 to 100 bar gives 30 to 130; the starting
				// progress of 20 means 50.
				pixelateCanvas.setBrushSize(progress + 30);
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});

		pixelateSizeSeekBar = (SeekBar) findViewById(R.id.pixelate_seek_Pixel_Size);
		pixelateSizeSeekBar.setMax(100);
		pixelateSizeSeekBar.setProgress(50);
		pixelateSizeSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar seekBar, int progress,
										  boolean fromUser) {

				// Inverts and shifts the bar into grid sizes. Progress 0 gives 120 and 100 gives
				// 20, so a higher bar means fewer, larger blocks. For example, progress 50 gives
				// 50 + 20 = 70.
				int value = Math.abs(progress - 100) + 20;
				setPixelateSize(value);

				pixelateOriginalImage.setImageBitmap(pixelatedBitmap);
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});

		pixelateFooter = (LinearLayout) findViewById(R.id.pixelate_ll_Footer);

		pixelateBrushTab = (LinearLayout) findViewById(R.id.pixelate_iiv_Brush);
		pixelateBrushTab.setOnClickListener(this);

		pixelatePixelateTab = (LinearLayout) findViewById(R.id.pixelate_iiv_Pixelate);
		pixelatePixelateTab.setOnClickListener(this);

		pixelateResetTab = (LinearLayout) findViewById(R.id.pixelate_iiv_Reset);
		pixelateResetTab.setOnClickListener(this);

		pixelateBrushIcon = (ImageView) findViewById(R.id.pixelate_iv_Brush);
		pixelatePixelateIcon = (ImageView) findViewById(R.id.pixelate_iv_Pixelate);
		pixelateResetIcon = (ImageView) findViewById(R.id.pixelate_iv_Reset);

		pixelateBrushText = (TextView) findViewById(R.id.pixelate_tv_Brush);
		pixelatePixelateText = (TextView) findViewById(R.id.pixelate_tv_Pixelate);
		pixelateResetText = (TextView) findViewById(R.id.pixelate_tv_Reset);
	}

	/**
	 * Scales the source down to a size x size grid, then back up to its own dimensions. Filtering
	 * is off both ways, so each grid cell becomes one flat block. For example, a 1000 x 800 source
	 * at size 50 gives blocks of 20 x 16 px. The grid is always square, whatever the aspect ratio,
	 * and each call allocates two new bitmaps.
	 */
	private void setPixelateSize(int size) {
		pixelatedBitmap = Bitmap.createScaledBitmap(pixelateSourceBitmap, size, size, false);
		pixelatedBitmap = Bitmap.createScaledBitmap(pixelatedBitmap, pixelateSourceBitmap.getWidth(), pixelateSourceBitmap.getHeight(), false);
	}
	private Bitmap pixelatedBitmap;

	/**
	 * Sets up the blur editor: a BrushView over the cropped source, an image filled through
	 * ImageLoader, compare button, brush and radius bars, and three footer tabs.
	 */
	private void initBlurView()
	{
		blurView = (RelativeLayout) findViewById(R.id.dslr_View);

		blurSourceBitmap = CropImageHolder.cropResultBitmap;

		blurCanvas = new BrushView(this, blurSourceBitmap);

		blurFrame = (FrameLayout) findViewById(R.id.blur_fl_Main);
		// blurFrame and blurCanvasFrame refer to the same FrameLayout, blur_fl_Main.
		blurFrame.setLayoutParams(new FrameLayout.LayoutParams(CropImageHolder.width, CropImageHolder.height, Gravity.CENTER));

		blurCanvasFrame = (FrameLayout) findViewById(R.id.blur_fl_Main);
		blurCanvasFrame.setLayoutParams(new FrameLayout.LayoutParams(CropImageHolder.width, CropImageHolder.height, Gravity.CENTER));
		blurCanvasFrame.addView(blurCanvas);

		blurOriginalImage = (ImageView) findViewById(R.id.blur_iv_Original_Image);
		blurOriginalImage.setImageBitmap(blurOriginalBitmap);
		blurOriginalImage.setOnClickListener(this);

		blurCompareImage = (ImageView) findViewById(R.id.blur_iv_CompareImage);
		blurCompareImage.setImageBitmap(CropImageHolder.cropResultBitmap);

		blurCompareButton = (ImageView) findViewById(R.id.blur_iv_Compare);
		blurCompareButton.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						blurCompareImage.setVisibility(View.VISIBLE);
						break;
					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_UP:
						blurCompareImage.setVisibility(View.GONE);
						break;
					default:
						return false;
				}
				return true;
			}
		});

		blurListPanel = (FrameLayout) findViewById(R.id.blur_fl_ListPanel);
		blurBrushSizePanel = (LinearLayout) findViewById(R.id.blur_ll_Brush_Size_Panel);
		blurImagePanel = (LinearLayout) findViewById(R.id.blur_ll_Blur_Image_Panel);

		blurBrushSeekBar = (SeekBar) findViewById(R.id.blur_seek_Brush_Size);
		blurBrushSeekBar.setMax(100);
		blurBrushSeekBar.setProgress(20);
		blurBrushSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar seekBar, int progress,
										  boolean fromUser) {
				blurCanvas.setBrushSize(progress + 30);
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});

		blurRadiusSeekBar = (SeekBar) findViewById(R.id.blur_seek_Blur_Radious);
		// Radius bar 0 to 25 maps to 1 to 26 through the + 1 below. The starting progress of 14
		// gives 15, matching blurRadius. The listener is attached after setProgress, so this
		// initial value triggers no call.
		blurRadiusSeekBar.setMax(25);
		blurRadiusSeekBar.setProgress(14);
		blurRadiusSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar seekBar, int progress,
										  boolean fromUser) {
				applyBlurRadius(blurRadiusSeekBar.getProgress() + 1);
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});

		blurFooter = (LinearLayout) findViewById(R.id.blur_ll_Footer);

		blurBrushTab = (LinearLayout) findViewById(R.id.blur_iiv_Brush);
		blurBrushTab.setOnClickListener(this);

		blurBlurTab = (LinearLayout) findViewById(R.id.blur_iiv_Blur);
		blurBlurTab.setOnClickListener(this);

		blurResetTab = (LinearLayout) findViewById(R.id.blur_iiv_Reset);
		blurResetTab.setOnClickListener(this);

		blurBrushIcon = (ImageView) findViewById(R.id.blur_iv_Brush);
		blurBlurIcon = (ImageView) findViewById(R.id.blur_iv_Blur);
		blurResetIcon = (ImageView) findViewById(R.id.blur_iv_Reset);

		blurBrushText = (TextView) findViewById(R.id.blur_tv_Brush);
		blurBlurText = (TextView) findViewById(R.id.blur_tv_Blur);
		blurResetText = (TextView) findViewById(R.id.blur_tv_Reset);

		// Fills blurOriginalImage from the start with radius 15, since the bar's initial
		// setProgress fires no listener.
		applyBlurRadius(blurRadius);

	}

	/**
	 * Hands the radius and the cropped source to ImageLoader, with blurOriginalImage as the
	 * target; called on every radius bar change and on Reset.
	 */
	private void applyBlurRadius(int rad) {
		ImageLoader.with(this)
				.load(rad)
				.source(blurSourceBitmap)
				.into(blurOriginalImage);
	}

	@Override
	public void onClick(View v)
	{
		// Both animations are built fresh on each click: slideUp moves a list panel up from 200 px
		// below, and anim fades the editor container in over 500 ms.
		final TranslateAnimation slideUp = new TranslateAnimation(0, 0, 200, 0);
		AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
		anim.setDuration(500); // animation duration in milliseconds
		anim.setFillAfter(true);

		switch (v.getId())
		{
		// Both branches hide controls, capture, trim, restore and start EditingActivity. With an
		// ad loaded, those steps wait until the ad is closed, and a new interstitial is loaded
		// then, since each InterstitialAd object shows one ad.
		case R.id.dslr_next:
			if (interstitialAd.isLoaded())
			{
				// setAdListener replaces any earlier listener, so only the action from the latest
				// tap runs when the ad closes.
				interstitialAd.setAdListener(new AdListener() {
					@Override
					public void onAdClosed() {
						super.onAdClosed();
						loadInterstitialAd();

						// Order matters: panels are hidden before the capture and shown again after
						// it, and trimming runs on the captured result.
						hideAllPanels();
						CropImageHolder.blurResultBitmap = captureView(contentContainer);
						// trimTransparentEdges returns null when the capture has no visible pixel,
						// so blurResultBitmap can be null here.
						CropImageHolder.blurResultBitmap = trimTransparentEdges(CropImageHolder.blurResultBitmap);
						showAllPanels();

						startActivity(new Intent(DslrActivity.this,EditingActivity.class));

					}
				});
				interstitialAd.show();
			}
			else
			{
				// Same steps as the ad path, run at once.
				hideAllPanels();
				CropImageHolder.blurResultBitmap = captureView(contentContainer);
				CropImageHolder.blurResultBitmap = trimTransparentEdges(CropImageHolder.blurResultBitmap);
				showAllPanels();
				startActivity(new Intent(DslrActivity.this,EditingActivity.class));
			}
			break;
		case R.id.dslr_back:
			finish();
			break;

		// Shows the brush-size panel and hides the radius panel, then slides the list panel in on
		// a translucent black background.
		case R.id.blur_iiv_Brush:
			resetBlurTabs();
			blurBrushIcon.setColorFilter(getResources().getColor(R.color.custom_main));
			blurBrushText.setTextColor(getResources().getColor(R.color.custom_main));

			blurBrushSizePanel.setVisibility(View.VISIBLE);
			blurImagePanel.setVisibility(View.GONE);

			slideUp.setDuration(500);
			slideUp.setFillAfter(true);
			blurListPanel.setBackgroundColor(getResources().getColor(R.color.black_trans));
			blurListPanel.startAnimation(slideUp);
			break;
		case R.id.blur_iiv_Blur:

			// Same result as the brush tab but for the radius panel, run after the interstitial
			// closes when one is loaded.
			if (interstitialAd.isLoaded()) {
				interstitialAd.setAdListener(new AdListener() {
					@Override
					public void onAdClosed() {
						super.onAdClosed();
						loadInterstitialAd();

		resetBlurTabs();
		blurBlurIcon.setColorFilter(getResources().getColor(R.color.custom_main));
		blurBlurText.setTextColor(getResources().getColor(R.color.custom_main));

		blurBrushSizePanel.setVisibility(View.GONE);
		blurImagePanel.setVisibility(View.VISIBLE);

		slideUp.setDuration(500);
		slideUp.setFillAfter(true);
		blurListPanel.setBackgroundColor(getResources().getColor(R.color.black_trans));
		blurListPanel.startAnimation(slideUp);
					}
				});
				interstitialAd.show();
			}else{
				resetBlurTabs();
				blurBlurIcon.setColorFilter(getResources().getColor(R.color.custom_main));
				blurBlurText.setTextColor(getResources().getColor(R.color.custom_main));

				blurBrushSizePanel.setVisibility(View.GONE);
				blurImagePanel.setVisibility(View.VISIBLE);

				slideUp.setDuration(500);
				slideUp.setFillAfter(true);
				blurListPanel.setBackgroundColor(getResources().getColor(R.color.black_trans));
				blurListPanel.startAnimation(slideUp);
			}

			break;
		// Restores the blur editor's defaults: radius 15, brush progress 20 (size 50), and an
		// empty brush canvas. setProgress calls the listener only when the value changes, so the
		// explicit applyBlurRadius(15) also covers a bar that was already at 14.
		case R.id.blur_iiv_Reset:
			resetBlurTabs();
			blurResetIcon.setColorFilter(getResources().getColor(R.color.custom_main));
			blurResetText.setTextColor(getResources().getColor(R.color.custom_main));

			blurListPanel.setBackgroundColor(Color.TRANSPARENT);
			// INVISIBLE keeps the brush panel's space in the layout, while GONE removes the radius
			// panel.
			blurBrushSizePanel.setVisibility(View.INVISIBLE);
			blurImagePanel.setVisibility(View.GONE);

			applyBlurRadius(15);

			blurBrushSeekBar.setProgress(20);
			blurRadiusSeekBar.setProgress(14);
			blurCanvas.reset();
			break;
		// Pixelate counterpart of the blur brush tab.
		case R.id.pixelate_iiv_Brush:
			resetPixelateTabs();
			pixelateBrushIcon.setColorFilter(getResources().getColor(R.color.custom_main));
			pixelateBrushText.setTextColor(getResources().getColor(R.color.custom_main));

			pixelateBrushPanel.setVisibility(View.VISIBLE);
			pixelatePixelPanel.setVisibility(View.GONE);

			slideUp.setDuration(500);
			slideUp.setFillAfter(true);
			pixelateListPanel.setBackgroundColor(getResources().getColor(R.color.black_trans));
			pixelateListPanel.startAnimation(slideUp);
			break;

		// Pixelate counterpart of the blur radius tab, run after the interstitial closes when one
		// is loaded.
		case R.id.pixelate_iiv_Pixelate:

			if (interstitialAd.isLoaded()) {
				interstitialAd.setAdListener(new AdListener() {
					@Override
					public void onAdClosed() {
						super.onAdClosed();
						loadInterstitialAd();

		resetPixelateTabs();
		pixelatePixelateIcon.setColorFilter(getResources().getColor(R.color.custom_main));
		pixelatePixelateText.setTextColor(getResources().getColor(R.color.custom_main));

		pixelateBrushPanel.setVisibility(View.GONE);
		pixelatePixelPanel.setVisibility(View.VISIBLE);

		slideUp.setDuration(500);
		slideUp.setFillAfter(true);
		pixelateListPanel.setBackgroundColor(getResources().getColor(R.color.black_trans));
		pixelateListPanel.startAnimation(slideUp);
					}
				});
				interstitialAd.show();
			}else {

				resetPixelateTabs();
				pixelatePixelateIcon.setColorFilter(getResources().getColor(R.color.custom_main));
				pixelatePixelateText.setTextColor(getResources().getColor(R.color.custom_main));

				pixelateBrushPanel.setVisibility(View.GONE);
				pixelatePixelPanel.setVisibility(View.VISIBLE);

				slideUp.setDuration(500);
				slideUp.setFillAfter(true);
				pixelateListPanel.setBackgroundColor(getResources().getColor(R.color.black_trans));
				pixelateListPanel.startAnimation(slideUp);
			}

			break;
		case R.id.pixelate_iiv_Reset:
			resetPixelateTabs();
			pixelateResetIcon.setColorFilter(getResources().getColor(R.color.custom_main));
			pixelateResetText.setTextColor(getResources().getColor(R.color.custom_main));

			pixelateListPanel.setBackgroundColor(Color.TRANSPARENT);
			pixelateBrushPanel.setVisibility(View.INVISIBLE);
			pixelatePixelPanel.setVisibility(View.GONE);

			// Rebuilds the grid at 50 directly, since setProgress below calls the listener only if
			// the bar moves.
			setPixelateSize(50);
			pixelateOriginalImage.setImageBitmap(pixelatedBitmap);

			pixelateBrushSeekBar.setProgress(20);
			// Progress 70 is the bar's place for size 50.
			pixelateSizeSeekBar.setProgress(70);
			pixelateCanvas.reset();
			break;
		// Switches to the blur editor with no ad step.
		case R.id.lll_Blur:
			resetAllTabs();
			blurTabIcon.setColorFilter(getResources().getColor(R.color.custom_main));
			blurTabText.setTextColor(getResources().getColor(R.color.custom_main));
			hideTopViews();
			blurView.setVisibility(ImageView.VISIBLE);
			contentContainer.startAnimation(anim);
			break;
		// drawBlurOverlay reads previewBitmap, which is set only once a blur task has finished or
		// a tile has been chosen.
		case R.id.lll_Radial:

			if (interstitialAd.isLoaded()) {
				interstitialAd.setAdListener(new AdListener() {
					@Override
					public void onAdClosed() {
						super.onAdClosed();
						loadInterstitialAd();

			resetAllTabs();
			radialTabIcon.setColorFilter(getResources().getColor(R.color.custom_main));
			radialTabText.setTextColor(getResources().getColor(R.color.custom_main));
			hideTopViews();
			radialView.setVisibility(ImageView.VISIBLE);

			blurType="circle";
			drawBlurOverlay(radialSize, touchX, touchY);
			radialTypeIcon.setImageResource(R.drawable.blur_radial);

			contentContainer.startAnimation(anim);
					}
				});
				interstitialAd.show();
			}else {
				resetAllTabs();
				radialTabIcon.setColorFilter(getResources().getColor(R.color.custom_main));
				radialTabText.setTextColor(getResources().getColor(R.color.custom_main));
				hideTopViews();
				radialView.setVisibility(ImageView.VISIBLE);

				blurType = "circle";
				drawBlurOverlay(radialSize, touchX, touchY);
				radialTypeIcon.setImageResource(R.drawable.blur_radial);

				contentContainer.startAnimation(anim);
			}
			break;
		// Same as the Radial tab with the band shape and no ad step.
		case R.id.lll_Linear:
				resetAllTabs();
				linearTabIcon.setColorFilter(getResources().getColor(R.color.custom_main));
				linearTabText.setTextColor(getResources().getColor(R.color.custom_main));
				hideTopViews();
				radialView.setVisibility(ImageView.VISIBLE);

				blurType="linear";
				drawBlurOverlay(radialSize, touchX, touchY);
				radialTypeIcon.setImageResource(R.drawable.blur_linear);

				contentContainer.startAnimation(anim);
			break;
		case R.id.lll_Pixelate:
			if (interstitialAd.isLoaded()) {
				interstitialAd.setAdListener(new AdListener() {
					@Override
					public void onAdClosed() {
						super.onAdClosed();
						loadInterstitialAd();

			resetAllTabs();
			pixelateTabIcon.setColorFilter(getResources().getColor(R.color.custom_main));
			pixelateTabText.setTextColor(getResources().getColor(R.color.custom_main));
			hideTopViews();
			pixelateView.setVisibility(ImageView.VISIBLE);
			contentContainer.startAnimation(anim);
					}
				});
				interstitialAd.show();
			}else{
				resetAllTabs();
				pixelateTabIcon.setColorFilter(getResources().getColor(R.color.custom_main));
				pixelateTabText.setTextColor(getResources().getColor(R.color.custom_main));
				hideTopViews();
				pixelateView.setVisibility(ImageView.VISIBLE);
				contentContainer.startAnimation(anim);
			}
			break;
		// Each tile records its choice in preferences, where onTouch and the tasks read it. It
		// then shows the stored result for that filter without recomputing it. Choosing line also
		// makes later touches recompute the radial blur around the new centre.
		case R.id.imag_blur_line:
			if (interstitialAd.isLoaded()) {
				interstitialAd.setAdListener(new AdListener() {
					@Override
					public void onAdClosed() {
						super.onAdClosed();
						loadInterstitialAd();

						highlightSelectedBackground(R.id.imag_blur_line);
						prefsEditor.putString("simple", "no");
						prefsEditor.putString("line", "yes");
						prefsEditor.putString("glass", "no");
						prefsEditor.putString("box", "no");
						prefsEditor.putString("pixl", "no");
						prefsEditor.commit();
						showBitmap(lineBlurBitmap);


					}
				});
				interstitialAd.show();
			} else {
				highlightSelectedBackground(R.id.imag_blur_line);
				prefsEditor.putString("simple", "no");
				prefsEditor.putString("line", "yes");
				prefsEditor.putString("glass", "no");
				prefsEditor.putString("box", "no");
				prefsEditor.putString("pixl", "no");
				prefsEditor.commit();
				showBitmap(lineBlurBitmap);
			}
			break;
					case R.id.imag_blur_simple:
			if (interstitialAd.isLoaded()) {
				interstitialAd.setAdListener(new AdListener() {
					@Override
					public void onAdClosed() {
						super.onAdClosed();
						loadInterstitialAd();

						highlightSelectedBackground(R.id.imag_blur_simple);
						prefsEditor.putString("simple", "yes");
						prefsEditor.putString("line", "no");
						prefsEditor.putString("glass", "no");
						prefsEditor.putString("box", "no");
						prefsEditor.putString("pixl", "no");
						prefsEditor.commit();

						showBitmap(simpleBlurBitmap);


					}
				});
				interstitialAd.show();
			} else {
				highlightSelectedBackground(R.id.imag_blur_simple);
				prefsEditor.putString("simple", "yes");
				prefsEditor.putString("line", "no");
				prefsEditor.putString("glass", "no");
				prefsEditor.putString("box", "no");
				prefsEditor.putString("pixl", "no");
				prefsEditor.commit();

				showBitmap(simpleBlurBitmap);
			}
		break;

		case R.id.imag_blur_glassrine:
			if (interstitialAd.isLoaded()) {
				interstitialAd.setAdListener(new AdListener() {
					@Override
					public void onAdClosed() {
						super.onAdClosed();
						loadInterstitialAd();

						highlightSelectedBackground(R.id.imag_blur_glassrine);
						prefsEditor.putString("simple", "no");
						prefsEditor.putString("line", "no");
						prefsEditor.putString("glass", "yes");
						prefsEditor.putString("box", "no");
						prefsEditor.putString("pixl", "no");
						prefsEditor.commit();

						showBitmap(glassBlurBitmap);


					}
				});
				interstitialAd.show();
			} else {
				highlightSelectedBackground(R.id.imag_blur_glassrine);
				prefsEditor.putString("simple", "no");
				prefsEditor.putString("line", "no");
				prefsEditor.putString("glass", "yes");
				prefsEditor.putString("box", "no");
				prefsEditor.putString("pixl", "no");
				prefsEditor.commit();

				showBitmap(glassBlurBitmap);
			}
								break;
		case R.id.imag_blur_box:
			if (interstitialAd.isLoaded()) {
				interstitialAd.setAdListener(new AdListener() {
					@Override
					public void onAdClosed() {
						super.onAdClosed();
						loadInterstitialAd();

						highlightSelectedBackground(R.id.imag_blur_box);
						prefsEditor.putString("simple", "no");
						prefsEditor.putString("line", "no");
						prefsEditor.putString("glass", "no");
						prefsEditor.putString("box", "yes");
						prefsEditor.putString("pixl", "no");
						prefsEditor.commit();
						showBitmap(boxBlurBitmap);


					}
				});
				interstitialAd.show();
			} else {
				highlightSelectedBackground(R.id.imag_blur_box);
				prefsEditor.putString("simple", "no");
				prefsEditor.putString("line", "no");
				prefsEditor.putString("glass", "no");
				prefsEditor.putString("box", "yes");
				prefsEditor.putString("pixl", "no");
				prefsEditor.commit();
				showBitmap(boxBlurBitmap);
			}
			break;
		case R.id.imag_blur_pixl:
			if (interstitialAd.isLoaded()) {
				interstitialAd.setAdListener(new AdListener() {
					@Override
					public void onAdClosed() {
						super.onAdClosed();
						loadInterstitialAd();

						highlightSelectedBackground(R.id.imag_blur_pixl);
						prefsEditor.putString("simple", "no");
						prefsEditor.putString("line", "no");
						prefsEditor.putString("glass", "no");
						prefsEditor.putString("box", "no");
						prefsEditor.putString("pixl", "yes");
						prefsEditor.commit();
						showBitmap(pixelBlurBitmap);


					}
				});
				interstitialAd.show();
			} else {
				highlightSelectedBackground(R.id.imag_blur_pixl);
				prefsEditor.putString("simple", "no");
				prefsEditor.putString("line", "no");
				prefsEditor.putString("glass", "no");
				prefsEditor.putString("box", "no");
				prefsEditor.putString("pixl", "yes");
				prefsEditor.commit();
				showBitmap(pixelBlurBitmap);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Hides every control, then makes both guide paints transparent and redraws the overlay. This
	 * keeps the guides out of a capture that follows. showAllPanels undoes it once the
	 * capture is taken.
	 */
	private void hideAllPanels()
	{
		blurCompareButton.setVisibility(View.GONE);
		blurListPanel.setVisibility(View.GONE);
		blurListPanel.setBackgroundColor(Color.TRANSPARENT);
		blurBrushSizePanel.setVisibility(View.GONE);
		blurImagePanel.setVisibility(View.GONE);
		blurFooter.setVisibility(View.GONE);

		pixelateCompareButton.setVisibility(View.GONE);
		pixelateListPanel.setVisibility(View.GONE);
		pixelateListPanel.setBackgroundColor(Color.TRANSPARENT);
		pixelateBrushPanel.setVisibility(View.GONE);
		pixelatePixelPanel.setVisibility(View.GONE);
		pixelateFooter.setVisibility(View.GONE);

		radialCompareButton.setVisibility(View.GONE);
		radialSeekPanel.setVisibility(View.GONE);
		radialFooter.setVisibility(View.GONE);

		solidPaint.setColor(Color.TRANSPARENT);
		dashedPaint.setColor(Color.TRANSPARENT);
		drawBlurOverlay(radialSize, touchX, touchY);
	}

	/**
	 * Brings back what hideAllPanels hid, so the screen is whole when the user comes back: compare
	 * buttons, footers, the radial bars and the white guides. The list panels return to their
	 * starting state; a tab tap opens them again.
	 */
	private void showAllPanels()
	{
		blurCompareButton.setVisibility(View.VISIBLE);
		blurListPanel.setVisibility(View.INVISIBLE);
		blurFooter.setVisibility(View.VISIBLE);

		pixelateCompareButton.setVisibility(View.VISIBLE);
		pixelateListPanel.setVisibility(View.INVISIBLE);
		pixelateFooter.setVisibility(View.VISIBLE);

		radialCompareButton.setVisibility(View.VISIBLE);
		radialSeekPanel.setVisibility(View.VISIBLE);
		radialFooter.setVisibility(View.VISIBLE);

		solidPaint.setColor(Color.WHITE);
		dashedPaint.setColor(Color.WHITE);
		drawBlurOverlay(radialSize, touchX, touchY);
	}
	/**
	 * Draws the view into a new ARGB_8888 bitmap of its current size; the view must be laid out,
	 * because Bitmap.createBitmap rejects a width or height of 0.
	 */
	private Bitmap captureView(View view) {
		Bitmap out = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		view.draw(canvas);
		return out;
	}

	// Crops the bitmap to the bounds of its non-transparent pixels; null if it has none.
	Bitmap trimTransparentEdges(Bitmap mbitmap) {
		int imgHeight = mbitmap.getHeight();
		int imgWidth = mbitmap.getWidth();
		// Starting bounds are set past the image (smallX = width, largeX = -1), so an image with
		// no visible pixel ends with largeX < smallX.
		int smallX = imgWidth;
		int largeX = -1;
		int smallY = imgHeight;
		int largeY = -1;
		int i, j;

		// Four scans find the first visible column from the left, the first row from the top, and
		// the last column and row from the right and bottom. Each scan stops at its first hit, but
		// a mostly transparent image can cost up to four full passes of getPixel.
		firstX:
				for (i = 0; i < imgWidth; i++) {
					for (j = 0; j < imgHeight; j++) {
						// Shifting right by 24 and masking with 0xFF isolates the alpha byte of
						// the ARGB int, so any pixel that is not fully transparent counts.
						if (((mbitmap.getPixel(i, j) >> 24) & 0xFF) > 0) {
							smallX = i;
							break firstX;
						}
					}
				}

		firstY:
				for (j = 0; j < imgHeight; j++) {
					for (i = 0; i < imgWidth; i++) {
						if (((mbitmap.getPixel(i, j) >> 24) & 0xFF) > 0) {
							smallY = j;
							break firstY;
						}
					}
				}

		lastX:
				for (i = imgWidth - 1; i >= 0; i--) {
					for (j = imgHeight - 1; j >= 0; j--) {
						if (((mbitmap.getPixel(i, j) >> 24) & 0xFF) > 0) {
							largeX = i;
							break lastX;
						}
					}
				}

		lastY:
				for (j = imgHeight - 1; j >= 0; j--) {
					for (i = imgWidth - 1; i >= 0; i--) {
						if (((mbitmap.getPixel(i, j) >> 24) & 0xFF) > 0) {
							largeY = j;
							break lastY;
						}
					}
				}

		// Also true when only one bound was missed, which cannot happen once any pixel is visible.
		if (largeX < smallX || largeY < smallY)
			return null;

		// Bounds are inclusive, hence + 1. For example, visible columns 10 to 89 and rows 5 to 74
		// give a crop at (10, 5) of 80 x 70.
		Bitmap resultBitmap = Bitmap.createBitmap(mbitmap, smallX, smallY, largeX - smallX + 1, largeY - smallY + 1);

		return resultBitmap;
	}

	/**
	 * Gives the tile whose id matches the rect_shape background and clears the others; resource 0
	 * removes a background.
	 */
	public void highlightSelectedBackground(int id) {
		for (int i = 0; i < blurTabViews.length; i++) {
			if (blurTabViews[i].getId() == id) {
				blurTabViews[i].setBackgroundResource(R.drawable.rect_shape);
			} else {
				blurTabViews[i].setBackgroundResource(0);
			}
		}
	}
	/**
	 * Scales the given filter result to scaledBitmap's size without filtering and makes it the
	 * preview. The overlay is then redrawn, which replaces the image set just before with the cut
	 * version. Both bitmap and scaledBitmap must be non-null here.
	 */
	private void showBitmap(Bitmap bitmap) {

		previewBitmap=bitmap;
		unscaledPreviewBitmap = bitmap;

		lastBitmap = bitmap;
		previewBitmap =Bitmap.createScaledBitmap(bitmap,scaledBitmap.getWidth(),scaledBitmap.getHeight(),false);
		overlayImage.setImageBitmap(previewBitmap);
		drawBlurOverlay(radialSize, touchX, touchY);

	}

	/**
	 * Returns all three pixelate footer tabs to text_color; callers then tint the chosen one.
	 */
	private void resetPixelateTabs() {
		pixelateBrushIcon.setColorFilter(getResources().getColor(R.color.text_color));
		pixelatePixelateIcon.setColorFilter(getResources().getColor(R.color.text_color));
		pixelateResetIcon.setColorFilter(getResources().getColor(R.color.text_color));

		pixelateBrushText.setTextColor(getResources().getColor(R.color.text_color));
		pixelatePixelateText.setTextColor(getResources().getColor(R.color.text_color));
		pixelateResetText.setTextColor(getResources().getColor(R.color.text_color));
	}

	/**
	 * Returns all three blur footer tabs to text_color before the chosen one is tinted.
	 */
	private void resetBlurTabs() {
		blurBrushIcon.setColorFilter(getResources().getColor(R.color.text_color));
		blurBlurIcon.setColorFilter(getResources().getColor(R.color.text_color));
		blurResetIcon.setColorFilter(getResources().getColor(R.color.text_color));

		blurBrushText.setTextColor(getResources().getColor(R.color.text_color));
		blurBlurText.setTextColor(getResources().getColor(R.color.text_color));
		blurResetText.setTextColor(getResources().getColor(R.color.text_color));
	}

	/**
	 * Callers make exactly one editor visible again right after this.
	 */
	private void hideTopViews() {
		blurView.setVisibility(ImageView.GONE);
		radialView.setVisibility(ImageView.GONE);
		pixelateView.setVisibility(ImageView.GONE);
	}

	/**
	 * Returns the four top tabs to text_color; each tab click re-tints its own.
	 */
	private void resetAllTabs() {
		blurTabIcon.setColorFilter(getResources().getColor(R.color.text_color));
		radialTabIcon.setColorFilter(getResources().getColor(R.color.text_color));
		linearTabIcon.setColorFilter(getResources().getColor(R.color.text_color));
		pixelateTabIcon.setColorFilter(getResources().getColor(R.color.text_color));

		blurTabText.setTextColor(getResources().getColor(R.color.text_color));
		radialTabText.setTextColor(getResources().getColor(R.color.text_color));
		linearTabText.setTextColor(getResources().getColor(R.color.text_color));
		pixelateTabText.setTextColor(getResources().getColor(R.color.text_color));
	}

	/**
	 * Shared by the overlay transparency bar and the size bar; the size bar is registered only in
	 * the first onPostExecute.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
								  boolean fromUser) {
		switch (seekBar.getId()) {

			case R.id.radial_overlay_transparency:
				overlayAlpha = overlayBaseAlpha + progress;
				overlayImage.setAlpha(overlayAlpha);
				Log.e("overlay_transparency",""+radialSize);
				break;
			case R.id.radial_seekbar:
				// radialSize runs from 0 up to the max set on first load, half the preview height.
				radialSize = progress;
				drawBlurOverlay(radialSize, touchX, touchY);
				break;
			default:
				break;

		}
	}

	/**
	 * Builds a new ARGB bitmap the size of previewBitmap. It first fills the circle or band with a
	 * feathered mask, then draws the filtered preview over it in SRC_OUT mode. That keeps the
	 * preview only where the shape is transparent, so the focus area turns see-through with a soft
	 * edge while the filtered image remains outside it. The guides are drawn last, and the result
	 * goes into overlayImage. The return value is previewBitmap, not the new bitmap, and no caller
	 * uses it.
	 */
	private Bitmap drawBlurOverlay(int size, float touchX, float touchY) {
		radialSize=size;
		// Band half-height. For example, radialSize 250 gives 125 + 30 = 155, a 310 px band
		// centred on touchY.
		int bandHalfHeight=radialSize/2 + 30;
		// Feather width is a tenth of the screen width, for example 108 px on a 1080 px screen.
		blurRadiusPx = screenWidth/10;

		Bitmap output = Bitmap.createBitmap(previewBitmap.getWidth(),
				previewBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		// Paint objects
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL);

		//Paint overlay first (the one which will appear outside the cut)
		paint.setMaskFilter(new BlurMaskFilter(blurRadiusPx, BlurMaskFilter.Blur.NORMAL));
		paint.setAntiAlias(true);

		// Draw path on this canvas
		Path mPath=new Path();

		if(blurType.equals("linear")){
			mPath.addRect(0, touchY - bandHalfHeight, screenWidthPixels, touchY + bandHalfHeight, Path.Direction.CW);
		}else{
			mPath.addCircle(touchX, touchY, radialSize, Path.Direction.CW);
		}
		canvas.drawPath(mPath, paint);

		//Paint the main bitmap and keep the part outside the cut
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
		paint.setMaskFilter(null);
		canvas.drawBitmap(previewBitmap, 0, 0, paint);

		if(blurType.equals("linear")){
			canvas.drawLine(0,touchY-bandHalfHeight+15, screenWidthPixels, touchY-bandHalfHeight+15, solidPaint);
			canvas.drawLine(0,touchY+bandHalfHeight-15, screenWidthPixels, touchY+bandHalfHeight-15, solidPaint);
			canvas.drawLine(0, touchY-bandHalfHeight-30, screenWidthPixels, touchY-bandHalfHeight-30, dashedPaint);
			canvas.drawLine(0,touchY+bandHalfHeight+30, screenWidthPixels, touchY+bandHalfHeight+30, dashedPaint);
		}else{
			canvas.drawCircle(touchX, touchY, radialSize-30, solidPaint);
			canvas.drawCircle(touchX, touchY, radialSize+30, dashedPaint);
		}
		overlayImage.setImageBitmap(output);

		return previewBitmap;
	}

	/**
	 * Fits the bitmap to the screen while keeping its aspect ratio. Landscape and square images
	 * take the screen width, for example 2000 x 1000 on a 1080 px screen gives 1080 x 540.
	 * Portrait images take the screen height and fall back to width if too wide. For example, 1000
	 * x 2000 on 1080 x 1920 gives 960 x 1920, and the casts to int truncate. The copy is drawn
	 * through a scale matrix with bitmap filtering.
	 */
	private Bitmap scaleToScreen(Bitmap sourceBitmap) {

		float ratio1 = 0, ratio2 = 0;
		Bitmap scaledBitmap;
		float originalwidth = sourceBitmap.getWidth();
		float originalheight = sourceBitmap.getHeight();
		ratio1 = originalwidth / originalheight;
		ratio2 = originalheight / originalwidth;
		Log.e("Original Width  " + originalwidth, "Original Height "
				+ originalheight);
		Log.e("Original Screen Width  " + screenWidth, "Original Screen Height " + screenHeight);
		Log.e(" Original ratio1  " + ratio1, " Originalratio2" + ratio2);
		float newWidth;
		float newHeight;
		if (originalwidth > originalheight) {
			newWidth = screenWidth;
			newHeight = newWidth * ratio2;
			Log.e("ratio1  " + ratio1, "ratio2 " + ratio2);
		} else if (originalheight > originalwidth) {

			newHeight = screenHeight;
			newWidth = newHeight * ratio1;
			if (newWidth > screenWidth) {
				newWidth = screenWidth;
				newHeight = newWidth * ratio2;
			}
			Log.e("ratio1  " + ratio1, "ratio2 " + ratio2);
		}

		else {
			newWidth = screenWidth;
			newHeight = newWidth * ratio2;
			Log.e("ratio1  " + ratio1, "ratio2 " + ratio2);
		}

		scaledBitmap = Bitmap.createBitmap(((int) newWidth),
				((int) newHeight), Bitmap.Config.ARGB_8888);

		float scaleX = newWidth / sourceBitmap.getWidth();
		float scaleY = newHeight / sourceBitmap.getHeight();
		Matrix m = new Matrix();
		m.setScale(scaleX, scaleY, 0, 0);
		Canvas canvas = new Canvas(scaledBitmap);
		canvas.setMatrix(m);
		canvas.drawBitmap(sourceBitmap, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
		// The local variable hides the static field, so the class name is needed to store the
		// result where showBitmap and the tasks read it.
		DslrActivity.scaledBitmap = scaledBitmap;
		return DslrActivity.scaledBitmap;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}


	/**
	 * Moves the focus centre to the touch point and redraws. Returning true for every event keeps
	 * ACTION_MOVE events coming, so dragging moves the focus continuously. Only the line filter
	 * depends on the centre, so only it recomputes its bitmap.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		touchX = event.getX();
		touchY = event.getY();

		// A missing key yields the default text, which never equals "yes".
		String msimple = prefs.getString("simple", "No name defined");
		String mline = prefs.getString("line", "No name defined");

		String mglass = prefs.getString("glass", "No name defined");
		String mbox = prefs.getString("box", "No name defined");

		if (msimple.equals("yes")) {
			drawBlurOverlay(radialSize, touchX, touchY);

		} else if (mline.equals("yes")) {

			// While a task is running, touches still update touchX and touchY but start nothing;
			// the running task's onPostExecute redraws at the latest centre.
			if (taskReady) {
				new BlurLoadTask().execute();
				taskReady = false;
			}

		} else if (mglass.equals("yes")) {
			drawBlurOverlay(radialSize, touchX, touchY);

		} else if (mbox.equals("yes")) {
			drawBlurOverlay(radialSize, touchX, touchY);

		} else {

			drawBlurOverlay(radialSize, touchX, touchY);
		}

		touched=true;
		if(touched){

		}

		return true;
	}




	/**
	 * Background filter run that shows a progress dialog. It is used for the first run from
	 * initRadialLayout, when every filter is computed.
	 */
	class ProgressBlurTask extends AsyncTask {
		ProgressDialog progressDialog;
		Bitmap result;

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(DslrActivity.this);
			progressDialog.setMessage(getResources().getString(R.string.plzwait));
			Log.e("22", "22");
			progressDialog.show();
		}

		/**
		 * Runs off the UI thread but reads and writes the activity's bitmap fields and
		 * needsFilters, which the UI thread also uses. The chosen filter is always recomputed, and
		 * the other four are computed only on the first run.
		 */
		@Override
		protected Bitmap doInBackground(Object... params) {
			prefs.getString("simple", "No name defined");
			String mline = prefs.getString("line", "No name defined");
			String mglass = prefs.getString("glass", "No name defined");

			String mbox = prefs.getString("box", "No name defined");
			String mpixel = prefs.getString("pixl", "No name defined");

			if (mpixel.equals("yes")) {
				pixelBlurBitmap = buildPixelFilter();
				result = pixelBlurBitmap;
				if (needsFilters) {
					simpleBlurBitmap = BlurHelper.blur(originalBitmap, 1, 60);
					lineBlurBitmap = RadialBlurHelper.radialBlur(originalBitmap, touchX, touchY, .02f);
					glassBlurBitmap = buildFilterOne();
					boxBlurBitmap = buildFilterTwo();

					// Blur filter not needed anymore
					needsFilters = false;
				}
			} else if (mline.equals("yes")) {
				// The line blur centres on the last touch, or on the image centre when either
				// coordinate is still 0.
				if (touchX != 0 && touchY != 0) {
					lineBlurBitmap = RadialBlurHelper.radialBlur(originalBitmap, touchX, touchY, .02f);
				} else {
					lineBlurBitmap = RadialBlurHelper.radialBlur(originalBitmap, originalBitmap.getWidth() / 2, originalBitmap.getHeight() / 2, .02f);
				}

				result = lineBlurBitmap;
				if (needsFilters) {
					// Pre calculate all the needed filter just the first time
					simpleBlurBitmap = BlurHelper.blur(originalBitmap, 1, 60);
					glassBlurBitmap = buildFilterOne();
					boxBlurBitmap = buildFilterTwo();
					pixelBlurBitmap = buildPixelFilter();

					// Blur filter not needed anymore
					needsFilters = false;
				}
			} else if (mglass.equals("yes")) {

				glassBlurBitmap = buildFilterOne();
				result = glassBlurBitmap;
				if (needsFilters) {
					// Pre calculate all the needed filter just the first time
					simpleBlurBitmap = BlurHelper.blur(originalBitmap, 1, 60);
					lineBlurBitmap = RadialBlurHelper.radialBlur(originalBitmap, touchX, touchY, .02f);
					boxBlurBitmap = buildFilterTwo();
					pixelBlurBitmap = buildPixelFilter();

					// Blur filter not needed anymore
					needsFilters = false;
				}
			} else if (mbox.equals("yes")) {

				boxBlurBitmap = buildFilterTwo();
				result = boxBlurBitmap;
				if (needsFilters) {
					// Pre calculate all the needed filter just the first time
					simpleBlurBitmap = BlurHelper.blur(originalBitmap, 1, 60);
					lineBlurBitmap = RadialBlurHelper.radialBlur(originalBitmap, touchX, touchY, .02f);
					glassBlurBitmap = buildFilterOne();
					pixelBlurBitmap = buildPixelFilter();

					// Blur filter not needed anymore
					needsFilters = false;
				}
			} else {
				simpleBlurBitmap = BlurHelper.blur(originalBitmap, 1, 60);
				result = simpleBlurBitmap;
				if (needsFilters) {
					// Pre calculate all the needed filter just the first time
					lineBlurBitmap = RadialBlurHelper.radialBlur(originalBitmap, touchX, touchY, .02f);
					glassBlurBitmap = buildFilterOne();
					boxBlurBitmap = buildFilterTwo();
					pixelBlurBitmap = buildPixelFilter();

					// Blur filter not needed anymore
					needsFilters = false;
				}
			}
			return result;
		}

		@Override
		protected void onPostExecute(Object result) {
			progressDialog.dismiss();
			Bitmap resultPreview = (Bitmap) result;
			previewBitmap = resultPreview;
			unscaledPreviewBitmap = resultPreview;
			lastBitmap = resultPreview;

			previewBitmap = Bitmap.createScaledBitmap(resultPreview,
					scaledBitmap.getWidth(), scaledBitmap.getHeight(), false);
			overlayImage.setImageBitmap(previewBitmap);

			if (firstLoad) {
				radialImage.setImageBitmap(scaledBitmap);

				// Both values are half the preview height, so the max radius is height / 2 and the
				// start is a quarter. For example, a 540 px preview gives max 270 and radius 135.
				float number1 = previewBitmap.getHeight() / 2;
				float number2 = previewBitmap.getHeight() / 2;
				float maxRadius = number1 > number2 ? number1 : number2;

				radialSeekBar.setMax((int) maxRadius);

				radialSize = (int) (maxRadius / 2);

				radialSeekBar.setProgress(radialSize);
				// The listener is attached after setProgress, so the initial value does not go
				// through onProgressChanged; the overlay is drawn explicitly below.
				radialSeekBar.setOnSeekBarChangeListener(DslrActivity.this);
				touchX = previewBitmap.getWidth() / 2;
				touchY = previewBitmap.getHeight() / 2;
				drawBlurOverlay(radialSize, touchX, touchY);

				// Thumbnails are set only on first load; later runs that recompute one filter
				// leave them as they are.
				thumbnailSimple.setImageBitmap(simpleBlurBitmap);
				thumbnailLine.setImageBitmap(lineBlurBitmap);
				thumbnailGlass.setImageBitmap(glassBlurBitmap);
				thumbnailBox.setImageBitmap(boxBlurBitmap);
				thumbnailPixel.setImageBitmap(pixelBlurBitmap);

				radialFooter.setVisibility(View.VISIBLE);
				firstLoad = false;
			} else {
				drawBlurOverlay(radialSize, touchX, touchY);
			}

			// The only place taskReady is set back, so onTouch can start another BlurLoadTask
			// after this.
			taskReady = true;
		}


		}
	/**
	 * Same filter logic as ProgressBlurTask but with no dialog. onTouch starts it while the line
	 * filter is chosen, so dragging does not keep popping a dialog.
	 */
	class BlurLoadTask extends AsyncTask {
		Bitmap result;

		@Override
		protected Bitmap doInBackground(Object... params) {
			prefs.getString("simple", "No name defined");
			String mline = prefs.getString("line", "No name defined");
			String mglass = prefs.getString("glass", "No name defined");

			String mbox = prefs.getString("box", "No name defined");
			String mpixel = prefs.getString("pixl", "No name defined");

			if (mpixel.equals("yes")) {
				pixelBlurBitmap = buildPixelFilter();
				result = pixelBlurBitmap;
				if (needsFilters) {
					simpleBlurBitmap = BlurHelper.blur(originalBitmap, 1, 60);
					lineBlurBitmap = RadialBlurHelper.radialBlur(originalBitmap, touchX, touchY, .02f);
					glassBlurBitmap = buildFilterOne();
					boxBlurBitmap = buildFilterTwo();

					// Blur filter not needed anymore
					needsFilters = false;
				}
			} else if (mline.equals("yes")) {
				if (touchX != 0 && touchY != 0) {
					lineBlurBitmap = RadialBlurHelper.radialBlur(originalBitmap, touchX, touchY, .02f);
				} else {
					lineBlurBitmap = RadialBlurHelper.radialBlur(originalBitmap, originalBitmap.getWidth() / 2, originalBitmap.getHeight() / 2, .02f);
				}

				result = lineBlurBitmap;
				if (needsFilters) {
					// Pre calculate all the needed filter just the first time
					simpleBlurBitmap = BlurHelper.blur(originalBitmap, 1, 60);
					glassBlurBitmap = buildFilterOne();
					boxBlurBitmap = buildFilterTwo();
					pixelBlurBitmap = buildPixelFilter();

					// Blur filter not needed anymore
					needsFilters = false;
				}
			} else if (mglass.equals("yes")) {

				glassBlurBitmap = buildFilterOne();
				result = glassBlurBitmap;
				if (needsFilters) {
					// Pre calculate all the needed filter just the first time
					simpleBlurBitmap = BlurHelper.blur(originalBitmap, 1, 60);
					lineBlurBitmap = RadialBlurHelper.radialBlur(originalBitmap, touchX, touchY, .02f);
					boxBlurBitmap = buildFilterTwo();
					pixelBlurBitmap = buildPixelFilter();

					// Blur filter not needed anymore
					needsFilters = false;
				}
			} else if (mbox.equals("yes")) {

				boxBlurBitmap = buildFilterTwo();
				result = boxBlurBitmap;
				if (needsFilters) {
					// Pre calculate all the needed filter just the first time
					simpleBlurBitmap = BlurHelper.blur(originalBitmap, 1, 60);
					lineBlurBitmap = RadialBlurHelper.radialBlur(originalBitmap, touchX, touchY, .02f);
					glassBlurBitmap = buildFilterOne();
					pixelBlurBitmap = buildPixelFilter();

					// Blur filter not needed anymore
					needsFilters = false;
				}
			} else {
				simpleBlurBitmap = BlurHelper.blur(originalBitmap, 1, 60);
				result = simpleBlurBitmap;
				if (needsFilters) {
					// Pre calculate all the needed filter just the first time
					lineBlurBitmap = RadialBlurHelper.radialBlur(originalBitmap, touchX, touchY, .02f);
					glassBlurBitmap = buildFilterOne();
					boxBlurBitmap = buildFilterTwo();
					pixelBlurBitmap = buildPixelFilter();

					// Blur filter not needed anymore
					needsFilters = false;
				}
			}
			return result;
		}

		@Override
		protected void onPostExecute(Object result) {
			Bitmap resultPreview = (Bitmap) result;
			previewBitmap = resultPreview;
			unscaledPreviewBitmap = resultPreview;
			lastBitmap = resultPreview;

			previewBitmap = Bitmap.createScaledBitmap(resultPreview,
					scaledBitmap.getWidth(), scaledBitmap.getHeight(), false);
			overlayImage.setImageBitmap(previewBitmap);

			if (firstLoad) {
				radialImage.setImageBitmap(scaledBitmap);

				float number1 = previewBitmap.getHeight() / 2;
				float number2 = previewBitmap.getHeight() / 2;
				float maxRadius = number1 > number2 ? number1 : number2;

				radialSeekBar.setMax((int) maxRadius);

				radialSize = (int) (maxRadius / 2);

				radialSeekBar.setProgress(radialSize);
				radialSeekBar.setOnSeekBarChangeListener(DslrActivity.this);
				touchX = previewBitmap.getWidth() / 2;
				touchY = previewBitmap.getHeight() / 2;
				drawBlurOverlay(radialSize, touchX, touchY);

				thumbnailSimple.setImageBitmap(simpleBlurBitmap);
				thumbnailLine.setImageBitmap(lineBlurBitmap);
				thumbnailGlass.setImageBitmap(glassBlurBitmap);
				thumbnailBox.setImageBitmap(boxBlurBitmap);
				thumbnailPixel.setImageBitmap(pixelBlurBitmap);

				radialFooter.setVisibility(View.VISIBLE);
				firstLoad = false;
			} else {
				drawBlurOverlay(radialSize, touchX, touchY);
			}

			taskReady = true;
		}

		/**
		 * Intentionally empty: no dialog for touch-driven runs.
		 */
		@Override
		protected void onPreExecute() {

		}

	}

	/**
	 * Sets up a FilterProcessor holding one FilterOne and builds a FilterConfig with strength 100
	 * for it, without keeping the built object. It calls release and then apply on originalBitmap,
	 * returning apply's bitmap.
	 */
	private Bitmap buildFilterOne() {
		FilterProcessor filterProcessor=new FilterProcessor(this);
		FilterOne filter=new FilterOne();
		filterProcessor.addFilter(filter);

		new FilterConfig
				.Builder(filter)
				.setStrength(100); // set filter strength
		filterProcessor.release();
		// apply filter to an image and return the resulting bitmap.
		return filterProcessor.apply(originalBitmap);
	}

	/**
	 * Same sequence as buildFilterOne with FilterTwo at strength 100.
	 */
	private Bitmap buildFilterTwo() {
		FilterProcessor filterProcessor=new FilterProcessor(this);
		FilterTwo filter=new FilterTwo();
		filterProcessor.addFilter(filter);

		new FilterConfig
				.Builder(filter)
				.setStrength(100); // set filter strength
		filterProcessor.release();

		return filterProcessor.apply(originalBitmap);
	}

	/**
	 * Same sequence with PixelFilter at strength 10.
	 */
	private Bitmap buildPixelFilter() {

		FilterProcessor filterProcessor=new FilterProcessor(this);
		PixelFilter filter=new PixelFilter();
		filterProcessor.addFilter(filter);
		new FilterConfig
				.Builder(filter)
				.setStrength(10); // set filter strength
		filterProcessor.release();
		return filterProcessor.apply(originalBitmap);}

	/**
	 * Creates a new InterstitialAd on each call and starts loading it. It is called from onCreate
	 * and again after every ad close, since a shown interstitial is not reused.
	 */
	private void loadInterstitialAd(){

		interstitialAd = new InterstitialAd(activity);
		interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));

		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
				.addTestDevice(AdHelper.getTestDeviceId(this))
				.build();
		interstitialAd.loadAd(adRequest);


	}
	AdView adView;
	/**
	 * Loads the banner only when AdHelper reports a network; otherwise the banner is hidden.
	 */
	private void loadBannerAd(){
		adView = (AdView)findViewById(R.id.mAdView);
		boolean isShowAds = AdHelper.isNetworkAvailable(getApplicationContext());
		if (isShowAds) {
			AdRequest adRequest = new AdRequest.Builder()
					.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
					.addTestDevice(AdHelper.getTestDeviceId(this))
					.build();

			adView.loadAd(adRequest);
		} else {
			adView.setVisibility(View.GONE);
		}

	}
	/**
	 * Forwards the lifecycle to the banner so it pauses with the activity.
	 */
	@Override
	public void onPause() {
		if (adView != null) {
			adView.pause();
		}

		super.onPause();
	}

	/**
	 * Resumes the banner after the activity itself has resumed.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}

	}

	/**
	 * Destroys the banner before the activity is torn down.
	 */
	@Override
	public void onDestroy() {

		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}
}

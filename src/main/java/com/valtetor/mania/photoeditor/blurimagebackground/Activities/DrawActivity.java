/*
 * Lets the user paint over the image left in EditingActivity.currentBitmap, either with a stamped
 * "magic" brush built from four rotated bitmap pieces or with a free-hand PaintView pen, and then
 * writes a flattened capture of the whole drawing frame back to EditingActivity.currentBitmap.
 * onCreate builds the layout and footer, whose init methods wire the magic list and the four pen
 * sub-lists (style, color, size, eraser) to adapters and click listeners. Every list tap, and the
 * Next button, first shows an interstitial ad when one is loaded and applies its action in
 * onAdClosed, reloading a new ad each time; otherwise the action runs at once. Brush bitmaps, the
 * rotation matrix, the selected brush and the snapshot live in static fields, next to static
 * counters in MagicBrushView that each brush selection resets, so state carries from one selection
 * to the next.
 */
package com.valtetor.mania.photoeditor.blurimagebackground.Activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.valtetor.mania.photoeditor.blurimagebackground.R;
import com.valtetor.mania.photoeditor.blurimagebackground.Views.HorizontalListView;

import java.util.ArrayList;
import java.util.Random;

import unnamed.AdHelper;
import unnamed.BrushColorAdapter;
import unnamed.BrushStyleAdapter;
import unnamed.BrushStyleGridAdapter;
import unnamed.BrushStyleListAdapter;
import unnamed.CropImageHolder;
import unnamed.MagicAdapter;
import unnamed.MagicBrushView;
import unnamed.PaintView;

/**
 * Registers itself as the single click listener for the Back, Next, tab, clear and pen-label
 * views; onClick tells them apart by view id, so any new clickable view needs both a
 * setOnClickListener(this) call and a case in that switch.
 */
public class DrawActivity extends AppCompatActivity implements View.OnClickListener {

    // variables
    private static final int RANGE_MIN = 0;
    /**
     * Inclusive bounds handed to randomInt when picking an index into rotationAngles; with 0 and
     * 12 the pick is one of 13 indexes, all inside the 15-entry table.
     */
    private static final int RANGE_MAX = 12;
    /**
     * Input image for this screen, copied from EditingActivity.currentBitmap in onCreate and shown
     * in originalImageView; being static, it stays referenced after the activity finishes.
     */
    public static Bitmap sourceBitmap;
    /**
     * Context handed to new InterstitialAd in loadInterstitialAd, which also runs from inside the
     * anonymous ad listeners.
     */
    Activity activity = this;
    int modeIndex = 0;
    /**
     * Frame holding the magic brush overlay; selectBrush captures it, swaps the MagicBrushView
     * inside it and adds the new one back, and clear_magic removes that view again.
     */
    static FrameLayout magicBrushContainer;
    /**
     * Non-negative random number drawn on each brush selection and appended to randomIds.
     */
    int randomId = 0;
    /**
     * Grows by one entry per selection of brushes 0, 1 and 3 to 7; nothing in this class removes
     * entries, so it keeps growing for the life of the activity.
     */
    ArrayList<Integer> randomIds = new ArrayList<>();

    // main
    private FrameLayout mainFrame;
    /**
     * Displays sourceBitmap; its bitmap is set once in initMainLayout and never changed
     * afterwards.
     */
    private ImageView originalImageView;
    /**
     * Starts as the same reference as sourceBitmap.
     */
    private Bitmap currentBitmap;

    // list (panel)
    private FrameLayout listPanel;

    // footer
    private LinearLayout footerPanel;
    private LinearLayout penTab;

    // back && next
    private ImageView backButton;
    private ImageView nextButton;

    /**
     * Footer tab that shows the magic panel and turns on touch for magicView; penTab above is its
     * counterpart for the pen panel.
     */
    private LinearLayout magicTab;
    /**
     * Icon and label pairs for the two tabs, recolored in onClick so the active tab uses
     * custom_main and the other text_color.
     */
    private ImageView magicIcon;
    private ImageView penIcon;
    private TextView magicLabel;
    private TextView penLabel;

    // magic submenu
    private LinearLayout magicPanel;
    private HorizontalListView magicList;
    /**
     * Drawable ids shown in the magic list; a position in this list is the brush number that
     * selectBrush switches on, 0 to 7.
     */
    private ArrayList<Integer> brushIcons;
    /**
     * Capture of magicBrushContainer taken before each brush swap and shown in magicImageView, so
     * strokes from earlier brushes stay visible after their MagicBrushView is removed.
     */
    public static Bitmap snapshotBitmap;
    /**
     * Static generator; selectBrush declares its own local Random that hides this field inside
     * that method.
     */
    public static Random random = new Random();
    /**
     * Index of the last chosen magic brush, 0 to 7 for the eight entries of brushIcons.
     */
    public static int selectedBrush;
    /**
     * Displays snapshotBitmap; the clear_magic click sets its bitmap to null.
     */
    ImageView magicImageView;
    MagicAdapter magicAdapter;
    private ImageView clearMagicButton;
    /**
     * Current stamping view; replaced by a new instance on every brush selection and on
     * clear_magic, and added to magicBrushContainer only inside selectBrush.
     */
    MagicBrushView magicView;

    // pen submenu
    public static Bitmap brushPiece1;
    /**
     * Together with brushPiece1 above, the four pieces of the selected magic brush, scaled to 70,
     * 45, 60 and 40 pixel squares and then rotated; each brush selection rebuilds all four from
     * that brush's four drawables.
     */
    public static Bitmap brushPiece2;
    public static Bitmap brushPiece3;
    public static Bitmap brushPiece4;
    /**
     * Rotated copy of brushPiece2; brushPiece2 itself keeps the upright 45-pixel scaled bitmap.
     */
    public static Bitmap rotatedBrushPiece2;
    /**
     * One rotation matrix shared by every selection and never reset in this class, so each
     * postRotate adds to the total rotation left behind by earlier selections.
     */
    public static Matrix matrix = new Matrix();
    private LinearLayout penPanel;
    private FrameLayout penContainer;
    /**
     * Free-hand drawing view; created in initPenPanel so the sub-lists can configure it, but
     * attached to penContainer only when the pen tab is tapped.
     */
    PaintView paintView;
    private ImageView clearPenButton;
    /**
     * Holds the four sub-lists; hidden until one of the style, color, size or eraser labels is
     * tapped.
     */
    private LinearLayout brushListPanel;
    private TextView styleLabel;
    private TextView colorLabel;
    private TextView sizeLabel;
    private TextView eraserLabel;
    /**
     * At most one of these four lists is visible at a time; onClick shows the one whose label was
     * tapped and hides the other three.
     */
    private HorizontalListView stylePanel;
    private HorizontalListView sizePanel;
    private HorizontalListView eraserPanel;
    private HorizontalListView colorPanel;

    private ArrayList<Integer> styleIcons;
    private ArrayList<Integer> colorIcons;
    private ArrayList<Integer> sizeIcons;
    /**
     * Adapters track the highlighted position; each selection calls setSelectedPosition then
     * notifyDataSetChanged so the list redraws with the new highlight.
     */
    BrushStyleListAdapter styleAdapter;
    BrushColorAdapter colorAdapter;
    BrushStyleAdapter sizeAdapter;
    BrushStyleGridAdapter eraserAdapter;

    /**
     * Replaced by a new instance each time loadInterstitialAd runs, so isLoaded() stays false
     * until that new request finishes and taps in the meantime act without an ad.
     */
    InterstitialAd interstitialAd;
    AdView adView;
    /**
     * Random index into rotationAngles drawn in selectBrush; the index value itself is also passed
     * to matrix.postRotate as degrees at the start and end of most branches.
     */
    public static int rotationIndex;
    /**
     * Candidate angles in degrees for the brush pieces; randomInt(RANGE_MIN, RANGE_MAX) yields
     * indexes 0 to 12 into this table.
     */
    public static Integer[] rotationAngles = {0, 30, 60, 90, 150, 180, 210, 240,
            270, 300, 330, 360, 150, 180, 200};

    // region Overrides
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw);

        // Reads the image the editing screen left in its static field; it has to be set before
        // this activity starts, since nothing here reloads it.
        sourceBitmap = EditingActivity.currentBitmap;
        currentBitmap = sourceBitmap;

        // Layout setup runs before the ad calls; it also wires the magic and pen lists, whose
        // listeners later call interstitialAd.isLoaded().
        initMainLayout();
        loadBannerAd();

        // Gives interstitialAd its first value; every list listener and the Next button
        // dereference it, so it must exist before any tap can arrive.
        loadInterstitialAd();

    }

    private void initMainLayout() {
        initBackNextButtons();

        mainFrame = (FrameLayout) findViewById(R.id.draw_fl_Main);
        // Requests a frame of exactly the stored crop width and height, centered in its parent;
        // captureView(mainFrame) later uses whatever size layout gives this frame.
        mainFrame.setLayoutParams(new FrameLayout.LayoutParams(CropImageHolder.imageWidth, CropImageHolder.imageHeight, Gravity.CENTER));

        originalImageView = (ImageView) findViewById(R.id.draw_iv_Original_Image);
        originalImageView.setImageBitmap(sourceBitmap);

        listPanel = (FrameLayout) findViewById(R.id.fl_ListPanel);

        // Footer setup builds both tab panels, so every panel view and adapter exists before the
        // first click.
        initFooter();
    }

    /**
     * Back leaves the editing image unchanged and Next writes the drawing back; both are handled
     * in onClick.
     */
    private void initBackNextButtons() {
        backButton = (ImageView) findViewById(R.id.draw_Back);
        backButton.setOnClickListener(this);

        nextButton = (ImageView) findViewById(R.id.draw_Next);
        nextButton.setOnClickListener(this);
    }

    //initialize footer
    private void initFooter() {
        footerPanel = (LinearLayout) findViewById(R.id.draw_ll_Footer);

        magicTab = (LinearLayout) findViewById(R.id.lll_Magic);
        magicTab.setOnClickListener(this);
        penTab = (LinearLayout) findViewById(R.id.lll_Pen);
        penTab.setOnClickListener(this);

        magicIcon = (ImageView) findViewById(R.id.ll_Magic);
        penIcon = (ImageView) findViewById(R.id.ll_Pen);

        magicLabel = (TextView) findViewById(R.id.tv_Magic);
        penLabel = (TextView) findViewById(R.id.tv_Pen);

        // Magic panel first, then pen panel; each looks up its own views and builds its own
        // adapters independently of the other.
        initMagicPanel();
        initPenPanel();
    }

    // region Magic Tab
    //initialize magic submenu
    private void initMagicPanel() {
        // This first MagicBrushView is never attached; the first selectBrush removes it, a no-op
        // for a view that is not a child, and replaces it.
        magicView = new MagicBrushView(this);
        magicPanel = (LinearLayout) findViewById(R.id.ll_magic_panel);
        magicList = (HorizontalListView) findViewById(R.id.grid_magic);
        clearMagicButton = (ImageView) findViewById(R.id.clear_magic);
        clearMagicButton.setOnClickListener(this);

        // Brush list setup needs magicList and clearMagicButton found above.
        initMagicBrushes();
    }

    //initialize magic brush list
    private void initMagicBrushes() {
        // Container kept in a static field; selectBrush and clear_magic read it to capture, remove
        // and add views.
        magicBrushContainer = (FrameLayout)
                findViewById(R.id.fl_Magic_Brush_Container);
        magicImageView = (ImageView) findViewById(R.id.magic_image);
        // Icons must be loaded before the adapter is built, since MagicAdapter receives the
        // brushIcons list here.
        loadMagicBrushes();
        magicAdapter = new MagicAdapter(this, brushIcons);
        magicList.setAdapter(magicAdapter);
        magicList.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            final int position, long id) {
                        // The position is final because the anonymous AdListener callback
                        // captures it. When interstitialAd.isLoaded() is true, the selection
                        // waits for onAdClosed(). Otherwise it applies at once.
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    loadInterstitialAd();
                                    selectBrush(position);
                                }
                            });
                            interstitialAd.show();
                        } else {
                            selectBrush(position);
                        }
                    }

                    // Applies magic brush number position: moves the highlight, resets
                    // MagicBrushView's static counters, snapshots the current overlay into
                    // magicImageView, swaps in a fresh MagicBrushView and rebuilds the four brush
                    // pieces from that brush's drawables with random rotations. A position beyond
                    // 7 only updates the highlight, selectedBrush and counters.
                    final void selectBrush(int position) {
                        magicAdapter.setSelectedPosition(position);
                        magicAdapter.notifyDataSetChanged();
                        selectedBrush = position;
                        // Static counters on MagicBrushView are set back to zero so the new view
                        // starts its piece sequence from the beginning.
                        MagicBrushView.drawCount = 0;
                        MagicBrushView.pieceCount = 0;

                        Random random = new Random();
                        // nextInt() with no bound spans the whole int range, so about half the
                        // draws are negative and are flipped below.
                        randomId = random.nextInt();
                        // randomId - randomId * 2 equals -randomId; for example -5 - (-10) gives
                        // 5.
                        if (randomId < 0) {
                            randomId = randomId
                                    - (randomId * 2);
                        }
                        // Branches 0, 1 and 3 to 7 run the same steps with different drawables;
                        // branch 2 draws rotationIndex before its first rotation and does not add
                        // to randomIds.
                        if (selectedBrush == 0) {
                            MagicBrushView.pieceCount = 0;
                            randomIds.add(randomId);
                            // Capture comes before removeView, so the strokes of the outgoing
                            // MagicBrushView are baked into snapshotBitmap; doing it after removal
                            // would lose them.
                            snapshotBitmap = captureView(magicBrushContainer);
                            magicImageView.setImageBitmap(snapshotBitmap);
                            magicBrushContainer.invalidate();
                            magicBrushContainer.removeView(magicView);
                            // Adds the rotationIndex left by the previous selection to the shared
                            // matrix, as degrees; on the very first selection it is 0, so the
                            // matrix stays as it is.
                            matrix.postRotate(rotationIndex);

                            magicView = new MagicBrushView(DrawActivity.this);
                            brushPiece1 = BitmapFactory.decodeResource(getResources(), R.drawable.br1_1);
                            brushPiece2 = BitmapFactory.decodeResource(getResources(), R.drawable.br1_2);
                            brushPiece3 = BitmapFactory.decodeResource(getResources(), R.drawable.br1_3);
                            brushPiece4 = BitmapFactory.decodeResource(getResources(), R.drawable.br1_4);
                            // Pieces are scaled to fixed squares of 70, 45, 60 and 40 pixels, with
                            // filtering, before any rotation is applied.
                            brushPiece1 = Bitmap.createScaledBitmap(brushPiece1, 70, 70, true);
                            brushPiece2 = Bitmap.createScaledBitmap(brushPiece2, 45, 45, true);
                            brushPiece3 = Bitmap.createScaledBitmap(brushPiece3, 60, 60, true);
                            brushPiece4 = Bitmap.createScaledBitmap(brushPiece4, 40, 40, true);
                            // brushPiece1 takes only the rotation accumulated in the matrix so
                            // far; createBitmap with a rotating matrix returns the bounding box of
                            // the turned image, so a 70-pixel square at 45 degrees comes out about
                            // 99 pixels wide.
                            brushPiece1 = Bitmap.createBitmap(brushPiece1, 0, 0, brushPiece1.getWidth(), brushPiece1.getHeight(), matrix, true);

                            // New random index from 0 to 12 and its table angle; the index stays
                            // in rotationIndex for the postRotate at the end of this branch and at
                            // the start of the next selection.
                            rotationIndex = randomInt(RANGE_MIN, RANGE_MAX);
                            int rotationAngle = rotationAngles[rotationIndex];

                            // Worked trace from an identity matrix: with rotationIndex 3 the table
                            // gives 90, so 180 plus 90 turns the next two pieces by 270 degrees.
                            matrix.postRotate(180);
                            matrix.postRotate(rotationAngle);

                            // The rotated copy goes to rotatedBrushPiece2 while brushPiece2 stays
                            // upright; brushPiece3 is overwritten with the same rotation.
                            rotatedBrushPiece2 = Bitmap.createBitmap(brushPiece2, 0, 0, brushPiece2.getWidth(), brushPiece2.getHeight(), matrix, true);
                            brushPiece3 = Bitmap.createBitmap(brushPiece3, 0, 0, brushPiece3.getWidth(), brushPiece3.getHeight(), matrix, true);

                            // Second independent pick, used only for brushPiece4; continuing the
                            // trace, index 5 gives 150 and a total of 420 degrees, which draws the
                            // same as 60.
                            int randomIndex1 = randomInt(RANGE_MIN, RANGE_MAX);
                            int angle = rotationAngles[randomIndex1];
                            matrix.postRotate(angle);
                            brushPiece4 = Bitmap.createBitmap(brushPiece4, 0, 0, brushPiece4.getWidth(), brushPiece4.getHeight(), matrix, true);
                            // Leaves a further rotationIndex degrees in the matrix (3 in the
                            // trace, 423 in total) for the next selection to start from.
                            matrix.postRotate(rotationIndex);

                            // addView appends the new view as the container's last child, so it
                            // draws above any children added before it.
                            magicBrushContainer.addView(magicView);
                        } else if (selectedBrush == 1) {
                            MagicBrushView.pieceCount = 0;
                            randomIds.add(randomId);
                            snapshotBitmap = captureView(magicBrushContainer);
                            magicImageView.setImageBitmap(snapshotBitmap);
                            magicBrushContainer.invalidate();
                            magicBrushContainer.removeView(magicView);
                            matrix.postRotate(rotationIndex);

                            magicView = new MagicBrushView(DrawActivity.this);
                            brushPiece1 = BitmapFactory.decodeResource(getResources(), R.drawable.br2_1);
                            brushPiece2 = BitmapFactory.decodeResource(getResources(), R.drawable.br2_2);
                            brushPiece3 = BitmapFactory.decodeResource(getResources(), R.drawable.br2_3);
                            brushPiece4 = BitmapFactory.decodeResource(getResources(), R.drawable.br2_4);
                            brushPiece1 = Bitmap.createScaledBitmap(brushPiece1, 70, 70, true);
                            brushPiece2 = Bitmap.createScaledBitmap(brushPiece2, 45, 45, true);
                            brushPiece3 = Bitmap.createScaledBitmap(brushPiece3, 60, 60, true);
                            brushPiece4 = Bitmap.createScaledBitmap(brushPiece4, 40, 40, true);
                            brushPiece1 = Bitmap.createBitmap(brushPiece1, 0, 0, brushPiece1.getWidth(), brushPiece1.getHeight(), matrix, true);

                            rotationIndex = randomInt(RANGE_MIN, RANGE_MAX);
                            int rotationAngle = rotationAngles[rotationIndex];
                            matrix.postRotate(180);
                            matrix.postRotate(rotationAngle);
                            rotatedBrushPiece2 = Bitmap.createBitmap(brushPiece2, 0, 0, brushPiece2.getWidth(), brushPiece2.getHeight(), matrix, true);
                            brushPiece3 = Bitmap.createBitmap(brushPiece3, 0, 0, brushPiece3.getWidth(), brushPiece3.getHeight(), matrix, true);
                            int randomIndex1 = randomInt(RANGE_MIN, RANGE_MAX);
                            int angle = rotationAngles[randomIndex1];
                            matrix.postRotate(angle);
                            brushPiece4 = Bitmap.createBitmap(brushPiece4, 0, 0, brushPiece4.getWidth(), brushPiece4.getHeight(), matrix, true);
                            matrix.postRotate(rotationIndex);

                            magicBrushContainer.addView(magicView);
                        } else if (selectedBrush == 2) {
                            MagicBrushView.pieceCount = 0;
                            snapshotBitmap = captureView(magicBrushContainer);
                            magicImageView.setImageBitmap(snapshotBitmap);
                            magicBrushContainer.invalidate();
                            magicBrushContainer.removeView(magicView);
                            magicView = new MagicBrushView(DrawActivity.this);
                            rotationIndex = randomInt(RANGE_MIN, RANGE_MAX);

                            brushPiece1 = BitmapFactory.decodeResource(getResources(), R.drawable.br3_1);
                            brushPiece2 = BitmapFactory.decodeResource(getResources(), R.drawable.br3_2);
                            brushPiece3 = BitmapFactory.decodeResource(getResources(), R.drawable.br3_3);
                            brushPiece4 = BitmapFactory.decodeResource(getResources(), R.drawable.br3_4);
                            // Uses the index drawn a few lines above, not the one left by the
                            // previous selection; a second index is drawn again below for the
                            // table angle.
                            matrix.postRotate(rotationIndex);
                            brushPiece1 = Bitmap.createScaledBitmap(brushPiece1, 70, 70, true);
                            brushPiece2 = Bitmap.createScaledBitmap(brushPiece2, 45, 45, true);
                            brushPiece3 = Bitmap.createScaledBitmap(brushPiece3, 60, 60, true);
                            brushPiece4 = Bitmap.createScaledBitmap(brushPiece4, 40, 40, true);
                            brushPiece1 = Bitmap.createBitmap(brushPiece1, 0, 0, brushPiece1.getWidth(), brushPiece1.getHeight(), matrix, true);
                            rotationIndex = randomInt(RANGE_MIN, RANGE_MAX);
                            int rotationAngle = rotationAngles[rotationIndex];
                            matrix.postRotate(180);
                            matrix.postRotate(rotationAngle);
                            rotatedBrushPiece2 = Bitmap.createBitmap(brushPiece2, 0, 0, brushPiece2.getWidth(), brushPiece2.getHeight(), matrix, true);
                            brushPiece3 = Bitmap.createBitmap(brushPiece3, 0, 0, brushPiece3.getWidth(), brushPiece3.getHeight(), matrix, true);
                            int randomIndex1 = randomInt(RANGE_MIN, RANGE_MAX);
                            int angle = rotationAngles[randomIndex1];
                            matrix.postRotate(angle);
                            brushPiece4 = Bitmap.createBitmap(brushPiece4, 0, 0, brushPiece4.getWidth(), brushPiece4.getHeight(), matrix, true);
                            matrix.postRotate(rotationIndex);

                            magicBrushContainer.addView(magicView);
                        } else if (selectedBrush == 3) {
                            MagicBrushView.pieceCount = 0;
                            randomIds.add(randomId);
                            snapshotBitmap = captureView(magicBrushContainer);
                            magicImageView.setImageBitmap(snapshotBitmap);
                            magicBrushContainer.invalidate();
                            magicBrushContainer.removeView(magicView);
                            matrix.postRotate(rotationIndex);
                            magicView = new MagicBrushView(DrawActivity.this);
                            brushPiece1 = BitmapFactory.decodeResource(getResources(), R.drawable.br4_1);
                            brushPiece2 = BitmapFactory.decodeResource(getResources(), R.drawable.br4_2);
                            brushPiece3 = BitmapFactory.decodeResource(getResources(), R.drawable.br4_3);
                            brushPiece4 = BitmapFactory.decodeResource(getResources(), R.drawable.br4_4);
                            brushPiece1 = Bitmap.createScaledBitmap(brushPiece1, 70, 70, true);
                            brushPiece2 = Bitmap.createScaledBitmap(brushPiece2, 45, 45, true);
                            brushPiece3 = Bitmap.createScaledBitmap(brushPiece3, 60, 60, true);
                            brushPiece4 = Bitmap.createScaledBitmap(brushPiece4, 40, 40, true);
                            brushPiece1 = Bitmap.createBitmap(brushPiece1, 0, 0, brushPiece1.getWidth(), brushPiece1.getHeight(), matrix, true);
                            rotationIndex = randomInt(RANGE_MIN, RANGE_MAX);
                            int rotationAngle = rotationAngles[rotationIndex];
                            matrix.postRotate(180);
                            matrix.postRotate(rotationAngle);
                            rotatedBrushPiece2 = Bitmap.createBitmap(brushPiece2, 0, 0, brushPiece2.getWidth(), brushPiece2.getHeight(), matrix, true);
                            brushPiece3 = Bitmap.createBitmap(brushPiece3, 0, 0, brushPiece3.getWidth(), brushPiece3.getHeight(), matrix, true);
                            int randomIndex1 = randomInt(RANGE_MIN, RANGE_MAX);
                            int angle = rotationAngles[randomIndex1];
                            matrix.postRotate(angle);
                            brushPiece4 = Bitmap.createBitmap(brushPiece4, 0, 0, brushPiece4.getWidth(), brushPiece4.getHeight(), matrix, true);
                            matrix.postRotate(rotationIndex);

                            magicBrushContainer.addView(magicView);
                        } else if (selectedBrush == 4) {
                            MagicBrushView.pieceCount = 0;
                            randomIds.add(randomId);
                            snapshotBitmap = captureView(magicBrushContainer);
                            magicImageView.setImageBitmap(snapshotBitmap);
                            magicBrushContainer.invalidate();
                            magicBrushContainer.removeView(magicView);
                            matrix.postRotate(rotationIndex);
                            magicView = new MagicBrushView(DrawActivity.this);
                            brushPiece1 = BitmapFactory.decodeResource(getResources(), R.drawable.br5_1);
                            brushPiece2 = BitmapFactory.decodeResource(getResources(), R.drawable.br5_2);
                            brushPiece3 = BitmapFactory.decodeResource(getResources(), R.drawable.br5_3);
                            brushPiece4 = BitmapFactory.decodeResource(getResources(), R.drawable.br5_4);
                            brushPiece1 = Bitmap.createScaledBitmap(brushPiece1, 70, 70, true);
                            brushPiece2 = Bitmap.createScaledBitmap(brushPiece2, 45, 45, true);
                            brushPiece3 = Bitmap.createScaledBitmap(brushPiece3, 60, 60, true);
                            brushPiece4 = Bitmap.createScaledBitmap(brushPiece4, 40, 40, true);
                            brushPiece1 = Bitmap.createBitmap(brushPiece1, 0, 0, brushPiece1.getWidth(), brushPiece1.getHeight(), matrix, true);
                            rotationIndex = randomInt(RANGE_MIN, RANGE_MAX);
                            int rotationAngle = rotationAngles[rotationIndex];
                            matrix.postRotate(180);
                            matrix.postRotate(rotationAngle);
                            rotatedBrushPiece2 = Bitmap.createBitmap(brushPiece2, 0, 0, brushPiece2.getWidth(), brushPiece2.getHeight(), matrix, true);
                            brushPiece3 = Bitmap.createBitmap(brushPiece3, 0, 0, brushPiece3.getWidth(), brushPiece3.getHeight(), matrix, true);
                            int randomIndex1 = randomInt(RANGE_MIN, RANGE_MAX);
                            int angle = rotationAngles[randomIndex1];
                            matrix.postRotate(angle);
                            brushPiece4 = Bitmap.createBitmap(brushPiece4, 0, 0, brushPiece4.getWidth(), brushPiece4.getHeight(), matrix, true);
                            matrix.postRotate(rotationIndex);

                            magicBrushContainer.addView(magicView);
                        } else if (selectedBrush == 5) {
                            MagicBrushView.pieceCount = 0;
                            randomIds.add(randomId);
                            snapshotBitmap = captureView(magicBrushContainer);
                            magicImageView.setImageBitmap(snapshotBitmap);
                            magicBrushContainer.invalidate();
                            magicBrushContainer.removeView(magicView);
                            matrix.postRotate(rotationIndex);
                            magicView = new MagicBrushView(DrawActivity.this);
                            brushPiece1 = BitmapFactory.decodeResource(getResources(), R.drawable.br6_1);
                            brushPiece2 = BitmapFactory.decodeResource(getResources(), R.drawable.br6_2);
                            brushPiece3 = BitmapFactory.decodeResource(getResources(), R.drawable.br6_3);
                            brushPiece4 = BitmapFactory.decodeResource(getResources(), R.drawable.br6_4);
                            brushPiece1 = Bitmap.createScaledBitmap(brushPiece1, 70, 70, true);
                            brushPiece2 = Bitmap.createScaledBitmap(brushPiece2, 45, 45, true);
                            brushPiece3 = Bitmap.createScaledBitmap(brushPiece3, 60, 60, true);
                            brushPiece4 = Bitmap.createScaledBitmap(brushPiece4, 40, 40, true);
                            brushPiece1 = Bitmap.createBitmap(brushPiece1, 0, 0, brushPiece1.getWidth(), brushPiece1.getHeight(), matrix, true);
                            rotationIndex = randomInt(RANGE_MIN, RANGE_MAX);
                            int rotationAngle = rotationAngles[rotationIndex];
                            matrix.postRotate(180);
                            matrix.postRotate(rotationAngle);
                            rotatedBrushPiece2 = Bitmap.createBitmap(brushPiece2, 0, 0, brushPiece2.getWidth(), brushPiece2.getHeight(), matrix, true);
                            brushPiece3 = Bitmap.createBitmap(brushPiece3, 0, 0, brushPiece3.getWidth(), brushPiece3.getHeight(), matrix, true);
                            int randomIndex1 = randomInt(RANGE_MIN, RANGE_MAX);
                            int angle = rotationAngles[randomIndex1];
                            matrix.postRotate(angle);
                            brushPiece4 = Bitmap.createBitmap(brushPiece4, 0, 0, brushPiece4.getWidth(), brushPiece4.getHeight(), matrix, true);
                            matrix.postRotate(rotationIndex);
                            magicBrushContainer.addView(magicView);
                        } else if (selectedBrush == 6) {
                            MagicBrushView.pieceCount = 0;
                            randomIds.add(randomId);
                            snapshotBitmap = captureView(magicBrushContainer);
                            magicImageView.setImageBitmap(snapshotBitmap);
                            magicBrushContainer.invalidate();
                            magicBrushContainer.removeView(magicView);
                            matrix.postRotate(rotationIndex);
                            magicView = new MagicBrushView(DrawActivity.this);
                            brushPiece1 = BitmapFactory.decodeResource(getResources(), R.drawable.br7_1);
                            brushPiece2 = BitmapFactory.decodeResource(getResources(), R.drawable.br7_2);
                            brushPiece3 = BitmapFactory.decodeResource(getResources(), R.drawable.br7_3);
                            brushPiece4 = BitmapFactory.decodeResource(getResources(), R.drawable.br7_4);
                            brushPiece1 = Bitmap.createScaledBitmap(brushPiece1, 70, 70, true);
                            brushPiece2 = Bitmap.createScaledBitmap(brushPiece2, 45, 45, true);
                            brushPiece3 = Bitmap.createScaledBitmap(brushPiece3, 60, 60, true);
                            brushPiece4 = Bitmap.createScaledBitmap(brushPiece4, 40, 40, true);
                            brushPiece1 = Bitmap.createBitmap(brushPiece1, 0, 0, brushPiece1.getWidth(), brushPiece1.getHeight(), matrix, true);
                            rotationIndex = randomInt(RANGE_MIN, RANGE_MAX);
                            int rotationAngle = rotationAngles[rotationIndex];
                            matrix.postRotate(180);
                            matrix.postRotate(rotationAngle);
                            rotatedBrushPiece2 = Bitmap.createBitmap(brushPiece2, 0, 0, brushPiece2.getWidth(), brushPiece2.getHeight(), matrix, true);
                            brushPiece3 = Bitmap.createBitmap(brushPiece3, 0, 0, brushPiece3.getWidth(), brushPiece3.getHeight(), matrix, true);
                            int randomIndex1 = randomInt(RANGE_MIN, RANGE_MAX);
                            int angle = rotationAngles[randomIndex1];
                            matrix.postRotate(angle);
                            brushPiece4 = Bitmap.createBitmap(brushPiece4, 0, 0, brushPiece4.getWidth(), brushPiece4.getHeight(), matrix, true);
                            matrix.postRotate(rotationIndex);

                            magicBrushContainer.addView(magicView);
                        } else if (selectedBrush == 7) {
                            MagicBrushView.pieceCount = 0;
                            randomIds.add(randomId);
                            snapshotBitmap = captureView(magicBrushContainer);
                            magicImageView.setImageBitmap(snapshotBitmap);
                            magicBrushContainer.invalidate();
                            magicBrushContainer.removeView(magicView);
                            matrix.postRotate(rotationIndex);
                            magicView = new MagicBrushView(DrawActivity.this);
                            brushPiece1 = BitmapFactory.decodeResource(getResources(), R.drawable.br8_1);
                            brushPiece2 = BitmapFactory.decodeResource(getResources(), R.drawable.br8_2);
                            brushPiece3 = BitmapFactory.decodeResource(getResources(), R.drawable.br8_3);
                            brushPiece4 = BitmapFactory.decodeResource(getResources(), R.drawable.br8_4);
                            brushPiece1 = Bitmap.createScaledBitmap(brushPiece1, 70, 70, true);
                            brushPiece2 = Bitmap.createScaledBitmap(brushPiece2, 45, 45, true);
                            brushPiece3 = Bitmap.createScaledBitmap(brushPiece3, 60, 60, true);
                            brushPiece4 = Bitmap.createScaledBitmap(brushPiece4, 40, 40, true);
                            brushPiece1 = Bitmap.createBitmap(brushPiece1, 0, 0, brushPiece1.getWidth(), brushPiece1.getHeight(), matrix, true);
                            rotationIndex = randomInt(RANGE_MIN, RANGE_MAX);
                            int rotationAngle = rotationAngles[rotationIndex];
                            matrix.postRotate(180);
                            matrix.postRotate(rotationAngle);
                            rotatedBrushPiece2 = Bitmap.createBitmap(brushPiece2, 0, 0, brushPiece2.getWidth(), brushPiece2.getHeight(), matrix, true);
                            brushPiece3 = Bitmap.createBitmap(brushPiece3, 0, 0, brushPiece3.getWidth(), brushPiece3.getHeight(), matrix, true);
                            int randomIndex1 = randomInt(RANGE_MIN, RANGE_MAX);
                            int angle = rotationAngles[randomIndex1];
                            matrix.postRotate(angle);
                            brushPiece4 = Bitmap.createBitmap(brushPiece4, 0, 0, brushPiece4.getWidth(), brushPiece4.getHeight(), matrix, true);
                            matrix.postRotate(rotationIndex);

                            magicBrushContainer.addView(magicView);
                        }
                    }
                });
    }
    // endregion

    // region Pen Tab
    private void initPenPanel() {
        penContainer = (FrameLayout) findViewById(R.id.fl_Pen_Container);
        // Created now so style, color and size selections can configure it before the pen tab
        // attaches it to penContainer.
        paintView = new PaintView(this);

        penPanel = (LinearLayout) findViewById(R.id.ll_Brush_Panel);

        clearPenButton = (ImageView) findViewById(R.id.clear_Pen);
        clearPenButton.setOnClickListener(this);

        brushListPanel = (LinearLayout) findViewById(R.id.ll_Brush_List_Panel);
        // The sub-list area and all four lists start hidden; tapping a label reveals the area plus
        // exactly one list.
        brushListPanel.setVisibility(View.GONE);

        styleLabel = (TextView) findViewById(R.id.tv_B_Style);
        colorLabel = (TextView) findViewById(R.id.tv_B_Color);
        sizeLabel = (TextView) findViewById(R.id.tv_B_Size);
        eraserLabel = (TextView) findViewById(R.id.tv_B_Eraser);

        styleLabel.setOnClickListener(this);
        colorLabel.setOnClickListener(this);
        sizeLabel.setOnClickListener(this);
        eraserLabel.setOnClickListener(this);

        stylePanel = (HorizontalListView) findViewById(R.id.ll_B_Style_Panel);
        colorPanel = (HorizontalListView) findViewById(R.id.ll_B_Coler_Panel);
        sizePanel = (HorizontalListView) findViewById(R.id.ll_B_Size_Panel);
        eraserPanel = (HorizontalListView) findViewById(R.id.ll_B_Eraser_Panel);

        stylePanel.setVisibility(View.GONE);
        colorPanel.setVisibility(View.GONE);
        sizePanel.setVisibility(View.GONE);
        eraserPanel.setVisibility(View.GONE);

        //calling methods
        initBrushStyle();
        // initEraserPanel later reassigns sizeIcons after initBrushSize has already handed the
        // earlier list to sizeAdapter; both lists hold the same six ids in the same order.
        initBrushColor();
        initBrushSize();
        initEraserPanel();
    }

    private void initBrushStyle() {
        loadStyleIcons();
        styleAdapter = new BrushStyleListAdapter(this, styleIcons);
        stylePanel.setAdapter(styleAdapter);
        stylePanel.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            final int position, long id) {
                        // Same ad gating as the magic list: with a loaded ad, the style is applied
                        // only when the ad closes, and a new ad is requested then.
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    loadInterstitialAd();
                                    selectStyle(position);
                                }
                            });
                            interstitialAd.show();
                        } else {
                            selectStyle(position);
                        }
                    }

                    // Maps positions 0 to 5 to the six PaintView style methods in order; any other
                    // position only moves the highlight.
                    final void selectStyle(int position) {
                        styleAdapter.setSelectedPosition(position);
                        styleAdapter.notifyDataSetChanged();

                        if (position == 0) {
                            paintView.useFirstStyle();
                        } else if (position == 1) {
                            paintView.useSecondStyle();
                        } else if (position == 2) {
                            paintView.useThirdStyle();
                        } else if (position == 3) {
                            paintView.useFourthStyle();
                        } else if (position == 4) {
                            paintView.useFifthStyle();
                        } else if (position == 5) {
                            paintView.useSixthStyle();
                        }
                    }
                });
    }

    private void initBrushColor() {
        loadColorIcons();
        colorAdapter = new BrushColorAdapter(this, colorIcons);
        colorPanel.setAdapter(colorAdapter);
        colorPanel.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            final int position, long id) {
                        // With a loaded ad the color change waits for onAdClosed, which also
                        // starts loading the next ad.
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    loadInterstitialAd();
                                    selectColor(position);
                                }
                            });
                            interstitialAd.show();
                        } else {
                            selectColor(position);
                        }
                    }

                    // Passes the list position itself to PaintView as the color choice, 0 to 14
                    // for the 15 entries in colorIcons.
                    final void selectColor(int position) {
                        colorAdapter.setSelectedPosition(position);
                        colorAdapter.notifyDataSetChanged();

                        paintView.setPaintColor(position);
                    }
                });
    }

    private void initBrushSize() {
        loadSizeIcons();
        sizeAdapter = new BrushStyleAdapter(this, sizeIcons);
        sizePanel.setAdapter(sizeAdapter);
        sizePanel.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            final int position, long id) {
                        // With a loaded ad the size change waits for onAdClosed, which also starts
                        // loading the next ad.
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    loadInterstitialAd();
                                    selectSize(position);
                                }
                            });
                            interstitialAd.show();
                        } else {
                            selectSize(position);
                        }
                    }

                    // Stroke widths rise from 2.0 at position 0 to 25.0 at position 5; any other
                    // position leaves the current width unchanged.
                    final void selectSize(int position) {
                        sizeAdapter.setSelectedPosition(position);
                        sizeAdapter.notifyDataSetChanged();

                        if (position == 0) {
                            paintView.setBrushSize(2.0f);
                        } else if (position == 1) {
                            paintView.setBrushSize(6.0f);
                        } else if (position == 2) {
                            paintView.setBrushSize(10.0f);
                        } else if (position == 3) {
                            paintView.setBrushSize(15.0f);
                        } else if (position == 4) {
                            paintView.setBrushSize(20.0f);
                        } else if (position == 5) {
                            paintView.setBrushSize(25.0f);
                        }
                    }
                });
    }

    /**
     * Uses sizeIcons, which loadEraserIcons has just replaced with its own six-entry list.
     */
    private void initEraserPanel() {
        loadEraserIcons();
        eraserAdapter = new BrushStyleGridAdapter(this, sizeIcons);
        eraserPanel.setAdapter(eraserAdapter);
        eraserPanel.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            final int position, long id) {
                        // With a loaded ad the eraser width waits for onAdClosed, which also
                        // starts loading the next ad.
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    loadInterstitialAd();
                                    selectEraserSize(position);
                                }
                            });
                            interstitialAd.show();
                        } else {
                            selectEraserSize(position);
                        }
                    }

                    // Both this list and the size list call the same setBrushSize on the same
                    // PaintView with the same values, so whichever was tapped last decides the
                    // width, whether erase mode is on or off.
                    final void selectEraserSize(int position) {
                        eraserAdapter.setSelectedPosition(position);
                        eraserAdapter.notifyDataSetChanged();

                        if (position == 0) {
                            paintView.setBrushSize(2.0f);
                        } else if (position == 1) {
                            paintView.setBrushSize(6.0f);
                        } else if (position == 2) {
                            paintView.setBrushSize(10.0f);
                        } else if (position == 3) {
                            paintView.setBrushSize(15.0f);
                        } else if (position == 4) {
                            paintView.setBrushSize(20.0f);
                        } else if (position == 5) {
                            paintView.setBrushSize(25.0f);
                        }
                    }
                });
    }

    /**
     * Reassigns sizeIcons to a new list with the same six ids as loadSizeIcons, in the same order.
     */
    private void loadEraserIcons() {
        sizeIcons = new ArrayList<>();
        sizeIcons.add(R.drawable.b6);
        sizeIcons.add(R.drawable.b5);
        sizeIcons.add(R.drawable.b4);
        sizeIcons.add(R.drawable.b3);
        sizeIcons.add(R.drawable.b2);
        sizeIcons.add(R.drawable.b1);
    }

    /**
     * Six entries in narrowest-to-widest icon order, matching the six positions in selectSize.
     */
    private void loadSizeIcons() {
        sizeIcons = new ArrayList<>();
        sizeIcons.add(R.drawable.b6);
        sizeIcons.add(R.drawable.b5);
        sizeIcons.add(R.drawable.b4);
        sizeIcons.add(R.drawable.b3);
        sizeIcons.add(R.drawable.b2);
        sizeIcons.add(R.drawable.b1);
    }

    /**
     * Six style icons, one per PaintView style method that selectStyle calls.
     */
    private void loadStyleIcons() {
        styleIcons = new ArrayList<>();

        styleIcons.add(R.drawable.bbrush1);
        styleIcons.add(R.drawable.bbrush2);
        styleIcons.add(R.drawable.bbrush3);
        styleIcons.add(R.drawable.bbrush4);
        styleIcons.add(R.drawable.bbrush5);
        styleIcons.add(R.drawable.bbrush6);
    }

    /**
     * The same drawable fills all 15 slots; what reaches PaintView is the position, 0 to 14, that
     * selectColor passes to setPaintColor.
     */
    private void loadColorIcons() {
        colorIcons = new ArrayList<>();

        colorIcons.add(R.drawable.white);
        colorIcons.add(R.drawable.white);
        colorIcons.add(R.drawable.white);
        colorIcons.add(R.drawable.white);
        colorIcons.add(R.drawable.white);
        colorIcons.add(R.drawable.white);
        colorIcons.add(R.drawable.white);
        colorIcons.add(R.drawable.white);
        colorIcons.add(R.drawable.white);
        colorIcons.add(R.drawable.white);
        colorIcons.add(R.drawable.white);
        colorIcons.add(R.drawable.white);
        colorIcons.add(R.drawable.white);
        colorIcons.add(R.drawable.white);
        colorIcons.add(R.drawable.white);
    }

    //Generate random int b/w min and max range.
    public static int randomInt(int min, int max) {
        // A new Random is built on every call rather than reusing the static field.
        Random rand = new Random();

        // nextInt(bound) returns 0 to bound - 1, so adding min gives min to max inclusive;
        // randomInt(0, 12) calls nextInt(13). max must be at least min, or nextInt throws
        // IllegalArgumentException.
        int randomNum = rand.nextInt((max - min) + 1) + min;

        return randomNum;
    }

    /**
     * Eight brushes, matching the eight branches of selectBrush in order.
     */
    private void loadMagicBrushes() {
        brushIcons = new ArrayList<>();

        brushIcons.add(R.drawable.brush1);
        brushIcons.add(R.drawable.brush2);
        brushIcons.add(R.drawable.brush3);
        brushIcons.add(R.drawable.brush4);
        brushIcons.add(R.drawable.brush5);
        brushIcons.add(R.drawable.brush6);
        brushIcons.add(R.drawable.brush7);
        brushIcons.add(R.drawable.brush8);
    }

    // endregion

    @Override
    public void onClick(View v) {
        // Slide-in animation built on every click: it starts 200 pixels below and moves up into
        // place; only the two tab cases start it.
        TranslateAnimation listAnimation = new TranslateAnimation(0, 0, 200, 0);

        switch (v.getId()) {
            // Replacing the PaintView discards every pen stroke; the new view is attached at once
            // so drawing can continue.
            case R.id.clear_Pen:
                penContainer.removeView(paintView);
                paintView = new PaintView(this);
                penContainer.addView(paintView);
                break;
            case R.id.clear_magic:
                // Touch is turned off on the outgoing view before it is detached from the
                // container.
                magicView.setIs_touch("false");
                magicBrushContainer.removeView(magicView);
                //releasing cache and view
                MagicBrushView.pieceCount = 0;
                // Clears the snapshot that held strokes from earlier brushes.
                magicImageView.setImageBitmap(null);
                magicBrushContainer.invalidate();
                magicBrushContainer.removeView(magicView);
                System.gc();
                // The fresh view is not added to the container here; magic stamping resumes only
                // after a brush is picked, because selectBrush is where it gets attached.
                magicView = new MagicBrushView(this);

                break;
            case R.id.draw_Back:
                // Finishes without touching EditingActivity.currentBitmap, so the editing screen
                // keeps the image it had before.
                finish();
                break;
            case R.id.draw_Next:

                // Next captures the frame only after the ad is dismissed when one is loaded, so
                // the capture reflects the screen at that moment.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();

                            loadInterstitialAd();

                            // The flattened frame is written back before finish(), so
                            // EditingActivity reads the drawn result when it resumes. On this path
                            // the write is delayed until callback onAdClosed() runs.
                            EditingActivity.currentBitmap = captureView(mainFrame);
                            finish();
                        }
                    });
                    interstitialAd.show();
                } else {
                    // Without a loaded ad the flattened frame is written back and the activity
                    // closes at once.
                    EditingActivity.currentBitmap = captureView(mainFrame);
                    finish();
                }
                break;
            case R.id.lll_Magic:
                // Active tab in custom_main, the other tab in text_color; the pen case below does
                // the reverse.
                magicIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                penIcon.setColorFilter(getResources().getColor(R.color.text_color));

                magicLabel.setTextColor(getResources().getColor(R.color.custom_main));
                penLabel.setTextColor(getResources().getColor(R.color.text_color));

                hidePanels();
                // Enables stamping on the current magicView; if no brush has been picked yet, that
                // view is not attached, so nothing can be drawn until a selection adds it.
                magicView.setIs_touch("true");
                magicPanel.setVisibility(View.VISIBLE);

                listAnimation.setDuration(500);
                listAnimation.setFillAfter(true);
                // fillAfter keeps the list panel at its end position after the 500 ms slide.
                listPanel.startAnimation(listAnimation);

                break;
            case R.id.lll_Pen:
                penIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                magicIcon.setColorFilter(getResources().getColor(R.color.text_color));

                penLabel.setTextColor(getResources().getColor(R.color.custom_main));
                magicLabel.setTextColor(getResources().getColor(R.color.text_color));
                // Disables touch handling on magicView while the pen tab is active; the magic tab
                // turns it back on.
                magicView.setIs_touch("false");

                hidePanels();
                penPanel.setVisibility(View.VISIBLE);

                // Remove then add keeps paintView attached exactly once, since addView on a view
                // that still has a parent throws IllegalStateException; re-adding also makes it
                // the last child of penContainer.
                penContainer.removeView(paintView);
                penContainer.addView(paintView);

                listAnimation.setDuration(500);
                listAnimation.setFillAfter(true);
                listPanel.startAnimation(listAnimation);
                break;

            // The color, size and style labels all turn erase mode off; only the eraser label
            // turns it on, so leaving eraser mode means tapping one of the other labels.
            case R.id.tv_B_Color:
                brushListPanel.setVisibility(View.VISIBLE);

                styleLabel.setTextColor(getResources().getColor(R.color.white));
                colorLabel.setTextColor(getResources().getColor(R.color.custom_main));
                sizeLabel.setTextColor(getResources().getColor(R.color.white));
                eraserLabel.setTextColor(getResources().getColor(R.color.white));

                paintView.setErase(false);

                stylePanel.setVisibility(View.GONE);
                colorPanel.setVisibility(View.VISIBLE);
                sizePanel.setVisibility(View.GONE);
                eraserPanel.setVisibility(View.GONE);
                break;
            case R.id.tv_B_Eraser:
                brushListPanel.setVisibility(View.VISIBLE);

                styleLabel.setTextColor(getResources().getColor(R.color.white));
                colorLabel.setTextColor(getResources().getColor(R.color.white));
                sizeLabel.setTextColor(getResources().getColor(R.color.white));
                eraserLabel.setTextColor(getResources().getColor(R.color.custom_main));

                // Erase mode stays on until another label is tapped; the eraser list then sets its
                // width through the same setBrushSize as the size list.
                paintView.setErase(true);

                stylePanel.setVisibility(View.GONE);
                colorPanel.setVisibility(View.GONE);
                sizePanel.setVisibility(View.GONE);
                eraserPanel.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_B_Size:
                brushListPanel.setVisibility(View.VISIBLE);

                styleLabel.setTextColor(getResources().getColor(R.color.white));
                colorLabel.setTextColor(getResources().getColor(R.color.white));
                sizeLabel.setTextColor(getResources().getColor(R.color.custom_main));
                eraserLabel.setTextColor(getResources().getColor(R.color.white));

                paintView.setErase(false);

                stylePanel.setVisibility(View.GONE);
                colorPanel.setVisibility(View.GONE);
                sizePanel.setVisibility(View.VISIBLE);
                eraserPanel.setVisibility(View.GONE);
                break;
            case R.id.tv_B_Style:
                brushListPanel.setVisibility(View.VISIBLE);

                styleLabel.setTextColor(getResources().getColor(R.color.custom_main));
                colorLabel.setTextColor(getResources().getColor(R.color.white));
                sizeLabel.setTextColor(getResources().getColor(R.color.white));
                eraserLabel.setTextColor(getResources().getColor(R.color.white));

                paintView.setErase(false);

                stylePanel.setVisibility(View.VISIBLE);
                colorPanel.setVisibility(View.GONE);
                sizePanel.setVisibility(View.GONE);
                eraserPanel.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Hides both tab panels so that the tab case that called this shows only its own.
     */
    private void hidePanels() {
        magicPanel.setVisibility(View.GONE);
        penPanel.setVisibility(View.GONE);
    }

    //capture the view
   final Bitmap captureView(View view) {
        // The bitmap matches the view's laid-out size; a view not yet laid out has width or height
        // 0, and createBitmap then throws IllegalArgumentException. ARGB_8888 takes 4 bytes per
        // pixel, so a 1080 by 1080 frame costs about 4.7 MB per capture.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(),
                view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);

        // draw renders the view and all of its children onto the canvas, so the result is the
        // whole visible frame, not only its background.
        view.draw(c);

        return bitmap;
    }

    //initialize interstitial Ad
    final void loadInterstitialAd() {
        // Builds a new ad object on every call; the old one is dropped, so each loaded ad is shown
        // at most once.
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));

        // Requests register both the literal placeholder id and the id from AdHelper as test
        // devices.
        AdRequest ar = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .addTestDevice(AdHelper.getTestDeviceId(this))
                .build();
        interstitialAd.loadAd(ar);
    }

    //initialize banner
    private void loadBannerAd() {
        adView = (AdView) findViewById(R.id.mAdView);

        // With no network the banner is hidden instead of requested.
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
        // adView comes from findViewById in loadBannerAd; the null check guards these callbacks
        // when that lookup returned nothing.
        if (adView != null) {
            adView.pause();
        }

        // The banner is paused before the activity's own pause runs.
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (adView != null) {
            // The banner resumes after the activity's own resume has run.
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        // The banner is destroyed before the activity finishes its own teardown.
        if (adView != null) {
            adView.destroy();
        }

        super.onDestroy();
    }
}

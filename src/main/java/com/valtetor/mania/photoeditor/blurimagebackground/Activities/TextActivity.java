/*
 * Loads the shared bitmap into the photo view once, then keeps the overlay TextView in step with
 * the controls: every edit of the input replaces its text, a font tap loads the typeface at that
 * index of FONTS, and a colour tap recolours it and moves the highlight. The view lookups in
 * initViews must run before the list setup, because both list handlers and the first colour call
 * write to textView. Nothing is rendered until Next, which flattens the frame, photo plus overlay
 * at its dragged spot, into a new bitmap before closing.
 */
package com.valtetor.mania.photoeditor.blurimagebackground.Activities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtetor.mania.photoeditor.blurimagebackground.R;
import com.valtetor.mania.photoeditor.blurimagebackground.Views.HorizontalListView;

import java.util.ArrayList;

import unnamed.BrushColorAdapter;
import unnamed.FontStyleAdapter;

/**
 * Screen for writing a text over the image held in EditingActivity.currentBitmap: the typed text
 * takes the font and colour picked from the two lists and is dragged into place. Next writes a
 * snapshot of the photo's rectangle in mainFrame back to that same static field, and Back leaves
 * it untouched.
 */
public class TextActivity extends AppCompatActivity implements View.OnClickListener {

    /** Asset paths of the fonts in the font list, in list order. */
    private static final String[] FONTS = {
            "fonts/DejaVuSerif-Bold.ttf",
            "fonts/DejaVuSansMono-Bold.ttf",
            "fonts/DejaVuSerif-Italic.ttf",
            "fonts/DejaVuSans-ExtraLight.ttf"};

    /** The swatches BrushColorAdapter tints, position 0 to 14. */
    private static final int[] COLOR_IDS = {
            R.color.b_color_1, R.color.b_color_2, R.color.b_color_3, R.color.b_color_4,
            R.color.b_color_5, R.color.b_color_6, R.color.b_color_7, R.color.b_color_8,
            R.color.b_color_9, R.color.b_color_10, R.color.b_color_11, R.color.b_color_12,
            R.color.b_color_13, R.color.b_color_14, R.color.b_color_15};

    private ImageView backButton, nextButton;
    private FrameLayout mainFrame;
    private ImageView originalImage;
    private TextView textView;
    private EditText textInput;
    private HorizontalListView fontList, colorList;
    private BrushColorAdapter colorAdapter;
    /**
     * Resolved colour values in COLOR_IDS order, so one list position indexes both; filled once in
     * initColorList.
     */
    private ArrayList<Integer> colors = new ArrayList<>();
    /** Offset from the touch point to the text's corner, kept while the text is dragged. */
    private float dragX, dragY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        initViews();
    }

    private void initViews() {
        backButton = findViewById(R.id.text_Back);
        backButton.setOnClickListener(this);
        nextButton = findViewById(R.id.text_Next);
        nextButton.setOnClickListener(this);

        mainFrame = findViewById(R.id.text_fl_Main);
        originalImage = findViewById(R.id.text_iv_Original_Image);
        originalImage.setImageBitmap(EditingActivity.currentBitmap);

        textView = findViewById(R.id.text_tv_Text);
        textView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Raw coordinates, since the view moves under the finger while it is dragged.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Example: a view at x 100 touched at raw x 300 stores -200; a move to raw
                        // 350 then puts the view at 150, so the touch point stays on the same spot
                        // of the text.
                        dragX = v.getX() - event.getRawX();
                        dragY = v.getY() - event.getRawY();
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        v.setX(event.getRawX() + dragX);
                        v.setY(event.getRawY() + dragY);
                        return true;
                }
                // Other actions, the lift among them, are left unhandled; the view stays where the
                // last move put it.
                return false;
            }
        });

        textInput = findViewById(R.id.text_et_Input);
        textInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The whole text is copied on each change rather than applying the single edit, so
                // the overlay always matches the field, including when it is emptied.
                textView.setText(s.toString());
            }
        });

        initFontList();
        initColorList();
    }

    private void initFontList() {
        fontList = findViewById(R.id.grid_Font);
        // The clicked position indexes FONTS directly, so the adapter must list the fonts in this
        // same order.
        fontList.setAdapter(new FontStyleAdapter(this, FONTS));
        fontList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The asset is loaded afresh on every tap; nothing caches the typeface.
                textView.setTypeface(Typeface.createFromAsset(getAssets(), FONTS[position]));
            }
        });
    }

    private void initColorList() {
        for (int colorId : COLOR_IDS) {
            colors.add(getResources().getColor(colorId));
        }
        // The adapter highlights position 0 at first, so the text starts in that colour.
        textView.setTextColor(colors.get(0));
        colorList = findViewById(R.id.grid_Color);
        colorAdapter = new BrushColorAdapter(this, colors);
        colorList.setAdapter(colorAdapter);
        colorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter gets the new position and is redrawn so the highlight moves;
                // notifyDataSetChanged also makes HorizontalListView rebind its children through
                // its observer.
                colorAdapter.setSelectedPosition(position);
                colorAdapter.notifyDataSetChanged();
                textView.setTextColor(colors.get(position));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_Back:
                finish();
                break;
            case R.id.text_Next:
                // The capture replaces the static bitmap before finish, so the screen that reads
                // currentBitmap next sees the text baked in.
                EditingActivity.currentBitmap = captureView(mainFrame, originalImage);
                finish();
                break;
        }
    }

    /**
     * Renders the part of the laid-out view that its child photo covers, so a text past the
     * photo's edges is cut there. The view must already be laid out.
     */
    private Bitmap captureView(View view, View photo) {
        // Sized to the photo view, not to mainFrame; with the shift below, the photo's top-left
        // lands at the bitmap's origin and anything outside its rectangle falls off the bitmap.
        // Example: a 1000 x 800 photo view at left 40, top 0 gives a 1000 x 800 bitmap with the
        // frame drawn 40 pixels further left.
        Bitmap bitmap = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(-photo.getLeft(), -photo.getTop());
        // Draws the whole frame, children included, so the dragged TextView appears at its current
        // position.
        view.draw(canvas);
        return bitmap;
    }
}

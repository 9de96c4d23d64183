/*
 * Exercises ImageLoader's chain for three callers: a blurred bitmap, a file path with centerCrop
 * and crossFade, and a drawable id. Each chain starts with with(context), picks a source through
 * load, and ends with into; the checks read the view's drawable straight after into. noise and
 * roughness from BlurFilterTest measure how much the blur smooths.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import com.valtetor.mania.photoeditor.blurimagebackground.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {

    @Test
    public void loadsABlurredSourceAFileAndADrawable() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap source = BlurFilterTest.noise(40, 30);

        // The blur screen: radius then source.
        ImageView blurred = new ImageView(context);
        // load takes an int both here and in the drawable chain; here source follows it, and the
        // view gets a blur of that bitmap.
        ImageLoader.with(context).load(10).source(source).into(blurred);
        Bitmap shown = ((BitmapDrawable) blurred.getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        // The result must be under a third as rough as the source, the same limit BlurFilterTest
        // uses.
        assertTrue(BlurFilterTest.roughness(shown, 0, 0, 40, 30)
                < BlurFilterTest.roughness(source, 0, 0, 40, 30) / 3);

        // The gallery: a saved PNG, cropped to fill and faded in.
        File file = new File(context.getCacheDir(), "saved.png");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the file decodes to the source's exact pixels.
        source.compress(Bitmap.CompressFormat.PNG, 100, png);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(png.toByteArray());
        }
        ImageView thumbnail = new ImageView(context);
        ImageLoader.with(context).load(file.getPath()).centerCrop().crossFade().into(thumbnail);
        // centerCrop shows up as the view's scale type; the bitmap itself keeps its pixels.
        assertEquals(ImageView.ScaleType.CENTER_CROP, thumbnail.getScaleType());
        TransitionDrawable fade = (TransitionDrawable) thumbnail.getDrawable();
        // Layer 1 of the TransitionDrawable is the incoming image that is faded to.
        Bitmap loaded = ((BitmapDrawable) fade.getDrawable(1)).getBitmap();
        // Because PNG loses nothing and the crop is done by the scale type, pixel (7,9) matches
        // the source exactly.
        assertEquals(source.getPixel(7, 9), loaded.getPixel(7, 9));

        // The brush lists: a drawable id.
        ImageView brush = new ImageView(context);
        ImageLoader.with(context).load(R.drawable.dslr_next).into(brush);
        assertNotNull(brush.getDrawable());
        assertEquals(64, ((BitmapDrawable) brush.getDrawable()).getBitmap().getWidth());
    }
}

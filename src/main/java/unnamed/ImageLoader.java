/*
 * A one-shot fluent loader: with makes a fresh instance, the load, source, centerCrop and
 * crossFade calls only record choices, and into does all the work on the calling thread. into
 * picks its drawable in a fixed order: a set source bitmap comes first, then a path, and otherwise
 * number is used as a drawable id. A file is opened twice, once for its bounds and once at a
 * power-of-two sample size.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Puts an image into an ImageView: a file path or a drawable id
 * (with(context).load(path).centerCrop().crossFade().into(view)), or a bitmap blurred at a radius
 * (with(context).load(radius).source(bitmap).into(view)).
 */
public class ImageLoader {
    /** Longest side a file is decoded at when the view has no size yet. */
    private static final int MAX_DECODE_SIZE = 1024;

    private final Context context;
    private String path;
    /**
     * Shared by both uses of load(int); its meaning depends on whether source is set when into
     * runs.
     */
    private int number;
    private Bitmap source;
    private boolean centerCrop;
    private boolean crossFade;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    /** An image file to decode. */
    public ImageLoader load(String path) {
        this.path = path;
        return this;
    }

    /** A drawable id, or the blur radius when a source bitmap follows. */
    public ImageLoader load(int number) {
        this.number = number;
        return this;
    }

    /** The bitmap to blur at the radius given to load(int). */
    public ImageLoader source(Bitmap source) {
        this.source = source;
        return this;
    }

    public ImageLoader centerCrop() {
        centerCrop = true;
        return this;
    }

    /** Fades the new image in over the old one. */
    public ImageLoader crossFade() {
        crossFade = true;
        return this;
    }

    public void into(ImageView view) {
        if (centerCrop) {
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        Drawable drawable;
        if (source != null) {
            // The second and third arguments are 1 and number, the radius given to load(int).
            drawable = new BitmapDrawable(context.getResources(), BlurHelper.blur(source, 1, number));
        } else if (path != null) {
            // The view's size is 0 before layout, and decodeFile then falls back to
            // MAX_DECODE_SIZE.
            Bitmap bitmap = decodeFile(path, Math.max(view.getWidth(), view.getHeight()));
            if (bitmap == null) {
                // An unreadable file leaves the view's current drawable in place, but the scale
                // type may already have been changed above.
                return;
            }
            drawable = new BitmapDrawable(context.getResources(), bitmap);
        } else {
            drawable = context.getResources().getDrawable(number);
        }
        if (crossFade) {
            // An empty view fades in from transparent, so the transition always has two layers.
            Drawable old = view.getDrawable() != null ? view.getDrawable() : new ColorDrawable(Color.TRANSPARENT);
            TransitionDrawable transition = new TransitionDrawable(new Drawable[]{old, drawable});
            transition.setCrossFadeEnabled(true);
            view.setImageDrawable(transition);
            // The duration is in milliseconds.
            transition.startTransition(300);
        } else {
            view.setImageDrawable(drawable);
        }
    }

    /**
     * Decodes the file at a sample size that keeps its longest side near size; null if it cannot
     * be read.
     */
    private static Bitmap decodeFile(String path, int size) {
        if (size <= 0) {
            size = MAX_DECODE_SIZE;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This bounds-only pass fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        decodeStream(path, options);
        int longest = Math.max(options.outWidth, options.outHeight);
        options.inSampleSize = 1;
        // The sample size doubles while the halved longest side still reaches size. E.g. a 4000 px
        // file for a 1000 px view: 4000 / 2 >= 1000 gives 2, 4000 / 4 >= 1000 gives 4, and 4000 /
        // 8 < 1000 stops, so the file is decoded at about 1000 px.
        while (longest / (options.inSampleSize * 2) >= size) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return decodeStream(path, options);
    }

    private static Bitmap decodeStream(String path, BitmapFactory.Options options) {
        // try-with-resources closes the stream on both passes; an IOException, such as one from a
        // missing file, yields null.
        try (InputStream in = new BufferedInputStream(new FileInputStream(path))) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }
}

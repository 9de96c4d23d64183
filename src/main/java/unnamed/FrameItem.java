/*
 * An immutable pair of drawable resource ids, read through its getters; nothing checks that the
 * ids name existing drawables.
 */
package unnamed;

/**
 * One entry of the frames list: the thumbnail drawable and the frame drawable laid over the photo.
 */
public class FrameItem {
    private final int resId;
    private final int frameResId;

    public FrameItem(int resId, int frameResId) {
        this.resId = resId;
        this.frameResId = frameResId;
    }

    public int getResId() {
        return resId;
    }

    public int getFrameResId() {
        return frameResId;
    }
}

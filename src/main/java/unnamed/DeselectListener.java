/*
 * Callback with a single argument-less method and no result.
 */
package unnamed;

/**
 * Told when every sticker on the sticker screen should leave edit mode (a tap on the photo, Add,
 * Next).
 */
public interface DeselectListener {
    void onDeselect();
}

/*
 * Callbacks an animation driver reports: start, progress fraction, then end.
 */
package unnamed;

public interface AnimationListener {
    void onStart();

    void onProgress(float progress);

    void onEnd();
}

/*
 * Lets callers start, cancel and observe one animation through a listener.
 */
package unnamed;

public interface AnimationDriver {
    void cancel();

    void start(long duration);

    void setListener(AnimationListener listener);
}

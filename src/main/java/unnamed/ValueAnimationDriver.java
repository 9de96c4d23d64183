/*
 * Adapts a platform ValueAnimator running from 0 to 1 to the AnimationDriver contract, forwarding
 * the animator's start, per-frame fraction and end to the current listener.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.animation.Interpolator;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class ValueAnimationDriver implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener, AnimationDriver {
    private AnimationListener listener = new AnimationListener() {
        public void onStart() {
        }

        public void onProgress(float progress) {
        }

        public void onEnd() {
        }
    };
    /**
     * One animator per driver; every start reuses it with a new duration.
     */
    private ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);

    /**
     * Registers this driver once for lifecycle and frame callbacks, so setListener later only
     * swaps the target.
     */
    public ValueAnimationDriver(Interpolator interpolator) {
        this.animator.addListener(this);
        this.animator.addUpdateListener(this);
        this.animator.setInterpolator(interpolator);
    }

    /**
     * Negative durations fall back to 150 ms while zero is kept: start(-5) runs 150 ms, start(0)
     * runs 0 ms.
     */
    public void start(long duration) {
        if (duration >= 0) {
            this.animator.setDuration(duration);
        } else {
            this.animator.setDuration(150);
        }
        this.animator.start();
    }

    public void cancel() {
        this.animator.cancel();
    }

    /**
     * A null listener is ignored, so the previous or no-op listener keeps receiving callbacks.
     */
    public void setListener(AnimationListener animationListener) {
        if (animationListener != null) {
            this.listener = animationListener;
        }
    }

    /**
     * Animator.cancel also fires onAnimationEnd, which reports onEnd, so a cancel reports nothing
     * here and the listener hears onEnd once.
     */
    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationEnd(Animator animator) {
        this.listener.onEnd();
    }

    public void onAnimationRepeat(Animator animator) {
    }

    public void onAnimationStart(Animator animator) {
        this.listener.onStart();
    }

    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.listener.onProgress(valueAnimator.getAnimatedFraction());
    }
}

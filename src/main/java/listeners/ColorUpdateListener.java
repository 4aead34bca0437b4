/*
 * Animator callback that applies each frame's colour to one image view.
 */
package listeners;

import android.animation.ValueAnimator;
import android.graphics.LightingColorFilter;
import android.widget.ImageView;

/**
 * Tints an image with each animated colour as a multiply filter (CardView.animateColorFilter).
 */
public final class ColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ImageView view;

    public ColorUpdateListener(ImageView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // A LightingColorFilter with add 0 scales each channel by the colour's channel divided by
        // 255: white leaves the image unchanged and black turns it black. The cast needs an
        // animator producing Integer values, such as ValueAnimator.ofArgb, or it throws
        // ClassCastException.
        view.setColorFilter(new LightingColorFilter((Integer) animation.getAnimatedValue(), 0));
    }
}

/*
 * Holds one card move and plays it on a view: animate combines an optional rotation, a scale and a
 * translation in one AnimationSet that carries the view from the src bounds and startRotation to
 * the dest bounds and endRotation. Sizes, centres and angles are all measured against original and
 * originalRotation, the bounds and rotation the view already has, so every field must be set
 * before animate.
 */
package app.cards;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import geometry.Bounds;
import geometry.Point;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stores information needed for card move animation.
 *
 */
public final class CardMoveAnimation {

	public static final Logger LOG = LoggerFactory.getLogger(CardMoveAnimation.class);

	public Bounds src;

	public Bounds dest;

	public int startOffset;

	public int duration;

	public int startRotation;

	public int endRotation;

	public Bounds original;

	public int originalRotation;

	public final void animate(View view, CountdownRunnable callback) {
		AnimationSet set = new AnimationSet(true);
		// Angles are offsets from originalRotation; e.g. originalRotation 90, startRotation 0 and
		// endRotation 90 give a turn from 90 to 0 degrees, and equal offsets skip the rotation.
		float from = originalRotation - startRotation;
		float to = originalRotation - endRotation;
		if (from != to) {
			Animation rotate = new RotateAnimation(from, to, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			final Interpolator interpolator = new LinearInterpolator();
			set.setInterpolator(interpolator);
			set.addAnimation(rotate);
		}
		// An odd multiple of 90 degrees swaps the card's visible width and height, so src sizes
		// use the swapped original sides when rotatedStart holds and dest sizes when rotatedEnd
		// holds.
		boolean rotatedStart = (originalRotation - startRotation) % 180 != 0;
		boolean rotatedEnd = (originalRotation - endRotation) % 180 != 0;
		final float yBeforeRot = rotatedEnd ? original.width : original.height;
		final float yAfterRot = rotatedEnd ? original.height : original.width;

		final float xBeforeRot = rotatedStart ? original.width : original.height;
		final float xAfterRot = rotatedStart ? original.height : original.width;
		final float startRelH = dest.height / yBeforeRot;
		final float startRelW = dest.width / yAfterRot;
		// E.g. original 100x150, no start rotation and src 50x75 give endRelW 50/100 and endRelH
		// 75/150, both 0.5; the scale runs from these src factors to the dest factors.
		final float endRelH = src.height / xBeforeRot;
		final float endRelW = src.width / xAfterRot;
		// Scaled about the view's centre, as the rotation is, so the translation alone moves it.
		Animation zoom = new ScaleAnimation(endRelW, startRelW, endRelH, startRelH,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		set.addAnimation(zoom);

		Point start = dest.getCenter().relativeTo(original.getCenter());
		Point end = src.getCenter().relativeTo(original.getCenter());
		Animation translate = new TranslateAnimation(end.x, start.x, end.y, start.y);
		set.addAnimation(translate);
		set.setDuration(duration);
		set.setStartOffset(startOffset);
		// Without fill-after the view returns to its laid-out bounds once the set ends.
		set.setFillAfter(false);
		final var callback2 = new CountdownRunnable(1, () -> callback.run());
		set.setAnimationListener(callback2);
		view.startAnimation(set);
	}

	@Override
	public final String toString() {

		return "[ca  src: " + src + " dest: " + dest + " original: " + original
				+ " rot: " + startRotation + " " + endRotation + " originalRotation: " + originalRotation + " timeOff: "
				+ startOffset + "]";
	}

}

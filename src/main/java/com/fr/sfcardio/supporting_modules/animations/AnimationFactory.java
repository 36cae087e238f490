package com.fr.sfcardio.supporting_modules.animations;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ViewAnimator;

/**
 * Ready-made view transitions.
 */
public class AnimationFactory {

    private static final long HALF_FLIP_DURATION = 250;

    /**
     * The way a flip turns the page.
     */
    public enum FlipDirection {
        /** The page turns from left to right. */
        LEFT_RIGHT
    }

    /**
     * Flips the animator's shown child over to its next child, like a card turned around its
     * vertical axis: the shown child turns away to the right edge, then the next one turns in
     * from the left.
     *
     * @param direction the turn; {@link FlipDirection#LEFT_RIGHT} is the only one
     */
    public static void flipTransition(final ViewAnimator viewAnimator, FlipDirection direction) {
        final View fromView = viewAnimator.getCurrentView();
        final int nextIndex = (viewAnimator.getDisplayedChild() + 1) % viewAnimator.getChildCount();
        final View toView = viewAnimator.getChildAt(nextIndex);
        // The animator's own in/out animations would run on top of the flip.
        viewAnimator.setInAnimation(null);
        viewAnimator.setOutAnimation(null);
        fromView.setRotationY(0f);
        fromView.animate().rotationY(90f).setDuration(HALF_FLIP_DURATION)
                .setInterpolator(new AccelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        fromView.animate().setListener(null);
                        fromView.setRotationY(0f);
                        toView.setRotationY(-90f);
                        viewAnimator.setDisplayedChild(nextIndex);
                        toView.animate().rotationY(0f).setDuration(HALF_FLIP_DURATION)
                                .setInterpolator(new DecelerateInterpolator()).setListener(null);
                    }
                });
    }
}

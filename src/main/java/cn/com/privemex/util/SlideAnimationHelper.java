/*
 * Slides views in or out along one edge with TranslateAnimation, through one shared instance. Show
 * methods make the view VISIBLE before attaching the animation so it slides into place; hide
 * methods keep it VISIBLE during the slide and set it GONE only when the animation ends. One
 * animating flag, set when a hide starts and cleared when it ends, makes any further hide call on
 * any view return until then.
 */
package cn.com.privemex.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class SlideAnimationHelper {
    private static SlideAnimationHelper instance;
    private boolean animating = false;

    /**
     * Lazily creates the instance; the second null check inside the lock stops two threads that
     * both saw null from each building one.
     */
    public static SlideAnimationHelper getInstance() {
        if (instance == null) {
            synchronized (SlideAnimationHelper.class) {
                if (instance == null) {
                    instance = new SlideAnimationHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Returns at once if the view is VISIBLE, which is also true while a hide is still sliding, so
     * a show never interrupts a hide. Offsets are fractions of the view's own size: Y runs from 1
     * to 0, so a 200px-tall view starts 200px below its place and rises into it.
     */
    public void showFromBottom(View view, long duration) {
        if (view.getVisibility() == View.VISIBLE) return;

        view.setVisibility(View.VISIBLE);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(duration);
        // clearAnimation drops any animation still attached; setAnimation then runs the new one
        // when the view is next drawn.
        view.clearAnimation();
        view.setAnimation(translateAnimation);
    }

    /**
     * Y runs from 0 to 1 of the view's height, moving it down out of place; nothing happens if the
     * view is not VISIBLE or a hide is already running.
     */
    public void hideToBottom(final View view, long duration) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (animating) return;

        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        translateAnimation.setDuration(duration);
        view.clearAnimation();
        view.setAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // GONE comes only after the slide so the view stays drawn while it moves; clearing
                // animating lets the next hide call go ahead.
                view.setVisibility(View.GONE);
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Like hideToBottom, but X runs from 0 to 1 of the view's width, sliding it off to the right.
     */
    public void hideToRight(final View view, long duration) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (animating) return;

        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(duration);
        view.clearAnimation();
        view.setAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Y runs from 0 to -1, so a 200px-tall view ends 200px above its place before turning GONE.
     */
    public void hideToTop(final View view, long duration) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (animating) return;

        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        translateAnimation.setDuration(duration);
        view.clearAnimation();
        view.setAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * X starts one view width to the right and ends at 0; no listener is attached, so animating is
     * left untouched.
     */
    public void showFromRight(View view, long duration) {
        if (view.getVisibility() == View.VISIBLE) return;

        view.setVisibility(View.VISIBLE);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(duration);
        view.clearAnimation();
        view.setAnimation(translateAnimation);
    }

    /**
     * Y starts one view height above its place and ends at 0.
     */
    public void showFromTop(View view, long duration) {
        if (view.getVisibility() == View.VISIBLE) return;

        view.setVisibility(View.VISIBLE);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(duration);
        view.clearAnimation();
        view.setAnimation(translateAnimation);
    }
}

/*
 * Builds 300 ms rotations about the view's centre that turn it a quarter turn forward to expand
 * and back to collapse.
 */
package cz.galrirex.denik.utils;

import android.view.animation.RotateAnimation;

public class RecyclerAnimations {

    public static RotateAnimation animateExpand() {
        // Rotating from 360 to 450 degrees looks the same as turning 0 to 90 degrees.
        // animateCollapse runs the same range in reverse.
        RotateAnimation animation = new RotateAnimation(360f, 450f, RotateAnimation.RELATIVE_TO_SELF,
                                                        0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);

        animation.setDuration(300);
        // setFillAfter keeps the final angle after the animation ends, so the icon stays turned.
        animation.setFillAfter(true);
        return animation;
    }

    public static RotateAnimation animateCollapse() {
        RotateAnimation animation = new RotateAnimation(450f, 360f, RotateAnimation.RELATIVE_TO_SELF,
                                                        0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);

        animation.setDuration(300);
        animation.setFillAfter(true);
        return animation;
    }

}

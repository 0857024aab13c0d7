// Stand-in for AnyLayer 4.x utils.AnimatorHelper (slide-from-top animators).
package per.goweii.anylayer.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public final class AnimatorHelper {

    private AnimatorHelper() {
    }

    private static float height(View target) {
        return target.getHeight() > 0 ? target.getHeight() : target.getResources().getDisplayMetrics().heightPixels;
    }

    public static Animator createTopInAnim(View target) {
        return ObjectAnimator.ofFloat(target, "translationY", -height(target), 0f);
    }

    public static Animator createTopOutAnim(View target) {
        return ObjectAnimator.ofFloat(target, "translationY", target.getTranslationY(), -height(target));
    }
}

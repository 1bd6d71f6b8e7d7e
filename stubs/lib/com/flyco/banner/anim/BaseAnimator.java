// Stand-in for FlycoBanner (a library no registry here serves; own code): an animation that
// setAnimation builds into animatorSet and playOn starts.
package com.flyco.banner.anim;

import android.animation.AnimatorSet;
import android.view.View;

public abstract class BaseAnimator {
    protected AnimatorSet animatorSet = new AnimatorSet();

    public abstract void setAnimation(View view);

    /** Stops the animation this animator played last, then plays on view. */
    public void playOn(View view) {
        animatorSet.cancel();
        animatorSet = new AnimatorSet();
        setAnimation(view);
        animatorSet.start();
    }
}

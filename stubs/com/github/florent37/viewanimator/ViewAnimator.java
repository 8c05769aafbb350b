// Stand-in for the ViewAnimator library (com.github.florent37:viewanimator), which is not served
// here: only the calls the app makes, each property animated by an ObjectAnimator of its own.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ViewAnimator {
    private final View view;
    private final List<ObjectAnimator> animators = new ArrayList<>();
    /**
     * With no duration() call the set runs 300 ms here, while the ViewAnimator library defaults to
     * 3000 ms.
     */
    private long duration = 300;
    private int repeatCount = 0;
    private int repeatMode = ObjectAnimator.RESTART;
    private AnimatorSet set;

    private ViewAnimator(View view) {
        this.view = view;
    }

    public static ViewAnimator animate(View view) {
        return new ViewAnimator(view);
    }

    public ViewAnimator duration(long duration) {
        this.duration = duration;
        return this;
    }

    public ViewAnimator scale(float... scale) {
        animators.add(ObjectAnimator.ofFloat(view, "scaleX", scale));
        animators.add(ObjectAnimator.ofFloat(view, "scaleY", scale));
        return this;
    }

    public ViewAnimator alpha(float... alpha) {
        animators.add(ObjectAnimator.ofFloat(view, "alpha", alpha));
        return this;
    }

    public ViewAnimator repeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
        return this;
    }

    public ViewAnimator repeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        return this;
    }

    public ViewAnimator start() {
        // An AnimatorSet does not repeat, so each animator carries the repeat itself.
        for (ObjectAnimator animator : animators) {
            animator.setRepeatCount(repeatCount);
            animator.setRepeatMode(repeatMode);
        }
        set = new AnimatorSet();
        set.playTogether(new ArrayList<Animator>(animators));
        set.setDuration(duration);
        set.start();
        return this;
    }

    public void cancel() {
        if (set != null) {
            set.cancel();
        }
    }
}

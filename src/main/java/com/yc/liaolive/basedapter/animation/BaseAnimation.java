/*
 * Supplies the Animator objects to run on a given item view.
 */
package com.yc.liaolive.basedapter.animation;

import android.animation.Animator;
import android.view.View;

public interface BaseAnimation {
    Animator[] getAnimators(View view);
}

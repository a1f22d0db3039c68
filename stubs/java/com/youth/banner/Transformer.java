/*
 * Stand-in for the youth Banner library 1.4.x (not served by a registry): the page animations a
 * banner can be given with setBannerAnimation. Each is the class of a ViewPager.PageTransformer;
 * Default keeps the ViewPager's plain sliding.
 */
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public class Transformer {

    public static final Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;

    /** Leaves pages as the ViewPager places them. */
    public static class DefaultTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View page, float position) {
        }
    }
}

/*
 * Stand-in for the youth Banner library 1.4.x (not served by a registry): the banner settings'
 * constants (indicator styles and the default page delay).
 */
package com.youth.banner;

public class BannerConfig {

    /** No indicator. */
    public static final int NOT_INDICATOR = 0;
    /** A row of dots at the bottom centre, the current page's dot highlighted. */
    public static final int CIRCLE_INDICATOR = 1;

    /** Default time between pages while auto-playing, in ms. */
    public static final int TIME = 2000;
    public static final boolean IS_AUTO_PLAY = true;
}

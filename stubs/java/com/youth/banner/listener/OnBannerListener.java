/*
 * Stand-in for the youth Banner library 1.4.x (not served by a registry): hears a click on a
 * banner page; position is the index of the page's image in the list given to the banner.
 */
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}

/*
 * Stand-in for the youth Banner library 1.4.x (not served by a registry): makes the view of a
 * banner page and shows one image (any object the loader understands, such as a URL) in it.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}

/*
 * Builds one falling icon for GoldFlakeView with a random size, a start point above the top edge,
 * a fall speed and a spin. It scales the given bitmap to a square of the chosen width. Scaled
 * bitmaps are shared through a static cache keyed by width, so flakes of equal width reuse one
 * bitmap.
 */
package com.yc.liaolive.view.gold;

import android.content.Context;
import android.graphics.Bitmap;

import com.yc.liaolive.util.LogUtils;
import com.yc.liaolive.view.gold.util.DisplayUtils;

import java.util.HashMap;

public class Flake {
    /**
     * The key is the width alone, so a call with a different source bitmap but a width already
     * cached gets the earlier scaled copy.
     */
    static HashMap<Integer, Bitmap> bitmapCache=new HashMap();
    float rotation;
    float fallSpeed;
    float rotationSpeed;
    int width;
    int height;
    Bitmap bitmap;
    float x;
    float y;
    static Flake create(float screenW,Bitmap bitmap,Context context) {
        Flake flake = new Flake();
        int screenWidth = DisplayUtils.getDisplayMetrics(context).widthPixels;
        // Screens at least 1080 px wide get widths from 5 to 85; narrower ones get widths from 5
        // to 55.
        if (screenWidth>=1080){
            flake.width = (int) (5 + (float) Math.random() * 80);
            //根据原来图标的长宽计算出一个比例的高
            flake.height = (int) (80 + ((float) bitmap.getHeight() / bitmap.getWidth()) * flake.width);
        }else {
            flake.width = (int) (5 + (float) Math.random() * 50);
            //根据原来图标的长宽计算出一个比例的高
            flake.height = (int) (50 + ((float) bitmap.getHeight() / bitmap.getWidth()) * flake.width);
        }

        // x stays between 0 and screenW minus the flake width, so the flake starts inside the
        // horizontal bounds.
        flake.x = (float) Math.random() * (screenW - flake.width);
        // y falls between minus twice the height and minus the height, so every flake starts fully
        // above the view and the flakes enter at staggered times.
        flake.y = 0 - (flake.height + (float) Math.random() * flake.height);

        // Fall speed is 50 to 200 and start angle is -90 to 90 degrees. The spin rate of -45 to 45
        // is per tenth of a second, matching the time step in GoldFlakeView.
        flake.fallSpeed = 50 + (float) Math.random() * 150;
        flake.rotation = (float) Math.random() * 180 - 90;
        flake.rotationSpeed = (float) Math.random() * 90 - 45;
        flake.bitmap = bitmapCache.get(flake.width);
        if(flake.bitmap==null) {
            LogUtils.d("Flake","flake.width:"+flake.width);
            //两个宽都用flake里的宽度。不用根据原来长宽比来进行缩放
            flake.bitmap = Bitmap.createScaledBitmap(bitmap, flake.width, flake.width, true);
            bitmapCache.put(flake.width, flake.bitmap);
        }
        return flake;
    }
}

/*
 * Decides which image path a caller should use. Images with both sides at most 1000 pixels keep
 * their original path. Larger images are decoded, shrunk through ImageUtils.saveScaledBitmap, and
 * written to one fixed temp file under ApiConstants.tempImageDir. Each call therefore overwrites
 * the previous scaled copy. Null comes back for null input, an undecodable file or an IO failure.
 */
package com.yc.liaolive.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.yc.liaolive.api.ApiConstants;

import java.io.File;
import java.io.IOException;

public class ImagePathUtils {

    /**
     * 根据原图路径获取缩放后保存的图片路径，图片不需要缩放时返回原路径
     * @param imgPath 原图路径
     * @return 若不能正确的获取,则返回null
     */
    public static String getScaledImagePath(String imgPath) {
        String newImgPath = null;
        if (imgPath != null) {

            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight, so
                // the size check costs no pixel memory.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imgPath, options);
                int height = options.outHeight;
                int width = options.outWidth;
                // For example, 1200×800 is scaled, while 1000×1000 returns imgPath unchanged.
                if (height > 1000 || width > 1000) {//图片高和宽任意一个大于1000就要进行缩放
                    String tempFilePath = ApiConstants.tempImageDir + "edit_image_temp.jpg";
                    newImgPath = tempFilePath;
                    // Clearing the flag makes the second decode return real pixels, because
                    // saveScaledBitmap needs a Bitmap.
                    options.inJustDecodeBounds = false;
                    Bitmap bp = BitmapFactory.decodeFile(imgPath, options);
                    if (bp != null) {
                        File file = new File(ApiConstants.tempImageDir);
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        file = new File(tempFilePath);
                        // The old temp file is removed first, so nothing from an earlier call is
                        // left behind.
                        if (file.exists()) {
                            file.delete();
                        }
                        file.createNewFile();

                        // The 200×200 target drives a sample size inside scaleBitmap, not an exact
                        // output size. Its FileNotFoundException is an IOException, so the catch
                        // below turns it into null.
                        ImageUtils.saveScaledBitmap(bp, tempFilePath, 200, 200);
                    } else {
                        // decodeFile returns null when the data can't be decoded, and the temp
                        // path must not be handed out then.
                        newImgPath = null;
                    }
                } else {
                    newImgPath = imgPath;
                }
            } catch (IOException e) {
                e.printStackTrace();
                newImgPath = null;
            }

        }
        return newImgPath;
    }
}

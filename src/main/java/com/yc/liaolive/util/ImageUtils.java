/*
 * Static helpers that shrink a Bitmap and write it out as a JPEG file. scaleBitmap re-encodes the
 * bitmap to JPEG bytes and decodes them again with a sample size taken from the longer side.
 * saveBitmap writes any bitmap to a path. saveScaledBitmap chains the two.
 */
package com.yc.liaolive.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

	
	/**
	 * The stream is handed to compress and closed afterwards; data is written at JPEG quality 100.
	 */
	public static void saveBitmap(Bitmap bitmap, String targetFile) throws FileNotFoundException{
		FileOutputStream fos = new FileOutputStream(targetFile);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
		} finally {
			try {
				fos.close();
			} catch (IOException e) {
			}
		}
	}
	/**
	 * The result is a new bitmap and bm is left untouched. Its size is roughly the source size
	 * divided by an integer factor, not exactly newWidth×newHeight.
	 */
	public static Bitmap scaleBitmap(Bitmap bm, float newWidth, float newHeight) {
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();  
	    bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);  
	  
	    // Integer division means re-encoding at quality 50 only happens at 180,600 bytes or more
	    // (301 × 600). For example, 200,000 bytes gives 333, which is over 300.
	    if(baos.toByteArray().length / 600 > 300){
	    	baos.reset();//重置baos即清空baos  
	    	bm.compress(Bitmap.CompressFormat.JPEG, 50, baos);//这里压缩50%，把压缩后的数据存放到baos中  
	    	
	    }
	    
	    ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());    
	    BitmapFactory.Options newOpts = new BitmapFactory.Options();    
	    //开始读入图片，此时把options.inJustDecodeBounds 设回true了    
	    newOpts.inJustDecodeBounds = true;    
	    // RGB_565 also applies to the final decode, so the result has no alpha channel and uses
	    // two bytes per pixel.
	    newOpts.inPreferredConfig = Bitmap.Config.RGB_565;    
	    // This decode only reads bounds and returns null. The real bitmap comes from the second
	    // decode below.
	    Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);    
	    newOpts.inJustDecodeBounds = false;    
	    
	    int w = newOpts.outWidth;
	    int h = newOpts.outHeight;   
	    
	    float hh = newHeight;
	    float ww = newWidth;
	    // The sample size comes from the longer side, e.g. 1600×900 with newWidth 200 gives 1600 /
	    // 200 = 8. Square images use the height.
	    int imageScaled = 1;  
	    if(w > h && w > newWidth)
	    {
	        imageScaled = (int) (newOpts.outWidth / ww);  
	    }
	    else if(w <= h && h > newHeight)
	    {
	        imageScaled = (int) (newOpts.outHeight / hh);
	    }
	     
	    // This guards against a factor below one, for example a negative target size, because
	    // inSampleSize needs a positive value.
	    if(imageScaled <= 0)    
	    {    
	        imageScaled = 1;    
	    }    
	    newOpts.inSampleSize = imageScaled;   
		 
		// The first stream has been consumed, so a fresh one is built over the same bytes.
		isBm = new ByteArrayInputStream(baos.toByteArray());    
		bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
		return bitmap;
	}
	
	
	/**
	 * matrixHeight is passed through as scaleBitmap's newHeight.
	 */
	public static void saveScaledBitmap(Bitmap bitmap, String targetFile, float newWidth, float matrixHeight) throws FileNotFoundException{
		saveBitmap(scaleBitmap(bitmap, newWidth, matrixHeight), targetFile);
	}
}

/*
 * Keeps decoded bitmaps in one process-wide LRU cache keyed by a string such as a file path, sized
 * by byte count rather than by number of entries. getInstance builds the single instance lazily
 * under the class lock, and callers then put, get and evict through it.
 */
package com.yc.liaolive.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

public class BitmapCache {
    private static BitmapCache instance = null;
    private LruCache<String, Bitmap> cache = null;

    private BitmapCache() {
        // The budget is a seventh of the heap limit in bytes, so a 256 MB limit gives about 36.5
        // MB before least recently used bitmaps are evicted.
        long maxMemory = Runtime.getRuntime().maxMemory();
        int mc = (int) (maxMemory / 7);

        cache = new LruCache<String, Bitmap>(mc) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return bitmapSize(key, value);
            }

            protected int bitmapSize(String key, Bitmap value) {
                // Bytes per row times the number of rows gives the pixel buffer size, in the same
                // unit as the budget.
                return value.getRowBytes() * value.getHeight();
            }
        };
    }

    public static synchronized BitmapCache getInstance() {
        if (instance == null) {
            instance = new BitmapCache();
        }
        return instance;
    }

    public Bitmap addBitmapToCache(String path, Bitmap bitmap) {
        if (cache == null) {
            long maxMemory = Runtime.getRuntime().maxMemory();
            int mc = (int) (maxMemory / 8);

            cache = new LruCache<String, Bitmap>(mc) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return bitmapSize(key, value);
                }

                protected int bitmapSize(String key, Bitmap value) {
                    return value.getRowBytes() * value.getHeight();
                }
            };
        }

        // Returns the bitmap previously stored under the same path, or null if there was none.
        return cache.put(path, bitmap);
    }

    public Bitmap getBitmapFromCache(String key) {
        if(TextUtils.isEmpty(key)){
            return  null;
        }
        // An empty cache returns null without doing a lookup.
        if (cache != null && cache.size() > 0) {
            return cache.get(key);
        }
        return null;
    }

    public void clearCache() {
        if (cache != null) {
            cache.evictAll();
        }
    }
}

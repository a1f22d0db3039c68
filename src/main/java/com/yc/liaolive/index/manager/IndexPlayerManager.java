/*
 * Keeps one shared registry of private live play views and fans lifecycle calls out to them. Each
 * view is registered under a long key, and the host ID stored as the tag of its view_ic_loading
 * child decides which calls reach it: onStart and onStop act only on views whose tag equals the
 * given hostID, onStop(-1) stops every view, and onResume, onPause and onDestroy reach every
 * non-null view. The map is created by the first addPlayer, so any lifecycle call before that does
 * nothing.
 */
package com.yc.liaolive.index.manager;

import android.view.View;

import com.yc.liaolive.R;
import com.yc.liaolive.index.view.IndexPrivateLivePlayView;
import com.yc.liaolive.util.Logger;

import java.util.Map;
import java.util.TreeMap;

public class IndexPlayerManager {

    private static IndexPlayerManager mInstance;

    private static final String TAG = "IndexPlayerManager";

    /**
     * Creates the instance on the first call; all callers then share this one object and its map
     * of players.
     */
    public static synchronized IndexPlayerManager getInstance(){
        synchronized (IndexPlayerManager.class){
            if (mInstance == null){
                mInstance = new IndexPlayerManager();
            }
        }
        return mInstance;
    }

    /**
     * Ordered by ascending key, so iteration follows key order; putting an existing key replaces
     * the earlier view, so two views added with the same millisecond key leave only the later one
     * registered.
     */
    private TreeMap<Long, IndexPrivateLivePlayView> mPlayViewTreeMap;

    public void addPlayer(long key, IndexPrivateLivePlayView privateLivePlayView){
        if (mPlayViewTreeMap == null){
            mPlayViewTreeMap = new TreeMap<>();
        }
        mPlayViewTreeMap.put(key,privateLivePlayView);
    }

    /**
     * Passing an Integer straight to remove would make the TreeMap compare an Integer against Long
     * keys and throw ClassCastException, which the widening cast avoids.
     */
    public void removePlayer(int key){
        if (null != mPlayViewTreeMap){
            //键为Long类型，需转换后再移除
            mPlayViewTreeMap.remove((long) key);
        }
    }

    public void onStart(int hostID){
        if (mPlayViewTreeMap != null){
            for (Map.Entry<Long, IndexPrivateLivePlayView> next : mPlayViewTreeMap.entrySet()) {
                if (next.getValue() != null){
                    Logger.d(TAG ,"player--"+"onStart");
                    View viewById = next.getValue().findViewById(R.id.view_ic_loading);
                    if (viewById != null && viewById.getTag() != null){
                        // The tag must be an Integer, as the list adapter stores its int host ID
                        // there; a tag of any other type throws ClassCastException when unboxed.
                        int tag = (int) viewById.getTag();
                        if (hostID == tag){
                            Logger.d(TAG ,"player--"+"已正确匹配hostID："+hostID);
                            next.getValue().onStart();
                        }
                    }
                }
            }
        }
    }

    public void onResume(){
        if (mPlayViewTreeMap != null){
            for (Map.Entry<Long, IndexPrivateLivePlayView> next : mPlayViewTreeMap.entrySet()) {
                if (next.getValue() != null){
                    Logger.d(TAG ,"onResume");
                    next.getValue().onResume();
                }
            }
        }
    }

    /**
     * For example onStop(3) stops a view tagged 3 and leaves one tagged 5 running, while
     * onStop(-1) stops both.
     */
    public void onStop(int hostID){
        if (mPlayViewTreeMap != null){
            for (Map.Entry<Long, IndexPrivateLivePlayView> next : mPlayViewTreeMap.entrySet()) {
                if (next.getValue() != null){
                    Logger.d(TAG ,"player--"+"onStop:"+next.getKey());
                    if ( -1 == hostID){
                        Logger.d(TAG ,"player--"+"通配"+hostID);
                        next.getValue().onStop();
                    }else {
                        View viewById = next.getValue().findViewById(R.id.view_ic_loading);
                        if (viewById != null && viewById.getTag() != null){
                            int tag = (int) viewById.getTag();
                            if (hostID == tag){
                                Logger.d(TAG ,"已正确匹配hostID："+hostID);
                                next.getValue().onStop();
                            }
                        }
                    }

                }
            }
        }
    }

    public void onPause(){
        if (mPlayViewTreeMap != null){
            for (Map.Entry<Long, IndexPrivateLivePlayView> next : mPlayViewTreeMap.entrySet()) {
                if (next.getValue() != null){
                    Logger.d(TAG ,"onPause");
                    next.getValue().onPause();
                }
            }
        }
    }

    public void onDestroy(){
        if (mPlayViewTreeMap != null){
            for (Map.Entry<Long, IndexPrivateLivePlayView> next : mPlayViewTreeMap.entrySet()) {
                if (next.getValue() != null){
                    Logger.d(TAG ,"player--"+"onDestroy");
                    next.getValue().onDestroy();
                }
            }
            // Cleared only after the loop, so each view gets onDestroy before the registry forgets
            // it; later lifecycle calls find an empty map until new views are added.
            mPlayViewTreeMap.clear();
        }
    }

}

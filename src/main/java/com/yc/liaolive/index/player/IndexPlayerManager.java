/*
 * Keeps one shared registry of home-page live play views, keyed by a long id, and starts, stops or
 * destroys them together. A view is matched to a pager page through the Integer tag on its
 * view_ic_loading child. Start and stop compare that tag with the host id passed in, and stop also
 * accepts -1 to reach every view. onDestroy calls each view's onDestroy and then empties the map,
 * so views must be added again before later calls find anything.
 */
package com.yc.liaolive.index.player;

import android.view.View;

import com.yc.liaolive.R;
import com.yc.liaolive.index.view.IndexPrivateLivePlayView;
import com.yc.liaolive.util.LogUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * 首页播放器管理者
 */
public class IndexPlayerManager {

    /**
     * Created lazily by the first addPlayer, so every other method checks it for null first; the
     * TreeMap iterates in ascending key order.
     */
    private TreeMap<Long, IndexPrivateLivePlayView> players;

    private static IndexPlayerManager instance;
    /**
     * Lazily builds the single manager, so every caller shares the same registry.
     */
    public synchronized static IndexPlayerManager getInstance(){
        synchronized (IndexPlayerManager.class){
            if (instance == null) instance = new IndexPlayerManager();
        }
        return instance;
    }

    public void addPlayer(long fragHashCode , IndexPrivateLivePlayView indexPlayer){
        if (players == null) players = new TreeMap<>();
        // Putting an id that is already present replaces the earlier view, so each id maps to at
        // most one player.
        players.put(fragHashCode,indexPlayer);
    }

    public void removePlayer(int fragHashCode){
        // The int id is widened to long so it equals a key stored by addPlayer with the same
        // value; a missing key or an empty registry changes nothing.
        if (players != null) players.remove((long) fragHashCode);
    }

    public void startPlayerByHostId(int fragmentHostId){
        if (players == null) return;
        Set<Map.Entry<Long, IndexPrivateLivePlayView>> entrySet = players.entrySet();
        Iterator<Map.Entry<Long, IndexPrivateLivePlayView>> it = entrySet.iterator();
        while (it.hasNext()){
            Map.Entry<Long, IndexPrivateLivePlayView> livePlayViewEntry = it.next();
            if (livePlayViewEntry.getValue() == null) continue;
            LogUtils.d("IndexPlayerManager","player--onStart");
            // The host id is kept as the tag of the loading view inside each player; a view
            // without that child or without a tag is skipped, and the cast expects the tag to be
            // an Integer.
            View viewLoading = livePlayViewEntry.getValue().findViewById(R.id.view_ic_loading);
            if (viewLoading != null && viewLoading.getTag() != null){
                if (fragmentHostId == (int) viewLoading.getTag()){
                    LogUtils.d("IndexPlayerManager","player--已正确匹配hostID："+fragmentHostId);
                    livePlayViewEntry.getValue().onStart();
                }
            }
        }
    }

    public void stopPlayerByHostId(int fragmentHostId){
        if (players == null) return;
        Set<Map.Entry<Long, IndexPrivateLivePlayView>> entrySet = players.entrySet();
        Iterator<Map.Entry<Long, IndexPrivateLivePlayView>> it = entrySet.iterator();
        while (it.hasNext()){
            Map.Entry<Long, IndexPrivateLivePlayView> livePlayViewEntry = it.next();
            if (livePlayViewEntry.getValue() == null) continue;
            LogUtils.d("IndexPlayerManager","player--onStop:"+livePlayViewEntry.getKey());
            // -1 acts as a wildcard: every non-null view is stopped without reading its tag.
            if (-1 == fragmentHostId){
                LogUtils.d("IndexPlayerManager","player--通配"+fragmentHostId);
                livePlayViewEntry.getValue().onStop();
            }else{
                View viewLoading = livePlayViewEntry.getValue().findViewById(R.id.view_ic_loading);
                if (viewLoading != null && viewLoading.getTag() != null){
                    if (fragmentHostId == (int) viewLoading.getTag()){
                        LogUtils.d("IndexPlayerManager","已正确匹配hostID："+fragmentHostId);
                        livePlayViewEntry.getValue().onStop();
                    }
                }
            }
        }
    }

    public void onDestroy() {
        if (players == null) return;
        Set<Map.Entry<Long, IndexPrivateLivePlayView>> entrySet = players.entrySet();
        Iterator<Map.Entry<Long, IndexPrivateLivePlayView>> it = entrySet.iterator();
        while (it.hasNext()){
            Map.Entry<Long, IndexPrivateLivePlayView> livePlayViewEntry = it.next();
            if (livePlayViewEntry.getValue() == null) continue;
            LogUtils.d("IndexPlayerManager","player--onDestroy");
            livePlayViewEntry.getValue().onDestroy();
        }
        // Cleared after the loop so the views just destroyed are not reached by later start or
        // stop calls.
        players.clear();
    }
}

/*
 * Holds one pending list of fan entries in a lazily created singleton and pours it into a
 * FansAdapter on demand. Callers first hand over entries with replaceFans, then call fillAdapter,
 * which may move the current user to the front, swaps the adapter's rows for the pending entries
 * and empties the pending list. The list is static and both methods are synchronized on the
 * instance. onDestroy clears the list and drops the error callback.
 */
package com.yc.liaolive.live.util;

import com.yc.liaolive.bean.FansInfo;
import com.yc.liaolive.live.adapter.FansAdapter;
import com.yc.liaolive.live.ui.view.LiveActionListener;
import com.yc.liaolive.user.manager.UserManager;
import com.yc.liaolive.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间主播的粉丝缓存
 */

public class RoomFansCache {

    private static RoomFansCache instance=null;
    /**
     * Static, so it outlives any one instance; it is emptied after each successful fill.
     */
    private static List<FansInfo> pendingFans = new ArrayList<>();
    private int cursor;
    private LiveActionListener errorCallback;

    public static synchronized RoomFansCache getInstance() {
        synchronized (RoomFansCache.class) {
            if (instance==null) instance = new RoomFansCache();
        }
        return instance;
    }

    public void setErrorCallback(LiveActionListener errorCallback){
        this.errorCallback=errorCallback;
    }

    /**
     * Entries are copied into the cache's own list, so later changes to the caller's list do not
     * reach it.
     */
    public synchronized void replaceFans(List<FansInfo> fansList){
        if(pendingFans==null){
            pendingFans=new ArrayList<>();
        }
        pendingFans.clear();
        pendingFans.addAll(fansList);
    }

    public synchronized void fillAdapter(FansAdapter adapter , int cursor) {
        // With no adapter or nothing pending, the adapter keeps its current rows untouched.
        if (adapter == null || pendingFans == null || pendingFans.size() <= 0) return;
        moveCurrentUserToTop(pendingFans,cursor);
        // Clearing the adapter first makes the pending entries replace, rather than extend, the
        // displayed rows.
        adapter.setNewData(null);
        try {
            // Rows are added to the list returned by getData, and a single notifyDataSetChanged
            // follows instead of one per item.
            List<FansInfo> fansInfoList = adapter.getData();
            for (FansInfo message : pendingFans) {
                fansInfoList.add(message);
            }
            pendingFans.clear();
            adapter.notifyDataSetChanged();
        } catch (RuntimeException e) {
            LogUtils.d("RoomDataCache","RuntimeException："+e.getMessage());
            if(errorCallback != null){
                errorCallback.onAction();
            }
        }
    }

    /**
     * 将当前用户移动到排行榜前列
     */
    private synchronized void moveCurrentUserToTop(List<FansInfo> pendingFans,int cursor){
        // A cursor of 0 keeps the order as received.
        if(0 == cursor) return;
        try{
            //找到当前用户在列表中的位置
            int index = -1;
            for(int i=0;i<pendingFans.size();i++){
                if(UserManager.getInstance().getUserId().equalsIgnoreCase(pendingFans.get(i).getUserid())){
                    index = i;
                    break;
                }
            }
            //如果未找到
            if(-1 == index){
                // When the user is absent, an entry built from UserManager's profile is inserted
                // at index 0; when present, e.g. at index 3 of [a,b,c,u], it is moved so the list
                // becomes [u,a,b,c].
                FansInfo fansInfo = new FansInfo();
                fansInfo.setLevel_integral((int) UserManager.getInstance().getLevelIntegral());
                fansInfo.setAvatar(UserManager.getInstance().getAvatar());
                fansInfo.setUserid(UserManager.getInstance().getUserId());
                fansInfo.setNickname(UserManager.getInstance().getNickname());
                pendingFans.add(0,fansInfo);
            }else{
                //将该用户移动到第一位
                pendingFans.add(0,pendingFans.remove(index));
            }
        }catch (Exception e){
            // Failures are only printed; the list is then used in whatever order it has.
            e.printStackTrace();
        }
    }

    public void onDestroy(){
        if(pendingFans!=null) pendingFans.clear();
        errorCallback = null;
        cursor=0;
    }
}

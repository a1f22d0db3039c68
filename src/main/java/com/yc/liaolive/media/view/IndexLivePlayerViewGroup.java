/*
 * A container of three IndexLivePlayView tiles that all draw rooms from one shared list. The
 * presenter loads rooms and calls showRoomPage, which stores the list and, unless paused,
 * schedules all three tiles to start one second later. Each tile's play calls getPlayInfo, which
 * hands out rooms in order from a cursor that wraps to 0, so the tiles get consecutive rooms and a
 * tile whose stream ends takes the next one. onStart replays or loads the list, and onStop pauses,
 * cancels the pending start, resets the cursor and stops every tile.
 */
package com.yc.liaolive.media.view;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.yc.liaolive.R;
import com.yc.liaolive.live.bean.RoomList;
import com.yc.liaolive.media.listener.PlayInfoProvider;
import com.yc.liaolive.ui.contract.RoomListPageContract;
import com.yc.liaolive.ui.presenter.RoomListPresenter;
import com.yc.liaolive.util.LogUtils;

import java.util.List;

/**
 * 首页推荐视频视图管理布局
 */

public class IndexLivePlayerViewGroup extends RelativeLayout implements PlayInfoProvider,RoomListPageContract.View2{

    private IndexLivePlayView firstPlayView, secondPlayView, thirdPlayView;
    /**
     * The room list is replaced on each showRoomPage and read through getPlayInfo by all three
     * tiles.
     */
    private List<RoomList> roomList;
    private RoomListPresenter roomListPresenter;
    /**
     * Set by onStop and cleared by onStart; a delayed start checks it so it does not play after
     * the page stops.
     */
    private boolean paused = false;
    private Handler mHandler;
    /**
     * The index of the next room getPlayInfo will hand out.
     */
    private int currentIndex = 0;
    private RoomSelectedListener selectedListener;

    public interface RoomSelectedListener {
        void onRoomSelected(RoomList room);
    }

    public IndexLivePlayerViewGroup(Context context) {
        this(context,null);
    }

    public IndexLivePlayerViewGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }

    private void initView(Context context,AttributeSet attrs) {
        inflate(context,R.layout.view_index_live_play_group_layout,this);
        firstPlayView = (IndexLivePlayView) findViewById(R.id.index_player_view1);
        secondPlayView = (IndexLivePlayView) findViewById(R.id.index_player_view2);
        thirdPlayView = (IndexLivePlayView) findViewById(R.id.index_player_view3);
        firstPlayView.setOnSelectedListener(new IndexLivePlayView.PlayViewSelectedListener() {
            @Override
            public void onRoomSelected(RoomList entity) {
                if (selectedListener != null) selectedListener.onRoomSelected(entity);
            }
        });
        secondPlayView.setOnSelectedListener(new IndexLivePlayView.PlayViewSelectedListener() {
            @Override
            public void onRoomSelected(RoomList entity) {
                if (selectedListener != null) selectedListener.onRoomSelected(entity);
            }
        });
        thirdPlayView.setOnSelectedListener(new IndexLivePlayView.PlayViewSelectedListener() {
            @Override
            public void onRoomSelected(RoomList entity) {
                if (selectedListener != null) selectedListener.onRoomSelected(entity);
            }
        });
        // Attaching the group as provider is what lets each tile's play pull its room from
        // getPlayInfo.
        firstPlayView.setAttach(this);
        secondPlayView.setAttach(this);
        thirdPlayView.setAttach(this);
        roomListPresenter = new RoomListPresenter();
        roomListPresenter.attachView(this);
        mHandler = new Handler();
    }

    /**
     * 刷新
     */
    public void onRefresh(){
        LogUtils.d("IndexLivePlayerViewGroup","initRefresh");
        // Skips while a load is in progress, so repeated refreshes do not overlap.
        if (roomListPresenter == null || roomListPresenter.isLoading()) return;
        LogUtils.d("IndexLivePlayerViewGroup","initRefresh--正在刷新");
        roomListPresenter.loadRoomList(true);
    }

    /**
     * 页面显示（播放视频）
     */
    public void onStart(){
        paused = false;
        LogUtils.d("IndexLivePlayerViewGroup","onResume");
        // The spinners show before any stream starts, covering the one-second start delay or the
        // load.
        if (firstPlayView != null) firstPlayView.resumeLoading();
        if (secondPlayView != null) secondPlayView.resumeLoading();
        if (thirdPlayView != null) thirdPlayView.resumeLoading();
        // A loaded list is replayed without a reset, since onStop already stopped every tile; an
        // empty or missing list triggers a load instead.
        if (roomList != null && roomList.size() > 0){
            LogUtils.d("IndexLivePlayerViewGroup","initResume--无需刷新");
            startPlayers(false);
            return;
        }
        LogUtils.d("IndexLivePlayerViewGroup","initResume--需要刷新了");
        roomListPresenter.loadRoomList(false);
    }

    /**
     * 页面不在显示（停止视频播放）
     */
    public void onStop() {
        LogUtils.d("IndexLivePlayerViewGroup","onStop");
        paused = true;
        if (mHandler != null){
            // Runnables posted with postAtTime carry what 0, so this cancels a pending tile start.
            mHandler.removeMessages(0);
        }
        // The cursor resets so the next start hands out rooms from the beginning of the list
        // again.
        currentIndex = 0;
        if (firstPlayView != null) firstPlayView.onStop();
        if (secondPlayView != null) secondPlayView.onStop();
        if (thirdPlayView != null) thirdPlayView.onStop();
    }

    //启动视频播放
    private void startPlayers(final boolean isReset){
        // Each tile's start fetches one room in the order first, second, third; with two rooms
        // they get rooms 0, 1 and then 0 again after the wrap.
        currentIndex = 0;
        // Removing any earlier pending start means only the latest call runs.
        if (mHandler != null)mHandler.removeMessages(0);
        if (mHandler != null){
            mHandler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    // paused may have been set during the one-second delay.
                    if (!paused) {
                        if (firstPlayView != null){
                            firstPlayView.start(isReset);
                        }
                        if (secondPlayView != null){
                            secondPlayView.start(isReset);
                        }
                        if (thirdPlayView != null){
                            thirdPlayView.start(isReset);
                        }
                    }
                }
            }, SystemClock.uptimeMillis() + 1000);
        }
    }

    @Override
    public RoomList getPlayInfo() {
        LogUtils.d("IndexLivePlayerViewGroup","getPlayInfo,currentIndex:"+currentIndex);
        // With rooms 0 to 2 and the cursor at 3, the cursor wraps to 0, room 0 is returned and the
        // cursor becomes 1.
        if (roomList == null || roomList.isEmpty()) return null;
        if (currentIndex >= roomList.size()){
            currentIndex = 0;
        }
        RoomList room = roomList.get(currentIndex);
        currentIndex++;
        return room;
    }

    @Override
    public void complete() {

    }

    @Override
    public void showRoomPage(List<RoomList> data, boolean isReset) {
        // The list is swapped before starting; isReset true makes each tile stop its current
        // stream first.
        this.roomList = data;
        if (!paused)startPlayers(isReset);
    }

    /**
     * Receives rooms clicked in any of the three tiles.
     */
    public void setOnSelectedListener(RoomSelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }
}

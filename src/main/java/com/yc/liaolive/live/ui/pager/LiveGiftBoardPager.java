/*
 * Pager that only inflates the pager_board_group layout in its constructor; both setup hooks it
 * overrides do nothing, so it shows static content.
 */
package com.yc.liaolive.live.ui.pager;

import android.app.Activity;

import com.yc.liaolive.R;
import com.yc.liaolive.base.BasePager;

public class LiveGiftBoardPager extends BasePager{

    public LiveGiftBoardPager(Activity context) {
        super(context);
        setContentView(R.layout.pager_board_group);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }

}

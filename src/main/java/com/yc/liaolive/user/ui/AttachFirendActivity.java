/*
 * Shows a user's follow list and fans list as two swipeable tabs. A static launch method passes a
 * start tab index and a user id as intent extras. onCreate reads the index, and initViews builds
 * one AttachFirendListFragment per tab, each for the same user but with its own URL and flag. It
 * then binds them to the ViewPager and TabLayout and selects the requested tab.
 */
package com.yc.liaolive.user.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;

import com.yc.liaolive.R;
import com.yc.liaolive.api.ApiConstants;
import com.yc.liaolive.base.BaseActivity;
import com.yc.liaolive.databinding.ActivityAttachFirendBinding;
import com.yc.liaolive.ui.adapter.AppFragmentPagerAdapter;
import com.yc.liaolive.ui.fragment.AttachFirendListFragment;
import com.yc.liaolive.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注的好友列表
 */

public class AttachFirendActivity extends BaseActivity<ActivityAttachFirendBinding> {

    /**
     * Tab to open first: 0 is the follow list, 1 is the fans list.
     */
    private int mIndex;


    /**
     * The keys "index" and "userID" must match the ones read back in onCreate and initViews.
     */
    public static void launch(Context context, int index, String userID){
        Intent intent = new Intent(context, AttachFirendActivity.class);
        intent.putExtra("index",index);
        intent.putExtra("userID",userID);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        if(intent != null){
            // Falls back to the first tab when the extra is absent. If the intent is null, mIndex
            // keeps its default of 0.
            mIndex = intent.getIntExtra("index",0);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attach_firend);
        StatusBarUtil.setStatusBarStyle(false,this);
    }

    @Override
    public void initViews() {
        List<Fragment> fragments = new ArrayList<>();
        //我关注好友
        AttachFirendListFragment attachedFragment = AttachFirendListFragment.newInstance(getIntent().getStringExtra("userID"), ApiConstants.URL_FOLLOW_LIST,0);
        fragments.add(attachedFragment);
        //关注我好友
        AttachFirendListFragment attachFragment   = AttachFirendListFragment.newInstance(getIntent().getStringExtra("userID"), ApiConstants.URL_FANS_LIST,1);
        fragments.add(attachFragment);

        // Titles are matched to fragments by position, so this order must follow the fragments
        // list.
        List<String> title = new ArrayList<>();
        title.add("关注");
        title.add("粉丝");
        AppFragmentPagerAdapter adapter = new AppFragmentPagerAdapter(getSupportFragmentManager(), fragments,title);
        binding.viewPager.setAdapter(adapter);
        // With a limit of 2 and only two pages, both fragments stay alive when the user switches
        // tabs.
        binding.viewPager.setOffscreenPageLimit(2);
        binding.tabLayout.setTabMode(TabLayout.MODE_FIXED);
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        // An index past the last tab falls back to 0. For example, index 5 with 2 fragments opens
        // the follow tab, while index 1 opens the fans tab.
        binding.viewPager.setCurrentItem(mIndex >= fragments.size() ? 0 : mIndex);
        binding.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AttachFirendActivity.this.onBackPressed();
            }
        });
    }

    @Override
    public void initData() {

    }


    /**
     * Reports which tab is showing, 0 for follow and 1 for fans.
     */
    public int getCurrentItem() {
        return binding.viewPager.getCurrentItem();
    }
}

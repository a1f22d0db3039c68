/*
 * Header of the recharge gift tab, built from a data-binding layout. The constructor hides the
 * banner views and shows the current user's avatar, nickname and diamond count. The owner drives
 * it through onResume, onPause and onDestroy, which refresh the user and start or stop the
 * banner's auto play. After onDestroy clears the binding, each later call returns early.
 */
package com.yc.liaolive.recharge.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.yc.liaolive.R;
import com.yc.liaolive.databinding.RechageAwardHeadLayoutBinding;
import com.yc.liaolive.live.util.AvatarLoader;
import com.yc.liaolive.user.manager.UserManager;

/**
 * 充值页礼包标签的头部：当前用户的头像、昵称和钻石余额，随页面可见时刷新；
 * 横幅没有图片时隐藏。
 */
public class RechargeAwardHeadView extends FrameLayout {

    private RechageAwardHeadLayoutBinding binding;

    public RechargeAwardHeadView(Context context) {
        super(context);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_rechage_award_head_layout, this, true);
        // The banner group and both banner views start hidden.
        binding.reBannerGroup.setVisibility(View.GONE);
        binding.viewBanner.setVisibility(View.GONE);
        binding.headBanner.setVisibility(View.GONE);
        showUser();
    }

    /**
     * Reads UserManager on each call, so the values shown are whatever it holds at that moment,
     * e.g. a diamond count updated after a recharge appears on the next onResume.
     */
    private void showUser() {
        UserManager user = UserManager.getInstance();
        AvatarLoader.loadAvatar(getContext(), binding.headUserIcon, user.getAvatar(), R.drawable.ic_default_icon);
        binding.headContent.setText(user.getNickname());
        binding.headDesp.setText("我的钻石：" + user.getDiamonds());
    }

    public void onResume() {
        if (binding == null) return;
        showUser();
        binding.headBanner.startAutoPlay();
    }

    public void onPause() {
        if (binding != null) binding.headBanner.stopAutoPlay();
    }

    public void onDestroy() {
        // Stopping auto play first, while binding is still set, keeps the banner from running
        // after the view is released.
        onPause();
        binding = null;
    }
}

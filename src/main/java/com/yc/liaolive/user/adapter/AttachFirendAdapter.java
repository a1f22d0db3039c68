/*
 * Binds each FansInfo in a list to one row of re_user_list_item, showing the nickname, the
 * signature, a follow label and the avatar. The row's follow button is registered as a child-click
 * target, so the owning screen handles follow taps through the adapter's child click listener.
 */
package com.yc.liaolive.user.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.yc.liaolive.R;
import com.yc.liaolive.base.adapter.BaseQuickAdapter;
import com.yc.liaolive.base.adapter.BaseViewHolder;
import com.yc.liaolive.bean.FansInfo;

import java.util.List;

/**
 * 关注/粉丝列表的一行：头像、昵称、签名和关注按钮（点击交给子 View 点击监听）
 */
public class AttachFirendAdapter extends BaseQuickAdapter<FansInfo, BaseViewHolder> {

    public AttachFirendAdapter(@Nullable List<FansInfo> data) {
        super(R.layout.re_user_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FansInfo item) {
        // An empty or null signature falls back to "ID:" plus the user id. An attent of 1 shows
        // the followed label, and any other value shows the follow label.
        helper.setText(R.id.item_name, item.getNickname())
                .setText(R.id.item_signature, TextUtils.isEmpty(item.getSignature()) ? "ID:" + item.getUserid() : item.getSignature())
                .setText(R.id.item_follow, item.getAttent() == 1 ? "已关注" : "关注")
                .addOnClickListener(R.id.item_follow);
        Glide.with(mContext).load(item.getAvatar()).error(R.drawable.ic_user_head_default)
                .into((ImageView) helper.getView(R.id.item_icon));
    }
}

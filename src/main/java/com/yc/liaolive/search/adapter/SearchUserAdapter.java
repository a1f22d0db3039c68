/*
 * Binds searched users to the user list row layout, filling nickname, ID text and avatar. The
 * row's follow control is hidden.
 */
package com.yc.liaolive.search.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.yc.liaolive.R;
import com.yc.liaolive.base.adapter.BaseQuickAdapter;
import com.yc.liaolive.base.adapter.BaseViewHolder;
import com.yc.liaolive.bean.UserInfo;

import java.util.List;

/**
 * 搜索到的用户：头像、昵称、ID
 */
public class SearchUserAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {

    public SearchUserAdapter(@Nullable List<UserInfo> data) {
        super(R.layout.re_user_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfo item) {
        // The ID is shown with an "ID:" prefix, e.g. userid 1024 reads "ID:1024".
        helper.setText(R.id.item_name, item.getNickname())
                .setText(R.id.item_signature, "ID:" + item.getUserid())
                .setVisible(R.id.item_follow, false);
        // The default head image is shown when loading the avatar fails.
        Glide.with(mContext).load(item.getAvatar()).error(R.drawable.ic_user_head_default)
                .into((ImageView) helper.getView(R.id.item_icon));
    }
}

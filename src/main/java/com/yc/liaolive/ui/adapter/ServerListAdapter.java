/*
 * Binds customer-service rows with a nickname and a Glide-loaded avatar, and passes copy-button
 * taps to a single listener that can be set at any time.
 */
package com.yc.liaolive.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.yc.liaolive.R;
import com.yc.liaolive.base.adapter.BaseQuickAdapter;
import com.yc.liaolive.base.adapter.BaseViewHolder;
import com.yc.liaolive.bean.ServerListBean;

import java.util.List;

/**
 * 客服账号列表：头像、昵称，点击“复制”交给 ServerClickListener
 */
public class ServerListAdapter extends BaseQuickAdapter<ServerListBean, BaseViewHolder> {

    /**
     * Read at click time, so it may be set after rows are bound; while it is null, taps are
     * ignored.
     */
    private ServerClickListener listener;

    public ServerListAdapter(@Nullable List<ServerListBean> data) {
        super(R.layout.re_server_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ServerListBean item) {
        helper.setText(R.id.item_name, item.getNickname());
        // Falls back to the default head image when the avatar fails to load.
        Glide.with(mContext).load(item.getAvatar()).error(R.drawable.ic_user_head_default)
                .into((ImageView) helper.getView(R.id.item_icon));
        // A new listener on each bind captures the item now shown, so a recycled row reports its
        // current entry.
        helper.getView(R.id.item_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onServerClick(item);
            }
        });
    }

    public void setOnServerClickListener(ServerClickListener listener) {
        this.listener = listener;
    }

    public interface ServerClickListener {
        void onServerClick(ServerListBean serverBean);
    }
}

/*
 * Binds each VIP benefit row with a title, a description and an icon loaded by Glide.
 */
package com.yc.liaolive.mine.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.yc.liaolive.R;
import com.yc.liaolive.base.adapter.BaseQuickAdapter;
import com.yc.liaolive.base.adapter.BaseViewHolder;
import com.yc.liaolive.bean.VipInfoBean;

import java.util.List;

public class VipRightAdapter extends BaseQuickAdapter<VipInfoBean, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, VipInfoBean item) {
        bindVip(helper,item);
    }

    public VipRightAdapter(@Nullable List<VipInfoBean> data) {
        super(R.layout.vip_right_item_detail, data);
    }

    protected void bindVip(BaseViewHolder holder, VipInfoBean bean){
        holder.setText(R.id.item_title, bean.getTitle())
                .setText(R.id.item_desc,bean.getDesp());
        // If the icon URL fails to load, the default icon drawable is shown instead.
        Glide.with(mContext)
                .load(bean.getIcon())
                .error(R.drawable.ic_default_icon)
                .into((ImageView) holder.getView(R.id.item_icon));
    }
}

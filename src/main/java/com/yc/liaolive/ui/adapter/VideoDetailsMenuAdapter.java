/*
 * Binds bottom-menu entries, giving an entry its own text color when it has one and otherwise the
 * view's default color.
 */
package com.yc.liaolive.ui.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.yc.liaolive.R;
import com.yc.liaolive.base.adapter.BaseQuickAdapter;
import com.yc.liaolive.base.adapter.BaseViewHolder;
import com.yc.liaolive.bean.VideoDetailsMenu;

import java.util.List;

/**
 * 底部菜单的选项：名称，有颜色时用该颜色
 */
public class VideoDetailsMenuAdapter extends BaseQuickAdapter<VideoDetailsMenu, BaseViewHolder> {

    public VideoDetailsMenuAdapter(@Nullable List<VideoDetailsMenu> data) {
        super(R.layout.re_menu_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoDetailsMenu item) {
        helper.setText(R.id.item_name, item.getItemName());
        TextView itemName = helper.getView(R.id.item_name);
        // On a view's first bind its default color list is kept in its tag, before any item color
        // can replace it.
        if (itemName.getTag(R.id.item_name) == null) {
            itemName.setTag(R.id.item_name, itemName.getTextColors());
        }
        // The color string must be in a form Color.parseColor accepts, such as "#FF0000".
        if (!TextUtils.isEmpty(item.getTextColor())) {
            helper.setTextColor(R.id.item_name, Color.parseColor(item.getTextColor()));
        } else {
            // Restores the kept default so a recycled view does not keep an earlier entry's custom
            // color.
            itemName.setTextColor((ColorStateList) itemName.getTag(R.id.item_name));
        }
    }
}

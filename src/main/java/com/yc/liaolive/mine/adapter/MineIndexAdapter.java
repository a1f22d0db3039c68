/*
 * Binds the personal-center menu, where each item's type picks one of four row layouts. Type 1
 * shows a fans strip and type 2 a plain entry with an optional more-text, divider and spacer. Type
 * 3 has a button whose taps go through the adapter's child-click handling. Type 4 has a switch
 * that shows or hides its subtitle and sends the new state for the current user to UserManager.
 */
package com.yc.liaolive.mine.adapter;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.yc.liaolive.R;
import com.yc.liaolive.base.adapter.BaseMultiItemQuickAdapter;
import com.yc.liaolive.base.adapter.BaseViewHolder;
import com.yc.liaolive.bean.IndexMineUserInfo;
import com.yc.liaolive.user.manager.UserManager;
import com.yc.liaolive.view.widget.IndexMineFansListLayout;
import com.yc.liaolive.view.widget.SwitchButton;

import java.util.List;

/**
 * 个人中心选项菜单列表适配器
 */
public class MineIndexAdapter extends BaseMultiItemQuickAdapter<IndexMineUserInfo,BaseViewHolder>{

    private IndexMineFansListLayout fansLayout;

    @Override
    protected void convert(BaseViewHolder helper, IndexMineUserInfo item) {
        bindItem(helper,item);
    }

    /**
     * The item type ids 1 to 4 must match what IndexMineUserInfo.getItemType returns; any other
     * type is left unbound by bindItem.
     */
    public MineIndexAdapter(List<IndexMineUserInfo> data) {
        super(data);
        addItemType(1, R.layout.re_index_mine_item1);
        addItemType(2, R.layout.re_index_mine_item2);
        addItemType(3, R.layout.re_index_mine_item3);
        addItemType(4, R.layout.re_index_mine_item4);
    }

    protected void bindItem(BaseViewHolder holder, IndexMineUserInfo userInfo){
        // A null item binds nothing, so the recycled row keeps whatever it showed before.
        if(userInfo == null)    return;
        // The item is stored as the row's tag, so code holding only the row view can get back its
        // data.
        holder.itemView.setTag(userInfo);
        switch (userInfo.getItemType()){
            case 1:
                holder.setImageResource(R.id.item_icon,userInfo.getIcon());
                // The field is overwritten on every type-1 bind, so it always points at the most
                // recently bound fans strip.
                fansLayout = holder.getView(R.id.index_face_item);
                // When the fans list is null the strip is not updated, and a recycled view keeps
                // its earlier fans.
                if(userInfo.getFansInfos()!=null){
                    fansLayout.setUserData(userInfo.getFansInfos());
                }
                break;
            case 2:
                holder.setImageResource(R.id.item_icon,userInfo.getIcon());
                holder.setText(R.id.tv_item_title,userInfo.getTitle())
                        .setText(R.id.item_tv_more,userInfo.getMoreText());
                holder.setVisible(R.id.item_more,userInfo.isMore());
                View viewById = holder.getView(R.id.view_item_line);
                View viewSpace = holder.getView(R.id.item_view_space);
                // GONE rather than INVISIBLE, so a hidden divider or spacer takes no room in the
                // row.
                viewById.setVisibility(userInfo.isLine()?View.VISIBLE:View.GONE);
                viewSpace.setVisibility(userInfo.isSpace()?View.VISIBLE:View.GONE);
                break;
            case 3:
                holder.setImageResource(R.id.item_icon,userInfo.getIcon());
                holder.setText(R.id.tv_item_title,userInfo.getTitle())
                        .setText(R.id.tv_item_sub_title,userInfo.getSubTitle());
                holder.addOnClickListener(R.id.btn_rechgre);
                break;
            case 4:
                holder.setImageResource(R.id.item_icon,userInfo.getIcon());
                holder.setText(R.id.tv_item_title,userInfo.getTitle());
                // The view is final because the switch listener below captures it to toggle its
                // visibility.
                final TextView subTitleView = holder.getView(R.id.tv_item_sub_title);
                subTitleView.setText(userInfo.getMoreText());
                SwitchButton switch_button = holder.getView(R.id.switch_button);
                // Any earlier listener is cleared and the saved state is applied before this bind's
                // listener is attached, so applying it triggers no listener.
                switch_button.setOnCheckedChangeListener(null);
                switch_button.setChecked(userInfo.isExcuse());
                subTitleView.setVisibility(userInfo.isExcuse()?View.VISIBLE:View.GONE);
                // Each toggle updates the subtitle right away and sends 1 for on or 0 for off to
                // UserManager with a null callback; the bound item's own flag is not changed here.
                switch_button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        subTitleView.setVisibility(isChecked?View.VISIBLE:View.GONE);
                        UserManager.getInstance().setExcuseState(UserManager.getInstance().getUserId(),isChecked ? 1 : 0,null);
                    }
                });
                break;
        }
    }
}

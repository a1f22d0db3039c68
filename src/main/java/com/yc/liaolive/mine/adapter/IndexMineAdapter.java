/*
 * Binds the rows of a multi-type list, where each IndexMineUserInfo's item type, 1 to 4, picks one
 * of the layouts registered in the constructor and one branch of convert. Type 1 fills a fans
 * avatar strip, and type 2 a title row with more text, divider and spacer. Type 3 is a row whose
 * recharge button is handed to the adapter's child-click handling. Type 4 is a do-not-disturb
 * switch that sends each change through UserManager.setExcuseMode for the current user id.
 * setExcumeMode is a variant that asks for confirmation before turning that mode on.
 */
package com.yc.liaolive.mine.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.yc.liaolive.R;
import com.yc.liaolive.base.adapter.BaseMultiItemQuickAdapter;
import com.yc.liaolive.base.adapter.BaseViewHolder;
import com.yc.liaolive.bean.IndexMineUserInfo;
import com.yc.liaolive.live.manager.UserManager;
import com.yc.liaolive.ui.dialog.QuireDialog;
import com.yc.liaolive.util.Logger;
import com.yc.liaolive.view.widget.IndexMineFansListLayout;
import com.yc.liaolive.view.widget.SwitchButton;

import java.util.List;

public class IndexMineAdapter extends BaseMultiItemQuickAdapter<IndexMineUserInfo, BaseViewHolder> {

    /**
     * Holds the fans layout of the most recently bound type-1 row; each such bind overwrites it.
     */
    private IndexMineFansListLayout mListLayout;

    public IndexMineAdapter(List<IndexMineUserInfo> data) {
        super(data);
        addItemType(1, R.layout.re_index_mine_item1);
        addItemType(2, R.layout.re_index_mine_item2);
        addItemType(3, R.layout.re_index_mine_item3);
        addItemType(4, R.layout.re_index_mine_item4);
    }

    @Override
    protected void convert(BaseViewHolder helper, final IndexMineUserInfo item) {
        if (item == null) return;
        // Tags the row view with its item so code holding only the view can get back the bound
        // data.
        helper.itemView.setTag(item);
        switch (item.getItemType()) {
            case 1:
                helper.setImageResource(R.id.item_icon, item.getIcon());
                mListLayout = helper.getView(R.id.index_face_item);
                // A null fans list skips setUserData, so the strip is left untouched on this bind.
                if (item.getFansInfos() != null) {
                    mListLayout.setUserData(item.getFansInfos());
                }
                break;
            case 2:
                helper.setImageResource(R.id.item_icon, item.getIcon());
                helper.setText(R.id.tv_item_title, item.getTitle())
                        .setText(R.id.item_tv_more, item.getMoreText());
                helper.setVisible(R.id.item_more, item.isMore());
                View linView = helper.getView(R.id.view_item_line);
                View spaceView = helper.getView(R.id.item_view_space);
                // Both views are set on every bind, not only shown, so a recycled row does not
                // keep a divider or spacer from an earlier item; GONE also frees their space.
                linView.setVisibility(item.isLine() ? View.VISIBLE : View.GONE);
                spaceView.setVisibility(item.isSpace() ? View.VISIBLE : View.GONE);
                break;
            case 3:
                helper.setImageResource(R.id.item_icon, item.getIcon());
                helper.setText(R.id.tv_item_title, item.getTitle())
                        .setText(R.id.tv_item_sub_title, item.getSubTitle());
                // Only registers the button as a child click target; what a tap does is decided by
                // whoever listens for child clicks on this adapter.
                helper.addOnClickListener(R.id.btn_rechgre);
                break;
            case 4:
                helper.setImageResource(R.id.item_icon, item.getIcon());
                helper.setText(R.id.tv_item_title, item.getTitle());
                final TextView subTitle = helper.getView(R.id.tv_item_sub_title);
                subTitle.setText(item.getMoreText());
                SwitchButton switchButton = helper.getView(R.id.switch_button);
                // The state is set before this bind attaches its listener; a listener from an
                // earlier bind of a recycled row is detached first so it does not fire here.
                switchButton.setOnCheckedChangeListener(null);
                switchButton.setChecked(item.isExcuse());
                // The sub-title follows the stored flag on bind and the switch on each later
                // toggle.
                subTitle.setVisibility(item.isExcuse() ? View.VISIBLE : View.GONE);
                switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        subTitle.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                        // Sends 1 for on and 0 for off with no callback; item.isExcuse is not
                        // changed here, so a later rebind of this row sets the switch back to the
                        // stored value.
                        UserManager.getInstance().setExcuseMode(UserManager.getInstance().getUserId(), isChecked ? 1 : 0, null);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * 勿扰模式的实现
     * @param switchButton
     */
    private void setExcumeMode(final SwitchButton switchButton){
        // Only turning on needs confirmation: a checked switch is cleared and 0 sent at once,
        // while an unchecked one shows a dialog and becomes checked, with 1 sent, only on consent.
        Logger.d(TAG,"setExcumeMode---"+switchButton.isChecked());
        if(switchButton.isChecked()){
            switchButton.setChecked(false);
            setExcume(0);
        }else {
            Logger.d(TAG,"setExcumeMode---");
            // The dialog needs an Activity, so with any other context nothing happens and the
            // switch stays off.
            if(mContext != null && mContext instanceof Activity){
                String contntStr;
                // The warning says calls from users will be blocked for an authenticated account,
                // and calls from booked hosts otherwise.
                if(UserManager.getInstance().isAuthenState()){
                    contntStr = "开启来电勿扰，您将收不到用户的来电\n是否继续?";
                }else {
                    contntStr = "开启来电勿扰，您将收不到预约主播的来电\n是否继续";
                }
                QuireDialog.getInstance((Activity) mContext)
                        .setTitleText("开启来电勿扰")
                        .setContentText(contntStr)
                        .setContentTextColor(Color.parseColor("#FF0000"))
                        .setSubmitTitleText("确认")
                        .setSubmitTitleTextColor(Color.parseColor("#FF0000"))
                        .setCancelTitleText("取消")
                        .setOnQueraConsentListener(new QuireDialog.OnQueraConsentListener() {
                            @Override
                            public void onConsent() {
                                switchButton.setChecked(true);
                                setExcume(1);
                            }

                            // Refusing changes nothing, so the switch stays off and no request is
                            // sent.
                            @Override
                            public void onRefuse() {

                            }
                        })
                        .show();
            }
        }
    }

    /**
     * Sends the mode for the current user id with no callback, so the request's result is not seen
     * here.
     */
    private void setExcume(int isExcume) {
        UserManager.getInstance().setExcuseMode(UserManager.getInstance().getUserId(), isExcume, null);
    }
}

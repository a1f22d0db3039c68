/*
 * Shows a no-title, transparent dialog where the user picks a per-call charge from five fixed
 * diamond amounts on a non-cyclic wheel. The wheel starts on the user's saved charge. Any pick
 * above the cap for the user's VIP level snaps back to that cap. Confirm passes the chosen amount
 * as a string to the registered listener.
 */
package com.yc.liaolive.ui.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.View;
import android.view.Window;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.yc.liaolive.R;
import com.yc.liaolive.VideoApplication;
import com.yc.liaolive.base.BaseDialog;
import com.yc.liaolive.bean.UserInfo;
import com.yc.liaolive.databinding.DialogDiamondSelectBinding;
import com.yc.liaolive.live.manager.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 更改通话扣费标准弹窗
 */

public class DiamondSelectDialog extends BaseDialog<DialogDiamondSelectBinding> {

    private onSelectListener listener;
    private List<Integer> mOptionsItems=new ArrayList<>();//通话价格
    /**
     * Default wheel position when no charge is saved: index 2, i.e. 2500.
     */
    private int currentIndex = 2;

    /**
     * Amounts listed in ascending order so that list indices rise with price.
     */
    private static final int VIP_1500 = 1500;
    private static final int VIP_2000 = 2000;
    private static final int VIP_2500 = 2500;
    private static final int VIP_3500 = 3500;
    private static final int VIP_5000 = 5000;

    public DiamondSelectDialog(@NonNull Activity context) {
        super(context);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        getWindow().setWindowAnimations(R.style.CenterAnimation);
        setContentView(R.layout.dialog_diamond_select);
    }

    @Override
    public void initViews() {
        // Fill order gives the indices 0 to 4 that the wheel and currentIndex use.
        mOptionsItems.add(VIP_1500);
        mOptionsItems.add(VIP_2000);
        mOptionsItems.add(VIP_2500);
        mOptionsItems.add(VIP_3500);
        mOptionsItems.add(VIP_5000);

        // Highlights "TA" in pink; API 24 and above use the compact HTML mode, older versions use
        // the one-argument overload.
        final String content="向<font color='#FA4D77'>TA</font>收费";
        if(android.os.Build.VERSION.SDK_INT>=24){
            bindingView.tvCharge.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT));
        }else {
            bindingView.tvCharge.setText(Html.fromHtml(content));
        }

        // A saved charge of 0 keeps the default index; a saved value not among the five amounts
        // gives indexOf of -1.
        if(UserManager.getInstance().getChat_deplete()!=0){
            currentIndex=mOptionsItems.indexOf(UserManager.getInstance().getChat_deplete());
        }

        bindingView.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        bindingView.wheelView.setCurrentItem(currentIndex);
        bindingView.wheelView.setCyclic(false);
        bindingView.wheelView.setAdapter(new ArrayWheelAdapter<Integer>(mOptionsItems));
        bindingView.wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                currentIndex=index;
                final int result = mOptionsItems.get(index);
                // Example: VIP 8 has a cap of 2000, so picking 3500 (index 3) shows the hint and
                // moves the wheel back to index 1.
                if(result>getMaxPriceByVip()){
                    bindingView.tvNoSettingTint.setVisibility(View.VISIBLE);
                    currentIndex=mOptionsItems.indexOf(getMaxPriceByVip());
                    bindingView.wheelView.setCurrentItem(currentIndex);
                }
            }
        });

        bindingView.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    // A missing index (-1) falls back to the cheapest amount before reading the
                    // list.
                    if(currentIndex==-1) currentIndex=0;
                    // The amount is sent as its decimal string, e.g. "2500".
                    listener.onSelect(mOptionsItems.get(currentIndex)+"");
                }
                dismiss();
            }
        });

    }

    public void setOnSelectListener(onSelectListener listener){
        this.listener=listener;
    }

    public interface onSelectListener{
        void onSelect(String id);
    }

    /**
     * 根据Vip等级决定收费上限
     */
    private int getMaxPriceByVip(){
        // Stays 0 when there is no user info; 0 is not in the list, so indexOf on it yields -1.
        int result=0;
        final UserInfo userInfo = VideoApplication.getInstance().getUserInfo();
        if(userInfo!=null){
            final int vip = userInfo.getVip();
            // Inclusive tiers: levels 0–5 cap at 1500, 6–10 at 2000, 11–15 at 2500, 16–20 at 3500,
            // and above 20 at 5000.
            if(vip<=5){
                result=VIP_1500;
            }else if(vip<=10){
                result=VIP_2000;
            }else if(vip<=15){
                result=VIP_2500;
            }else if(vip<=20){
                result=VIP_3500;
            }else {
                result=VIP_5000;
            }
        }
        return result;
    }

}

/*
 * Bottom dialog that shows a wheel of strings taken from DateUtils for the given subTitle and
 * reports the chosen row. initViews loads the list into mData, which the wheel adapter and the
 * submit handler both read, then starts the wheel on the row that matches selectedValue.
 * Submitting dismisses the dialog and passes the index and its string to the listener.
 */
package com.yc.liaolive.ui.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.yc.liaolive.R;
import com.yc.liaolive.base.BaseDialog;
import com.yc.liaolive.databinding.PickerDataDialogBinding;
import com.yc.liaolive.ui.pickerview.WheelView;
import com.yc.liaolive.util.DateUtils;
import com.yc.liaolive.util.LogUtils;

import java.util.List;

/*************************************************************************
 * 名称：选择时间
 *************************************************************************/

public class DataPickerDialog extends BaseDialog<PickerDataDialogBinding> {

    private DataPickedListener listener;
    /**
     * Also the key passed to DateUtils.getDataList; the value "start" leaves the layout's
     * sub-title text unchanged.
     */
    private final String subTitle;
    private final String selectedValue;
    private List<String> mData;

    public static DataPickerDialog create(Activity activity,String subTitle,String selectedValue){
        return new DataPickerDialog(activity,subTitle,selectedValue);
    }

    public DataPickerDialog(Activity activity,String subTitle,String selectedValue) {
        super(activity, R.style.ButtomDialogAnimationStyle);
        this.subTitle = subTitle;
        this.selectedValue = selectedValue;
        setContentView(R.layout.dialog_picker_data);
        setTopGravity(Gravity.BOTTOM);
    }

    @Override
    public void initViews() {
        if(!TextUtils.equals("start",subTitle)){
            ((TextView)findViewById(R.id.tv_sub_ttile)).setText(subTitle);
        }
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener a tap does nothing and the dialog stays open; the size check
                // stops a wheel index past the end of the list from reaching get.
                if(listener != null){
                    int currentItem = binding.wheelView.getCurrentItem();
                    LogUtils.d("DataPickerDialog","currentItem:"+currentItem);
                    if(mData != null && mData.size() > currentItem){
                        String itemVaule = mData.get(currentItem);
                        // Dismissed first, so the listener runs after the dialog has closed.
                        dismiss();
                        listener.onDataPicked(currentItem,itemVaule);
                    }
                }
            }
        });
        mData = DateUtils.getDataList(subTitle);
        DataWheelAdapter adapter = new DataWheelAdapter();
        binding.wheelView.setAdapter(adapter);
        int selectedIndex = DateUtils.getSelectedIndex(mData, selectedValue);
        // A result of 0 is treated as no preselection and starts the wheel mid-list: with 31
        // entries, 31/2 gives row 15. Any other index is used as it is.
        int defIndex = selectedIndex == 0 ? mData.size()/2 : selectedIndex;
        binding.wheelView.setCurrentItem(defIndex);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public DataPickerDialog setListener(DataPickedListener listener) {
        this.listener = listener;
        return this;
    }

    public interface DataPickedListener{
        void onDataPicked(int selectedIndex, String selectedValue);
    }

    /**
     * Reads mData on every call, so the wheel shows the list assigned in initViews; a null list
     * gives zero rows.
     */
    private class DataWheelAdapter extends WheelView.ItemSource{

        @Override
        protected int getItemCount() {
            return mData == null ? 0 : mData.size();
        }

        @Override
        protected String getItemText(int position) {
            return mData.get(position);
        }
    }
}

/*
 * Shows a bottom sheet listing VideoDetailsMenu entries and reports the tapped entry to a
 * MenuItemListener. The constructor inflates the layout, then sets up the window, then wires the
 * RecyclerView and the submit button, so the views exist before they are looked up. Callers chain
 * create, setMenuItems, setListener and the submit-button setters, each of which returns the
 * dialog, before showing it. A tap on an item closes the sheet before the listener hears about it,
 * while the submit button only closes it.
 */
package com.yc.liaolive.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.yc.liaolive.R;
import com.yc.liaolive.base.adapter.BaseQuickAdapter;
import com.yc.liaolive.bean.VideoDetailsMenu;
import com.yc.liaolive.ui.adapter.VideoDetailsMenuAdapter;
import com.yc.liaolive.view.widget.IndexLinLayoutManager;

import java.util.List;

/*************************************************************************
 * 名称：评论菜单弹出层
 *************************************************************************/

public class CommendMenuDialog extends BottomSheetDialog {

    /**
     * Created with no data; setMenuItems fills it, and the click handler reads whatever list it
     * holds at tap time.
     */
    private VideoDetailsMenuAdapter menuAdapter;
    /**
     * Optional; while it is null, item taps do nothing and the sheet stays open.
     */
    private MenuItemListener listener;

    public static CommendMenuDialog create(Activity activity){
        return new CommendMenuDialog(activity);
    }

    public CommendMenuDialog(Activity activity) {
        super(activity, R.style.ButtomDialogAnimationStyle);
        // Must come before initViews, which finds the RecyclerView and the submit button in this
        // layout.
        setContentView(R.layout.dialog_commend_menu);
        initWindow();
        initViews();
    }

    private void initViews() {
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new IndexLinLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // 获得Recyclerview使用的adapter
        menuAdapter = new VideoDetailsMenuAdapter(null);
        mRecyclerView.setAdapter(menuAdapter);
        menuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<VideoDetailsMenu> datas = menuAdapter.getData();
                // Guards against a tap arriving before any items were set; position is used as an
                // index into the adapter's current list.
                if(datas != null && datas.size() > 0){
                    VideoDetailsMenu menuItem = datas.get(position);
                    if(menuItem != null && listener != null){
                        // Dismissed first, so the callback runs with the sheet already closed.
                        dismiss();
                        listener.onItemSelected(menuItem.getItemID(), menuItem);
                    }
                }
            }
        });
        // The submit button only dismisses and reports nothing to the listener.
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Adds the translucent-status flag, then fills the window's layout attributes to span the
     * screen width, size to its content and sit at the bottom edge.
     */
    protected void initWindow() {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        WindowManager.LayoutParams params = window.getAttributes();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = wm.getDefaultDisplay().getWidth(); // 宽度填全全屏
        params.gravity = Gravity.BOTTOM;
    }

    /**
     * Replaces the whole list rather than appending to it.
     */
    public CommendMenuDialog setMenuItems(List<VideoDetailsMenu> items){
        if(menuAdapter != null){
            menuAdapter.setNewData(items);
        }
        return this;
    }

    public CommendMenuDialog setSubmitText(String text){
        ((TextView)findViewById(R.id.btn_submit)).setText(text);
        return this;
    }

    public CommendMenuDialog setSubmitTextColor(int textColor){
        ((TextView)findViewById(R.id.btn_submit)).setTextColor(textColor);
        return this;
    }

    public CommendMenuDialog setListener(MenuItemListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * menuID is the item's own getItemID value, not its row position.
     */
    public interface MenuItemListener{
        void onItemSelected(int menuID,VideoDetailsMenu menuItem);
    }
}

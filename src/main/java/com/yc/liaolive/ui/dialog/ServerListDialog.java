/*
 * Shows the server list kept by VideoApplication in a vertical RecyclerView, and copies a server's
 * identify value to the clipboard when a row is tapped. After a copy, the dialog swaps its copy
 * panel for a success panel, changes the tip and finish-button text, and stays open. The close and
 * finish buttons both dismiss. The overridden dismiss tells the DismissListener, when one is held,
 * that the dialog closed.
 */
package com.yc.liaolive.ui.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.yc.liaolive.R;
import com.yc.liaolive.VideoApplication;
import com.yc.liaolive.base.BaseDialog;
import com.yc.liaolive.bean.ServerListBean;
import com.yc.liaolive.databinding.QuireServerDialogBinding;
import com.yc.liaolive.ui.adapter.ServerListAdapter;
import com.yc.liaolive.util.NumberFormatUtils;

/**
 * 选择服务列表弹出框
 */
public class ServerListDialog extends BaseDialog<QuireServerDialogBinding> {

    private DismissListener listener;

    public static ServerListDialog create(Activity context) {
        return new ServerListDialog(context);
    }

    public ServerListDialog(@NonNull Activity context) {
        super(context, R.style.CenterDialogAnimationStyle);
        setContentView(R.layout.dialog_quire_server_layout);
        NumberFormatUtils.initDialogStyle(this);
    }

    @Override
    public void initViews() {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_close:
                    // Both ids share one branch, so the close and finish buttons behave the same.
                    case R.id.btn_finlish:
                        dismiss();
                        break;
                }
            }
        };
        binding.closeButton.setOnClickListener(clickListener);
        binding.finishButton.setOnClickListener(clickListener);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        ServerListAdapter serverListAdapter = new ServerListAdapter(VideoApplication.getInstance().getServer().getServer_list());
        serverListAdapter.setOnServerClickListener(new ServerListAdapter.ServerClickListener() {
            @Override
            public void onServerClick(ServerListBean serverBean) {
                // A null bean changes nothing; otherwise the copy happens before the panels
                // switch.
                if (serverBean!=null){
                    NumberFormatUtils.copyToClipboard(getActivity(),serverBean.getIdentify());
                    // INVISIBLE rather than GONE keeps the copy panel's space in the layout.
                    binding.copyLayout.setVisibility(View.INVISIBLE);
                    binding.copyFinishLayout.setVisibility(View.VISIBLE);
                    binding.tipsText.setText("复制成功！");
                    binding.finishButton.setText("确定");
                }
            }
        });
        binding.recyclerView.setAdapter(serverListAdapter);
    }

    public ServerListDialog setTitle(String title) {
        if (binding!= null){
            binding.title.setText(title);
        }
        return this;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (listener!=null){
            listener.onDismiss();
        }
    }

    /**
     * Abstract with an empty onDismiss, so a subclass overrides only what it needs.
     */
    public static abstract class DismissListener{
        public void onDismiss(){}
    }
}

/*
 * Asks the user to confirm taking a named person off the blacklist. initViews formats the name
 * into the remove_blacklist string. Cancel just dismisses, while confirm first calls
 * RemoveListener.onRemove, when one is set, and then dismisses.
 */
package com.yc.liaolive.ui.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;

import com.yc.liaolive.R;
import com.yc.liaolive.base.BaseDialog;
import com.yc.liaolive.databinding.DialogRemoveBlacklistBinding;

public class RemoveBlacklistDialog extends BaseDialog<DialogRemoveBlacklistBinding> {

    private RemoveListener listener;
    private String name;

    public RemoveBlacklistDialog(@NonNull Activity activity, String name) {
        super(activity);
        // requestFeature must run before setContentView adds content, or Android throws. Removing
        // the title bar and clearing the decor background leave only the layout's own look.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        this.name = name;
        setContentView(R.layout.dialog_remove_blacklist);
    }

    @Override
    public void initViews() {
        // The name is inserted with String.format, so it appears only where the resource holds a
        // placeholder such as %s.
        binding.tvRemoveContent.setText(String.format(getContext().getString(R.string.remove_blacklist), name));
        binding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        binding.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRemove();
                }
                dismiss();
            }
        });
    }

    /**
     * Returns void, unlike the other dialogs' setters, so it cannot be chained.
     */
    public void setListener(RemoveListener listener) {
        this.listener = listener;
    }

    public interface RemoveListener {
        void onRemove();
    }
}

package com.yc.liaolive.ui.dialog;

import android.app.Activity;

/**
 * The older code's waiting dialog: a {@link ProgressDialog} that shows a message.
 */
public class LoadingProgressView extends ProgressDialog {

    public LoadingProgressView(Activity activity) {
        super(activity);
    }

    public void showMessage(String message) {
        showWithMessage(message);
    }
}

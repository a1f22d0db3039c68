/*
 * Watches the decor view's visible display frame on every global layout. It reports the keyboard
 * as shown or hidden when the visible height changes by more than 200 pixels. attach, or the
 * constructor, registers the layout listener, and setListener supplies the receiver. onDestroy
 * removes the layout listener and drops every reference, so the object cannot be used afterwards.
 * keyboardHeight holds the last visible height as a baseline, not the keyboard's size.
 */
package com.yc.liaolive.observer2;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 键盘高度监听
 */
public class KeyboardHeightObserver {
    private View rootView;
    private KeyboardListener listener;
    int keyboardHeight;

    public static KeyboardHeightObserver attach(Activity activity){
        return new KeyboardHeightObserver(activity);
    }
    public KeyboardHeightObserver setListener(KeyboardListener listener) {
        this.listener = listener;
        return this;
    }

    public KeyboardHeightObserver(Activity activity) {
        try {
            rootView = activity.getWindow().getDecorView();
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        } catch (RuntimeException e){
        }
    }

    public void onDestroy(){
        if(rootView != null && layoutListener != null){
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        listener = null;
        rootView = null;
        layoutListener = null;
    }

    ViewTreeObserver.OnGlobalLayoutListener layoutListener= new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);
            int visibleHeight = r.height();
            // The first layout only records the baseline height and reports nothing.
            if (keyboardHeight == 0) {
                keyboardHeight = visibleHeight;
                return;
            }
            if (keyboardHeight == visibleHeight) {
                return;
            }
            int deltaHeight = keyboardHeight - visibleHeight;
            // Take a baseline of 1800: a visible height of 1000 gives a delta of 800 and reports
            // shown with 800, and a later 1800 reports hidden with 800. Changes of 200 or less in
            // either direction keep the old baseline, so later comparisons still measure against
            // it.
            if (deltaHeight > 200) {
                // 键盘显示
                if(listener!=null){
                    listener.onKeyboardShown(keyboardHeight - visibleHeight);
                }
                keyboardHeight = visibleHeight;
            } else if ((visibleHeight - keyboardHeight) > 200) {
                // 键盘隐藏
                if(listener!=null){
                    listener.onKeyboardHidden(visibleHeight - keyboardHeight);
                }
                keyboardHeight = visibleHeight;
            }
        }
    };

    /**
     * 键盘改变的监听
     */
    public interface KeyboardListener {
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHidden(int keyboardHeight);
    }
}

/*
 * Binds emoji items to grid cells, picking the image source from what each ChatEmoji carries.
 */
package com.yc.liaolive.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.yc.liaolive.R;
import com.yc.liaolive.base.adapter.BaseQuickAdapter;
import com.yc.liaolive.base.adapter.BaseViewHolder;
import com.yc.liaolive.bean.ChatEmoji;
import com.yc.liaolive.util.EmotionManager;

import java.util.List;

/**
 * 表情列表适配器：每个条目显示一个表情图片，条目View的Tag为该表情（点击时取用）
 */
public class EmojiAdapter extends BaseQuickAdapter<ChatEmoji, BaseViewHolder> {

    public EmojiAdapter(int layoutResId, @Nullable List<ChatEmoji> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatEmoji item) {
        // Set on every bind so a recycled cell's tag always matches the emoji it now shows.
        helper.itemView.setTag(item);
        ImageView face = helper.getView(R.id.iv_face);
        // A non-zero resource id wins over a file path.
        if (item.getId() != 0) {
            //删除等资源图标
            face.setImageResource(item.getId());
        } else if (!TextUtils.isEmpty(item.getAbsolutePath())) {
            // Otherwise the image is decoded from the emoji's file path by EmotionManager.
            face.setImageBitmap(EmotionManager.getInstance().loadEmojiBitmap(item.getAbsolutePath()));
        } else {
            // Clears the image so a recycled cell never keeps an earlier emoji's picture.
            face.setImageDrawable(null);
        }
    }
}

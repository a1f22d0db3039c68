/*
 * Binds CallMessageInfo items into rows showing title, content, a count badge and an icon loaded
 * through Glide with an extra ImageTransformation, and stores the bound item as the row view's
 * tag.
 */
package com.yc.liaolive.msg.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.yc.liaolive.R;
import com.yc.liaolive.base.adapter.BaseQuickAdapter;
import com.yc.liaolive.base.adapter.BaseViewHolder;
import com.yc.liaolive.bean.CallMessageInfo;
import com.yc.liaolive.model.ImageTransformation;

import java.util.List;

public class IndexMsgHeaderAdapter extends BaseQuickAdapter<CallMessageInfo, BaseViewHolder> {

    public IndexMsgHeaderAdapter(@Nullable List<CallMessageInfo> data) {
        super(R.layout.re_index_msg_head_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CallMessageInfo item) {
        if (item==null)return;
        //设置标题
        helper.setText(R.id.item_name, item.getTitle())
                .setText(R.id.item_last_message, item.getContent());
        // Unlike the conversation list there is no offset here: the row at adapter position size-1
        // is last, so with 4 items the divider at position 3 is hidden.
        helper.getView(R.id.item_line).setVisibility(helper.getAdapterPosition()==(getData().size()-1) ? View.GONE : View.VISIBLE);
        //设置消息数
        setMessageContent((TextView) helper.getView(R.id.view_tab_msg_count),item.getNum());
        // The icon's current drawable is passed as Glide's placeholder, so a reused row keeps its
        // old image until the new one arrives; because the memory cache is skipped, each bind
        // reloads from the disk cache or the network.
        ImageView item_icon = (ImageView) helper.getView(R.id.item_icon);
        //通过glide加载图片
        Glide.with(mContext)
                .load( item.getIcon())
                .placeholder(item_icon.getDrawable())
                .error(R.drawable.index_msg_calllist)
                .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存全尺寸
                .centerCrop()
                .skipMemoryCache(true)//添加跳过内存缓存
                .dontAnimate()
                .bitmapTransform(new ImageTransformation(mContext))//额外的图片变换处理
                .into(item_icon);
        helper.itemView.setTag(item);
    }

    /**
     * 设置消息数
     */
    public void setMessageContent(TextView messageView, int msgCount) {
        if (messageView != null) {
            // A count of 0 or less hides the badge with GONE, yet its text and background are
            // still set below; 5 shows on the round background, and 100 shows time_more on the
            // oval one.
            messageView.setVisibility(msgCount > 0 ? View.VISIBLE : View.GONE);
            String messageNum = String.valueOf(msgCount);
            if (msgCount < 10) {//显示圆形背景
                messageView.setBackground(mContext.getResources().getDrawable(R.drawable.point1));
            } else {//显示椭圆形背景
                messageView.setBackground(mContext.getResources().getDrawable(R.drawable.point2));
                if (msgCount > 99)
                {
                    messageNum=mContext.getResources().getString(R.string.time_more);
                }
            }
            messageView.setText(messageNum);
        }
    }
}

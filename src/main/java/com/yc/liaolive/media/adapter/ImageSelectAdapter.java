/*
 * Shows local photos in a grid of equal-height tiles of two kinds: type 0 is a photo with an
 * optional selection button, and type 1 is a "拍照" tile. convertImage sets the tile height and then
 * binds by item type. When an update arrives with payloads, only the selection overlay and button
 * are refreshed and bounced, and the photo is not reloaded. Taps on the selection button go to the
 * OnImageClickListener, which receives the item from the button's tag and the adapter position at
 * the moment of the tap.
 */
package com.yc.liaolive.media.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.yc.liaolive.R;
import com.yc.liaolive.base.adapter.BaseMultiItemQuickAdapter;
import com.yc.liaolive.base.adapter.BaseViewHolder;
import com.yc.liaolive.bean.ImageInfo;
import com.yc.liaolive.util.ScreenUtils;
import com.yc.liaolive.util.ViewAnimationHelper;

import java.util.List;

/**
 * 选择本地照片Adapter
 */
public class ImageSelectAdapter extends BaseMultiItemQuickAdapter{
    // 为0时显示选择按钮
    private final int columnCount;
    // 项目的高
    private final int mItemHeight;

    /**
     * Receives the tapped row, the tapped button, the item bound to that button, and its adapter
     * position when tapped.
     */
    public interface OnImageClickListener{
        void onImageClick(View parentView, View view, ImageInfo post, int position);
    }

    private OnImageClickListener listener;

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertImage(helper, (ImageInfo) item);
    }
    @Override
    protected void convert(BaseViewHolder helper, Object item, List payloads) {
        convertImageWithPayloads(helper, (ImageInfo) item, payloads);
    }

    /**
     * Each data item is an ImageInfo whose getItemType picks one of the two layouts registered
     * below.
     */
    public ImageSelectAdapter(List<ImageInfo> data, int columnCount) {
        super(data);
        this.columnCount = columnCount;
        //注册item类型
        addItemType(0, R.layout.list_item_import_image);
        addItemType(1, R.layout.list_item_import_image_add);
        // (屏幕宽 - 间隙) 再除以 3 得到高
        this.mItemHeight = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(12))/3;
    }

    protected void convertImageWithPayloads(BaseViewHolder helper, ImageInfo post, List<Object> payloads){
        super.convert(helper,post,payloads);
        // A non-empty payload list marks a selection change: only the overlay visibility and the
        // button image are updated, and the button bounces. An empty list binds the whole tile.
        if(!payloads.isEmpty()){
            helper.getView(R.id.item_empty).setVisibility(post.isSelector()?View.VISIBLE:View.GONE);
            ImageView stateView = (ImageView)helper.getView(R.id.btn_selected_state);
            stateView.setImageResource(post.isSelector() ?R.drawable.ic_image_selected_true:R.drawable.ic_image_selected_false);
            ViewAnimationHelper.playLargeBounce(stateView);
            helper.itemView.setTag(post);
        }else{
            convertImage(helper,post);
        }
    }

    protected void convertImage(BaseViewHolder helper, ImageInfo item) {
        // The height is written straight into the root's layout params, so every tile type gets
        // the same height before its content is bound.
        helper.getView(R.id.item_root_view).getLayoutParams().height = mItemHeight;
        switch (item.getItemType()){
            case 0:
                convertSelectableImage(helper,item);
                break;
            case 1:
                convertAddImage(helper, item);
                break;
            // Any other type gets the height but no content.
            default:break;
        }
    }

    private void convertSelectableImage(BaseViewHolder helper, ImageInfo item) {
        if(item != null){
            try{
                ImageView selectView = (ImageView)helper.getView(R.id.btn_selected_state);
                if(0 == columnCount){
                    selectView.setVisibility(View.VISIBLE);
                    View empty = helper.getView(R.id.item_empty);
                    // The position is stored on the item at bind time, while the click handler
                    // reads the current adapter position when tapped.
                    item.setPosition(helper.getAdapterPosition());
                    empty.setVisibility(item.isSelector()?View.VISIBLE:View.GONE);
                    selectView.setImageResource(item.isSelector() ?R.drawable.ic_image_selected_true:R.drawable.ic_image_selected_false);
                    selectView.setTag(item);
                    selectView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(listener != null){
                                // The item comes from the button's tag set above, so it is the
                                // item bound to that button at tap time, even after the row has
                                // been recycled.
                                listener.onImageClick(helper.itemView,view, (ImageInfo)view.getTag(), helper.getAdapterPosition());
                            }
                        }
                    });
                }else{
                    // With a nonzero column count the photo tile is display-only and has no
                    // selection button.
                    selectView.setVisibility(View.GONE);
                }
                ImageView iconView = (ImageView)helper.getView(R.id.item_cover);
                Glide
                        .with(mContext)
                        .load("file://"+item.getFilePath())
                        .error(R.drawable.ic_item_default_cover)
                        .override(200,200)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .animate(R.anim.item_alpha_in)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .into(iconView);
                helper.itemView.setTag(item);
            }catch (RuntimeException e){

            }
        }
    }

    private void convertAddImage(BaseViewHolder helper, ImageInfo item) {
        if(item != null){
            // The tile also records its adapter position and stores itself as the row tag, the
            // same as a photo item.
            item.setPosition(helper.getAdapterPosition());
            ImageView icon = (ImageView)helper.getView(R.id.item_add_icon);
            icon.setImageResource(R.drawable.make_picture);
            icon.setColorFilter(Color.parseColor("#FF555555"));

            TextView title = (TextView)helper.getView(R.id.item_add_title);
            title.setText("拍照");
            helper.itemView.setTag(item);
        }
    }
}

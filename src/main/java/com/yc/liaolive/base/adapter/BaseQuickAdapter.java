/*
 * Adapts a list of T to RecyclerView rows: each count, type and bind question is answered from
 * shared state (the data list, the header, footer and empty containers, and the load-more
 * listener, flag and status). onCreateViewHolder builds a holder of the subclass's K type through
 * a constructor found once by reflection. onBindViewHolder sends data rows to convert, and sends
 * the load-more row to bindLoadMoreView, which may post a page request to the RecyclerView. Every
 * mutator notifies RecyclerView itself, so the data list should be changed through these methods
 * rather than directly.
 */
package com.yc.liaolive.base.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 通用适配器
 * 子类只需实现 convert 绑定数据；支持头部/底部View、空数据View、加载更多、条目点击与长按。
 * Adapter 位置的排列：头部(0或1个) → 数据 → 底部(0或1个) → 加载更多(0或1个)；
 * 数据为空且设置了空数据View时，列表只显示空数据View。
 * 回调给监听器的 position 均为数据下标(已减去头部数)。
 * @param <T> 数据类型
 * @param <K> ViewHolder类型，为BaseViewHolder的子类时通过反射创建
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    protected static final String TAG = BaseQuickAdapter.class.getSimpleName();

    //特殊条目的类型，取值避开业务数据的类型
    public static final int HEADER_VIEW = 0x7F0A0001;
    public static final int FOOTER_VIEW = 0x7F0A0002;
    public static final int LOADING_VIEW = 0x7F0A0003;
    public static final int EMPTY_VIEW = 0x7F0A0004;

    //加载更多的状态
    private static final int LOAD_MORE_DEFAULT = 0;
    private static final int LOAD_MORE_LOADING = 1;
    private static final int LOAD_MORE_FAIL = 2;
    private static final int LOAD_MORE_END = 3;

    /**
     * Both are overwritten on every onCreateViewHolder with the parent's context.
     */
    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    /**
     * Never null: the constructors and setNewData put a new ArrayList in place of null, and a
     * non-null list passed in is stored as given.
     */
    protected List<T> mData;
    /**
     * Zero means no layout, and data rows are then created as empty FrameLayouts.
     */
    private int mLayoutResId;

    /**
     * Each container takes exactly one adapter position however many child views it holds, and it
     * is itself the itemView of its holder.
     */
    private LinearLayout mHeaderLayout;
    private LinearLayout mFooterLayout;
    private FrameLayout mEmptyLayout;
    private boolean mUseEmpty = true;

    private RequestLoadMoreListener mRequestLoadMoreListener;
    private boolean mLoadMoreEnable;
    private int mLoadMoreStatus = LOAD_MORE_DEFAULT;
    private boolean mLoadMoreEndGone;
    /**
     * Set by onAttachedToRecyclerView or by a non-null argument to setOnLoadMoreListener, and used
     * only to post the load-more callback.
     */
    private RecyclerView mRecyclerView;

    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;

    //K 的实际类型及其构造方法，首次创建ViewHolder时解析
    private Class<?> mHolderClass;
    private Constructor<?> mHolderConstructor;
    //子类是否重写了带 payloads 的 convert
    private Boolean mPayloadConvertOverridden;

    public BaseQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        if (layoutResId != 0) this.mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(@Nullable List<T> data) {
        this(0, data);
    }

    public BaseQuickAdapter(@LayoutRes int layoutResId) {
        this(layoutResId, null);
    }

    /**
     * 绑定条目数据
     */
    protected abstract void convert(K helper, T item);

    /**
     * 局部刷新：notifyItemChanged(position, payload) 时回调，payloads 不为空。
     * 子类重写此方法处理局部刷新；未重写时局部刷新会走完整的 convert(K, T)。
     */
    protected void convert(K helper, T item, List<Object> payloads) {
    }

    //=========================================数据=============================================

    @NonNull
    public List<T> getData() {
        return mData;
    }

    /**
     * @param position 数据下标
     * @return 下标越界时返回null
     */
    @Nullable
    public T getItem(int position) {
        // Returns null instead of throwing, so convert can receive null if a position is out of
        // range.
        if (position >= 0 && position < mData.size()) return mData.get(position);
        return null;
    }

    /**
     * 替换全部数据，并重置加载更多状态
     */
    public void setNewData(@Nullable List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        // A new list starts the paging over, so an earlier END or FAIL must not carry over to it.
        mLoadMoreStatus = LOAD_MORE_DEFAULT;
        mLoadMoreEndGone = false;
        notifyDataSetChanged();
    }

    public void addData(@NonNull T data) {
        int oldSize = mData.size();
        mData.add(data);
        // With no data before, the empty view may have been the only row and the load-more row was
        // counted as 0, so the whole layout changes and a full refresh is needed, not a single
        // insertion.
        if (oldSize == 0) {
            notifyDataSetChanged();
        } else {
            // Adapter position is the data index plus the header offset; with a header and 3
            // items, the new item at index 3 goes to adapter position 4.
            notifyItemInserted(oldSize + getHeaderLayoutCount());
        }
    }

    public void addData(int position, @NonNull T data) {
        int oldSize = mData.size();
        // An out-of-range index appends: with 2 items, position 5 or -1 becomes 2.
        if (position < 0 || position > oldSize) position = oldSize;
        mData.add(position, data);
        if (oldSize == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemInserted(position + getHeaderLayoutCount());
        }
    }

    public void addData(@Nullable List<T> newData) {
        if (newData == null || newData.isEmpty()) return;
        int oldSize = mData.size();
        mData.addAll(newData);
        if (oldSize == 0) {
            notifyDataSetChanged();
        } else {
            // The range starts right after the old last data row, before the footer and the
            // load-more row.
            notifyItemRangeInserted(oldSize + getHeaderLayoutCount(), newData.size());
        }
    }

    /**
     * @param position 数据下标，越界时忽略
     */
    public void remove(int position) {
        if (position < 0 || position >= mData.size()) return;
        mData.remove(position);
        // Removing the last item can bring back the empty view and drops the load-more row, so the
        // whole list is refreshed.
        if (mData.isEmpty()) {
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(position + getHeaderLayoutCount());
        }
    }

    //=========================================头部、底部、空View=============================================

    public void addHeaderView(View header) {
        if (header == null) return;
        // Only the first header child creates the row at position 0; later children just grow the
        // existing container, so there is nothing to insert.
        boolean wasShown = getHeaderLayoutCount() == 1;
        if (mHeaderLayout == null) mHeaderLayout = createFixedLayout(header.getContext());
        // A View can have only one parent, so it is detached before being added to the container.
        detachFromParent(header);
        mHeaderLayout.addView(header);
        // While the empty view replaces the list, getItemCount stays 1, so inserting here would
        // not match the count.
        if (!wasShown && !isEmptyViewShown()) notifyItemInserted(0);
    }

    public void addFooterView(View footer) {
        if (footer == null) return;
        boolean wasShown = getFooterLayoutCount() == 1;
        if (mFooterLayout == null) mFooterLayout = createFixedLayout(footer.getContext());
        detachFromParent(footer);
        mFooterLayout.addView(footer);
        // The footer row sits right after the last data row.
        if (!wasShown && !isEmptyViewShown()) notifyItemInserted(getHeaderLayoutCount() + mData.size());
    }

    /**
     * @return 有头部View时为1，否则为0
     */
    public int getHeaderLayoutCount() {
        return mHeaderLayout != null && mHeaderLayout.getChildCount() > 0 ? 1 : 0;
    }

    /**
     * @return 有底部View时为1，否则为0
     */
    public int getFooterLayoutCount() {
        return mFooterLayout != null && mFooterLayout.getChildCount() > 0 ? 1 : 0;
    }

    /**
     * 数据为空时代替列表显示的View
     */
    public void setEmptyView(View emptyView) {
        if (emptyView == null) return;
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(emptyView.getContext());
            mEmptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The container holds only one empty view; setting a new one replaces the old one.
        mEmptyLayout.removeAllViews();
        detachFromParent(emptyView);
        ViewGroup.LayoutParams params = emptyView.getLayoutParams();
        if (params == null) {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        mEmptyLayout.addView(emptyView, params);
        // Refreshes only when the new view is actually on screen, that is, when the list is empty
        // and empty views are enabled.
        if (mUseEmpty && mData.isEmpty()) notifyDataSetChanged();
    }

    /**
     * 数据为空时是否显示空数据View，默认显示
     */
    public void showEmptyView(boolean show) {
        if (mUseEmpty == show) return;
        mUseEmpty = show;
        if (mData.isEmpty() && mEmptyLayout != null) notifyDataSetChanged();
    }

    private boolean isEmptyViewShown() {
        // All four conditions must hold; when any one fails, the normal header, data, footer and
        // load-more rows are shown.
        return mUseEmpty && mEmptyLayout != null && mEmptyLayout.getChildCount() > 0 && mData.isEmpty();
    }

    private LinearLayout createFixedLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // RecyclerView.LayoutParams are needed because the container becomes a holder's itemView
        // directly.
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    private static void detachFromParent(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) ((ViewGroup) parent).removeView(view);
    }

    //=========================================加载更多=============================================

    /**
     * 设置加载更多监听，列表滑到最后一项时回调 onLoadMoreRequested；传null关闭加载更多
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener requestLoadMoreListener, RecyclerView recyclerView) {
        // Each load-more mutator reads the old row count before changing state so
        // notifyLoadMoreChanged can tell insert, remove and change apart.
        int oldCount = getLoadMoreViewCount();
        this.mRequestLoadMoreListener = requestLoadMoreListener;
        this.mLoadMoreEnable = requestLoadMoreListener != null;
        this.mLoadMoreStatus = LOAD_MORE_DEFAULT;
        this.mLoadMoreEndGone = false;
        // A null RecyclerView keeps the one already stored, which may come from
        // onAttachedToRecyclerView.
        if (recyclerView != null) this.mRecyclerView = recyclerView;
        notifyLoadMoreChanged(oldCount);
    }

    public void setEnableLoadMore(boolean enable) {
        int oldCount = getLoadMoreViewCount();
        this.mLoadMoreEnable = enable;
        // Disabling keeps the current status, so re-enabling is the only step here that resets it
        // to DEFAULT.
        if (enable) mLoadMoreStatus = LOAD_MORE_DEFAULT;
        notifyLoadMoreChanged(oldCount);
    }

    /**
     * 本次加载完成，还有更多数据
     */
    public void loadMoreComplete() {
        int oldCount = getLoadMoreViewCount();
        mLoadMoreStatus = LOAD_MORE_DEFAULT;
        notifyLoadMoreChanged(oldCount);
    }

    /**
     * 没有更多数据，底部显示"没有更多了"
     */
    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /**
     * 没有更多数据
     * @param gone true:隐藏加载更多条目 false:显示"没有更多了"
     */
    public void loadMoreEnd(boolean gone) {
        int oldCount = getLoadMoreViewCount();
        mLoadMoreStatus = LOAD_MORE_END;
        mLoadMoreEndGone = gone;
        notifyLoadMoreChanged(oldCount);
    }

    /**
     * 加载失败，底部显示"加载失败,点击重试"，点击后重新请求
     */
    public void loadMoreFail() {
        int oldCount = getLoadMoreViewCount();
        mLoadMoreStatus = LOAD_MORE_FAIL;
        notifyLoadMoreChanged(oldCount);
    }

    /**
     * @return 显示加载更多条目时为1，否则为0
     */
    public int getLoadMoreViewCount() {
        if (mRequestLoadMoreListener == null || !mLoadMoreEnable) return 0;
        // No load-more row is shown for an empty list, so a first page must come from elsewhere,
        // for example setNewData.
        if (mData.isEmpty()) return 0;
        if (mLoadMoreStatus == LOAD_MORE_END && mLoadMoreEndGone) return 0;
        return 1;
    }

    private void notifyLoadMoreChanged(int oldCount) {
        // While the empty view is shown, the load-more row is not part of the count, so there is
        // nothing to notify.
        if (isEmptyViewShown()) return;
        // The load-more row comes after the header, data and footer; with a header, 10 items and
        // no footer it sits at position 11.
        int position = getHeaderLayoutCount() + mData.size() + getFooterLayoutCount();
        int newCount = getLoadMoreViewCount();
        // 1 to 1 rebinds the row with its new text, 1 to 0 removes it, 0 to 1 inserts it, and 0 to
        // 0 does nothing.
        if (oldCount == 1 && newCount == 1) {
            notifyItemChanged(position);
        } else if (oldCount == 1) {
            notifyItemRemoved(position);
        } else if (newCount == 1) {
            notifyItemInserted(position);
        }
    }

    private void requestLoadMore() {
        // The listener is captured so the posted task can tell whether it was replaced before it
        // runs.
        final RequestLoadMoreListener listener = mRequestLoadMoreListener;
        if (listener == null) return;
        // Setting LOADING before the request stops bindLoadMoreView from firing again if the row
        // is rebound while waiting.
        mLoadMoreStatus = LOAD_MORE_LOADING;
        Runnable request = new Runnable() {
            @Override
            public void run() {
                //等待期间重置了数据或更换了监听器则不再回调
                if (listener == mRequestLoadMoreListener && mLoadMoreStatus == LOAD_MORE_LOADING) {
                    listener.onLoadMoreRequested();
                }
            }
        };
        //绑定期间不能修改适配器，投递到下一帧回调
        if (mRecyclerView != null) {
            mRecyclerView.post(request);
        } else {
            // Without a RecyclerView the callback runs at once, inside the bind that triggered it.
            request.run();
        }
    }

    private void bindLoadMoreView(K holder) {
        // The load-more holder's itemView is always the TextView built by createLoadMoreView.
        TextView textView = (TextView) holder.itemView;
        switch (mLoadMoreStatus) {
            case LOAD_MORE_FAIL:
                textView.setText("加载失败,点击重试");
                break;
            case LOAD_MORE_END:
                textView.setText("没有更多了");
                break;
            default:
                textView.setText("加载中...");
                break;
        }
        // Any bind while DEFAULT and enabled asks for a page; this includes the rebind caused by
        // notifyItemChanged after loadMoreComplete or setEnableLoadMore(true).
        if (mLoadMoreStatus == LOAD_MORE_DEFAULT && mLoadMoreEnable) requestLoadMore();
    }

    private View createLoadMoreView(ViewGroup parent) {
        Context context = parent.getContext();
        TextView textView = new TextView(context);
        // 48dp is converted to pixels; at a density of 2.0 the row is 96 px high.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, context.getResources().getDisplayMetrics());
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(Color.GRAY);
        textView.setText("加载中...");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing outside FAIL, so the row only works as a retry button after
                // loadMoreFail.
                if (mLoadMoreStatus != LOAD_MORE_FAIL) return;
                mLoadMoreStatus = LOAD_MORE_DEFAULT;
                ((TextView) v).setText("加载中...");
                requestLoadMore();
            }
        });
        return textView;
    }

    //=========================================条目类型与数量=============================================

    @Override
    public int getItemCount() {
        // The empty view replaces every row, headers and footers included.
        if (isEmptyViewShown()) return 1;
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isEmptyViewShown()) return EMPTY_VIEW;
        int headerCount = getHeaderLayoutCount();
        if (position < headerCount) return HEADER_VIEW;
        // With a header, 3 items, a footer and load-more: position 0 is the header, 1 to 3 are
        // data indexes 0 to 2, 4 is the footer and 5 is the load-more row.
        int index = position - headerCount;
        int dataSize = mData.size();
        if (index < dataSize) return getDefItemViewType(index);
        index -= dataSize;
        if (index < getFooterLayoutCount()) return FOOTER_VIEW;
        return LOADING_VIEW;
    }

    /**
     * 数据条目的类型
     * @param position 数据下标
     */
    protected int getDefItemViewType(int position) {
        // RecyclerView.Adapter returns 0 here, so without an override every data row has type 0.
        return super.getItemViewType(position);
    }

    protected boolean isFixedViewType(int type) {
        return type == HEADER_VIEW || type == FOOTER_VIEW || type == LOADING_VIEW || type == EMPTY_VIEW;
    }

    //=========================================创建与绑定=============================================

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        this.mContext = parent.getContext();
        this.mLayoutInflater = LayoutInflater.from(mContext);
        switch (viewType) {
            case HEADER_VIEW:
                // The same container instance is reused each time a holder of this type is
                // created, so it is removed from any earlier parent first.
                detachFromParent(mHeaderLayout);
                return createBaseViewHolder(mHeaderLayout);
            case FOOTER_VIEW:
                detachFromParent(mFooterLayout);
                return createBaseViewHolder(mFooterLayout);
            case EMPTY_VIEW:
                detachFromParent(mEmptyLayout);
                return createBaseViewHolder(mEmptyLayout);
            case LOADING_VIEW:
                // Each load-more holder gets its own new TextView.
                return createBaseViewHolder(createLoadMoreView(parent));
            default:
                return onCreateDefViewHolder(parent, viewType);
        }
    }

    /**
     * 创建数据条目的ViewHolder
     */
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, mLayoutResId);
    }

    protected K createBaseViewHolder(ViewGroup parent, @LayoutRes int layoutResId) {
        if (layoutResId == 0) {
            //没有对应布局的条目显示为空白
            return createBaseViewHolder(new FrameLayout(parent.getContext()));
        }
        // The inflater can still be null if this is called before onCreateViewHolder has run.
        if (mLayoutInflater == null) mLayoutInflater = LayoutInflater.from(parent.getContext());
        return createBaseViewHolder(mLayoutInflater.inflate(layoutResId, parent, false));
    }

    /**
     * 创建 K 类型的ViewHolder；K 为非静态内部类时以本适配器作外部实例
     */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        K holder = null;
        try {
            Constructor<?> constructor = getHolderConstructor();
            if (constructor != null) {
                // Two parameters means the constructor of a non-static member class, which takes
                // its enclosing instance first; this adapter is passed for it.
                if (constructor.getParameterTypes().length == 2) {
                    holder = (K) constructor.newInstance(this, view);
                } else {
                    holder = (K) constructor.newInstance(view);
                }
            }
        } catch (Exception e) {
            // Any reflection failure is logged and the code falls back to a plain BaseViewHolder
            // below.
            Log.e(TAG, "createBaseViewHolder: " + e);
        }
        if (holder == null) holder = (K) new BaseViewHolder(view);
        // The holder keeps the adapter so its child-click listener can reach the adapter's
        // listener and header count.
        holder.setAdapter(this);
        return holder;
    }

    private Constructor<?> getHolderConstructor() throws NoSuchMethodException {
        if (mHolderClass == null) {
            mHolderClass = findHolderClass();
            if (mHolderClass != BaseViewHolder.class) {
                // A non-static member class has no (View) constructor; its constructor takes the
                // enclosing instance first.
                if (mHolderClass.isMemberClass() && !Modifier.isStatic(mHolderClass.getModifiers())) {
                    mHolderConstructor = mHolderClass.getDeclaredConstructor(mHolderClass.getEnclosingClass(), View.class);
                } else {
                    mHolderConstructor = mHolderClass.getDeclaredConstructor(View.class);
                }
                // Allows private or package-private holder constructors to be called.
                mHolderConstructor.setAccessible(true);
            }
        }
        return mHolderConstructor;
    }

    /**
     * 从子类声明的泛型参数中找出 K 的实际类型，找不到时为BaseViewHolder
     */
    private Class<?> findHolderClass() {
        // Walks from the runtime class up to, but not including, BaseQuickAdapter, and returns the
        // first type argument that is a BaseViewHolder type; for a subclass declared as
        // BaseQuickAdapter<Foo, FooHolder> this yields FooHolder.
        for (Class<?> clazz = getClass(); clazz != null && clazz != BaseQuickAdapter.class; clazz = clazz.getSuperclass()) {
            Type type = clazz.getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) continue;
            for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                Class<?> argClass = null;
                if (arg instanceof Class) {
                    argClass = (Class<?>) arg;
                } else if (arg instanceof ParameterizedType && ((ParameterizedType) arg).getRawType() instanceof Class) {
                    argClass = (Class<?>) ((ParameterizedType) arg).getRawType();
                }
                if (argClass != null && BaseViewHolder.class.isAssignableFrom(argClass)) return argClass;
            }
        }
        return BaseViewHolder.class;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
            case FOOTER_VIEW:
            case EMPTY_VIEW:
                break;
            case LOADING_VIEW:
                bindLoadMoreView(holder);
                break;
            default:
                bindItemListeners(holder);
                // The header offset is removed first: with a header, adapter position 3 binds data
                // index 2.
                convert(holder, getItem(position - getHeaderLayoutCount()));
                break;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position, @NonNull List<Object> payloads) {
        // Empty payloads mean a full bind, and fixed rows have no partial bind, so both go through
        // the two-argument onBindViewHolder.
        if (payloads.isEmpty() || isFixedViewType(holder.getItemViewType())) {
            onBindViewHolder(holder, position);
            return;
        }
        bindItemListeners(holder);
        T item = getItem(position - getHeaderLayoutCount());
        if (isPayloadConvertOverridden()) {
            convert(holder, item, payloads);
        } else {
            convert(holder, item);
        }
    }

    private boolean isPayloadConvertOverridden() {
        if (mPayloadConvertOverridden == null) {
            boolean overridden = false;
            // An override is detected when any class between the runtime class and
            // BaseQuickAdapter declares a convert with three parameters whose third is List.
            for (Class<?> clazz = getClass(); !overridden && clazz != null && clazz != BaseQuickAdapter.class; clazz = clazz.getSuperclass()) {
                for (Method method : clazz.getDeclaredMethods()) {
                    Class<?>[] params = method.getParameterTypes();
                    if ("convert".equals(method.getName()) && params.length == 3 && params[2] == List.class) {
                        overridden = true;
                        break;
                    }
                }
            }
            mPayloadConvertOverridden = overridden;
        }
        return mPayloadConvertOverridden;
    }

    /**
     * 设置了条目点击、长按监听时才给itemView绑定事件，未设置时不改变itemView的点击状态
     */
    private void bindItemListeners(final K holder) {
        // The flags keep binds from attaching a new listener each time; the listener reads the
        // adapter position at click time, so a recycled holder reports the row it shows now.
        if (mOnItemClickListener != null && !holder.itemClickBound) {
            holder.itemClickBound = true;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    // NO_POSITION means the holder no longer matches an adapter row, for example
                    // after it was removed, so no callback is made.
                    if (mOnItemClickListener == null || position == RecyclerView.NO_POSITION) return;
                    mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position - getHeaderLayoutCount());
                }
            });
        }
        if (mOnItemLongClickListener != null && !holder.itemLongClickBound) {
            holder.itemLongClickBound = true;
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (mOnItemLongClickListener == null || position == RecyclerView.NO_POSITION) return false;
                    return mOnItemLongClickListener.onItemLongClick(BaseQuickAdapter.this, v, position - getHeaderLayoutCount());
                }
            });
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.mRecyclerView = recyclerView;
        // Gives mContext a value before any holder exists.
        if (mContext == null) mContext = recyclerView.getContext();
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            //头部、底部、空View、加载更多占满一行
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            // The previous lookup is kept so data rows still use whatever span sizes were set
            // before.
            final GridLayoutManager.SpanSizeLookup oldLookup = gridManager.getSpanSizeLookup();
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Fixed rows take the whole row: with a span count of 3 a header spans 3,
                    // while data rows use the old lookup or 1.
                    if (isFixedViewType(getItemViewType(position))) return gridManager.getSpanCount();
                    return oldLookup != null ? oldLookup.getSpanSize(position) : 1;
                }
            });
        }
    }

    //=========================================监听器=============================================

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        // Rows are only wired on bind, so rows already bound get the click handler at their next
        // bind.
        this.mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(@Nullable OnItemLongClickListener listener) {
        this.mOnItemLongClickListener = listener;
    }

    public void setOnItemChildClickListener(@Nullable OnItemChildClickListener listener) {
        this.mOnItemChildClickListener = listener;
    }

    @Nullable
    public OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    public interface OnItemClickListener {
        /**
         * @param position 数据下标
         */
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        /**
         * @param position 数据下标
         * @return 是否消费了长按事件
         */
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        /**
         * @param view 通过 BaseViewHolder.addOnClickListener 注册的子View
         * @param position 数据下标
         */
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}

/*
 * The host sets the class id, the page index and the listener, then calls refresh or onVisible.
 * The class id must be set first, because it keys both the cache entry and the request. The gifts
 * list is the one source the pager reads, cut into slices of PAGE_SIZE. The selection is shared
 * with the other boards through the GiftSelectionHolder singleton, and the board listens to
 * CacheManager for the command that restores it. onDestroy undoes the listener and any running
 * request.
 */
package com.yc.liaolive.gift.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.kk.securityhttp.domain.ResultInfo;
import com.yc.liaolive.R;
import com.yc.liaolive.api.ApiConstants;
import com.yc.liaolive.bean.ResultList;
import com.yc.liaolive.gift.adapter.GiftAdapter;
import com.yc.liaolive.gift.interfaceView.GiftInterfaceView;
import com.yc.liaolive.gift.manager.GiftSelectionHolder;
import com.yc.liaolive.live.bean.GiftInfo;
import com.yc.liaolive.live.ui.pager.LiveGiftBoardPager;
import com.yc.liaolive.observer2.CacheManager;
import com.yc.liaolive.request.GenericHttpRequest;
import com.yc.liaolive.user.manager.UserManager;
import com.yc.liaolive.util.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 一类礼物的面板：礼物每页 8 个（两行四列）分页显示，圆点指示当前页。
 * The gifts of the class come from the cache (CacheManager "gift_list_" + class id) and from the
 * server (GIFT_LIST), whose answer replaces the cache. A tapped gift becomes the selection in
 * GiftSelectionHolder (gift, position, page index, its view) and the other pages are told to
 * clear theirs ("observer_gift_clean_selected_rest").
 */
public class GiftBoardView extends FrameLayout implements Observer {

    /**
     * With COLUMNS at 4, each full page holds two rows of four gifts.
     */
    private static final int PAGE_SIZE = 8;
    private static final int COLUMNS = 4;

    /**
     * Supplies the layout that holds the view pager and the dot row.
     */
    private final LiveGiftBoardPager boardPager;
    private final ViewPager viewPager;
    private final LinearLayout indicatorLayout;
    /**
     * The pages show subList views of this list, so each change to it is followed by a new adapter
     * in setGifts.
     */
    private final List<GiftInfo> gifts = new ArrayList<>();
    private int giftClassID;
    private int fragmentIndex;
    private GiftInterfaceView interFaceView;
    /**
     * Not null while a request runs; refresh starts no second request until it clears.
     */
    private Subscription subscription;
    /**
     * Set after the first successful server reply. A reload request therefore only reaches the
     * server until one request has succeeded.
     */
    private boolean loaded;

    public GiftBoardView(Context context) {
        super(context);
        // The context must be an Activity, or this cast throws.
        boardPager = new LiveGiftBoardPager((Activity) context);
        addView(boardPager.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager = (ViewPager) boardPager.findViewById(R.id.view_pager);
        indicatorLayout = (LinearLayout) boardPager.findViewById(R.id.indicator_layout);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        indicatorLayout.setGravity(Gravity.CENTER);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
        // The board stays registered until onDestroy removes it.
        CacheManager.getInstance().addObserver(this);
    }

    public void setGiftClassID(int giftClassID) {
        this.giftClassID = giftClassID;
    }

    public void setFragmentIndex(int fragmentIndex) {
        this.fragmentIndex = fragmentIndex;
    }

    public void setInterFaceView(GiftInterfaceView interFaceView) {
        this.interFaceView = interFaceView;
    }

    /**
     * Shows the cached gifts when nothing is shown yet, then asks the server when nothing is shown
     * or, with reload, once in the board's life.
     */
    @SuppressWarnings("unchecked")
    public void refresh(boolean reload) {
        // The cache is only read while the board is empty, so it never overwrites a list that came
        // from the server.
        if (gifts.isEmpty()) {
            Object cached = CacheManager.getInstance().getCache().getObject("gift_list_" + giftClassID);
            if (cached instanceof List) setGifts((List<GiftInfo>) cached);
        }
        // For example: an empty board asks the server; a board filled from cache asks only when
        // reload is true and nothing has loaded yet; no request is made while one is still
        // running.
        if (subscription == null && (gifts.isEmpty() || (reload && !loaded))) loadGifts();
    }

    public void onVisible(boolean reload) {
        refresh(reload);
    }

    private void loadGifts() {
        Map<String, String> params = new HashMap<>();
        params.put("userid", UserManager.getInstance().getUserId());
        params.put("gift_type", String.valueOf(giftClassID));
        // The answer is observed on the main thread, so onNext can change the pager directly.
        subscription = GenericHttpRequest.create(getContext()).fetchWithHeaders(ApiConstants.GIFT_LIST,
                new TypeToken<ResultInfo<ResultList<GiftInfo>>>() {}.getType(), params, UserManager.getInstance().getHeaders(), true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<ResultList<GiftInfo>>>() {
                    @Override
                    public void onCompleted() {
                        // Clearing the field on completion or error lets a later refresh ask
                        // again. A failure leaves loaded false, so a later reload retries.
                        subscription = null;
                    }

                    @Override
                    public void onError(Throwable e) {
                        subscription = null;
                    }

                    @Override
                    public void onNext(ResultInfo<ResultList<GiftInfo>> info) {
                        // Only code 1 with data counts as success; anything else leaves the shown
                        // gifts as they were.
                        if (info == null || info.getCode() != 1 || info.getData() == null) return;
                        loaded = true;
                        List<GiftInfo> list = info.getData().getList();
                        // The new list replaces the cached one before it is shown, so the next
                        // board built for this class starts from it.
                        CacheManager.getInstance().putGiftList(String.valueOf(giftClassID), list);
                        // A null list is shown as an empty board.
                        setGifts(list == null ? new ArrayList<GiftInfo>() : list);
                    }
                });
    }

    private void setGifts(List<GiftInfo> list) {
        gifts.clear();
        gifts.addAll(list);
        viewPager.setAdapter(new BoardAdapter());
        // The new adapter starts at its first page, so the dots restart there too.
        updateIndicator(0);
    }

    private void updateIndicator(int current) {
        indicatorLayout.removeAllViews();
        int pages = pageCount();
        // With one page or none there are no dots to show.
        if (pages < 2) return;
        // The dots are 6 dp circles with 3 dp of margin on each side; the current page's dot is
        // white and the others are gray.
        int size = ScreenUtils.dpToPx(6);
        for (int i = 0; i < pages; i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == current ? Color.WHITE : Color.GRAY);
            dot.setBackgroundDrawable(shape);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, size / 2, size / 2, size / 2);
            indicatorLayout.addView(dot, params);
        }
    }

    private int pageCount() {
        // This is ceiling division: 9 gifts give (9 + 7) / 8 = 2 pages, 8 gifts give 1, and 0
        // gifts give 0.
        return (gifts.size() + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    private void select(int position, View view, GiftInfo giftInfo) {
        GiftSelectionHolder holder = GiftSelectionHolder.getInstance();
        // The previously selected item view is unmarked first, even when it sits on another board.
        markSelected(holder.getAnchorView(), false);
        // The flag is compared by object identity, so only the tapped entry is marked.
        for (GiftInfo gift : gifts) gift.setSelector(gift == giftInfo);
        holder.setGift(giftInfo);
        holder.setSelectedPosition(position);
        // Recording this board's index lets clearSelectedRest tell the board that holds the
        // selection apart from the rest.
        holder.setFragmentIndex(fragmentIndex);
        holder.setAnchorView(view);
        markSelected(view, true);
        // The holder is updated before the command is posted, so a board that checks the holder's
        // index sees the new one.
        CacheManager.getInstance().postCommand("observer_gift_clean_selected_rest");
        if (interFaceView != null) interFaceView.selectedGiftChanged(giftInfo, position);
    }

    private static void markSelected(View itemView, boolean selected) {
        if (itemView == null) return;
        // Setting the resource to 0 clears the icon.
        ImageView selectedIcon = (ImageView) itemView.findViewById(R.id.item_selected_icon);
        if (selectedIcon != null) {
            selectedIcon.setImageResource(selected ? R.drawable.bg_gift_item_selected : 0);
        }
    }

    /** Clears this board's selection unless the selected gift is on this board's page. */
    public void clearSelectedRest() {
        // The board whose index matches the holder keeps its marks; every other board is reset.
        if (fragmentIndex != GiftSelectionHolder.getInstance().getFragmentIndex()) initializtionView();
    }

    /** Shows every gift of the board unselected. */
    public void initializtionView() {
        for (GiftInfo gift : gifts) gift.setSelector(false);
        // Only the page views that currently exist in the pager are unmarked; the cleared flags on
        // the gifts cover pages built later.
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            View page = viewPager.getChildAt(i);
            if (!(page instanceof ViewGroup)) continue;
            for (int j = 0; j < ((ViewGroup) page).getChildCount(); j++) {
                markSelected(((ViewGroup) page).getChildAt(j), false);
            }
        }
    }

    /** GiftAdapter restored the holder's gift on one of this board's items: show it selected. */
    @Override
    public void update(Observable o, Object arg) {
        // Only this one command is handled; any other argument, including a non-String one,
        // returns at once.
        if (!TextUtils.equals("observer_gift_recovery_adapter_init", arg instanceof String ? (String) arg : null)) return;
        GiftSelectionHolder holder = GiftSelectionHolder.getInstance();
        if (!holder.hasGift()) return;
        for (GiftInfo gift : gifts) {
            // Gifts are matched by id, so a gift from a reloaded list still matches the held one.
            if (gift.getId() == holder.getGift().getId()) {
                markSelected(holder.getAnchorView(), true);
                if (interFaceView != null) interFaceView.selectedGiftChanged(gift, holder.getSelectedPosition());
                return;
            }
        }
    }

    public void onDestroy() {
        // Unregistering, cancelling the request and dropping the listener stop any late reply or
        // command from reaching a dead board.
        CacheManager.getInstance().removeObserver(this);
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        interFaceView = null;
        boardPager.onDestroy();
    }

    /** One page: up to PAGE_SIZE gifts in a grid. */
    private class BoardAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageCount();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int page) {
            RecyclerView recyclerView = new RecyclerView(getContext());
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), COLUMNS));
            recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
            // Each page gets its own slice; with 11 gifts, page 1 gets positions 8 to 10, three
            // gifts.
            GiftAdapter adapter = new GiftAdapter(gifts.subList(page * PAGE_SIZE, Math.min(gifts.size(), (page + 1) * PAGE_SIZE)), getContext());
            adapter.setListener(new GiftAdapter.OnGiftClickListener() {
                @Override
                public void onItemClick(int position, View view, GiftInfo giftInfo) {
                    // The adapter's position is within its page, so it is turned into a board
                    // index: page 1, position 2 becomes 10.
                    select(page * PAGE_SIZE + position, view, giftInfo);
                }
            });
            recyclerView.setAdapter(adapter);
            container.addView(recyclerView);
            return recyclerView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}

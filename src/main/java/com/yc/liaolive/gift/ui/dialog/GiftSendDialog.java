/*
 * The host builds the panel with newInstance or the constructor, may replace the receivers with
 * setPusherInfos, sets a GiftSendCallback, then calls show. show displays cached gift types at
 * once and asks GiftPresenter for fresh ones; TypesCallback moves that answer to the main thread,
 * where setTypes builds one GiftItemDialog page per type. The chosen gift is not kept in the panel
 * but in the shared GiftSelectionHolder singleton, which the pages fill in. sendGift reads it and
 * hands the request to GiftSendPresenter, whose answer returns through the GiftContractView
 * methods. dismiss releases the pages and presenters so the next show starts from scratch.
 */
package com.yc.liaolive.gift.ui.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.ListPopupWindow;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.yc.liaolive.R;
import com.yc.liaolive.base.BaseDialog;
import com.yc.liaolive.databinding.DialogLiveGiftBinding;
import com.yc.liaolive.gift.adapter.PusherListAdapter;
import com.yc.liaolive.gift.dialog.item.GiftItemDialog;
import com.yc.liaolive.gift.interfaceView.GiftInterfaceView;
import com.yc.liaolive.gift.manager.GiftSelectionHolder;
import com.yc.liaolive.live.bean.GiftInfo;
import com.yc.liaolive.live.bean.GiftTypeInfo;
import com.yc.liaolive.live.bean.GiveGiftResultInfo;
import com.yc.liaolive.live.bean.PusherInfo;
import com.yc.liaolive.live.ui.presenter.GiftSendPresenter;
import com.yc.liaolive.live.ui.view.GiftContract;
import com.yc.liaolive.observer2.CacheManager;
import com.yc.liaolive.recharge.ui.VipActivity;
import com.yc.liaolive.ui.dialog.ConfirmDialog;
import com.yc.liaolive.ui.presenter.GiftPresenter;
import com.yc.liaolive.user.manager.UserManager;
import com.yc.liaolive.util.NumberFormatUtils;
import com.yc.liaolive.util.ScreenUtils;
import com.yc.liaolive.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物面板：礼物分类标签（GIFT_TYPE_LIST，先显示缓存）和每类一页礼物（GiftItemDialog），
 * 选中礼物后点击赠送。余额（钻石）不足时弹出充值提示，足够时请求服务器赠送；成功后更新余额，
 * 通知宿主 onSendGift，再把礼物交给宿主的连击控件（onComboGift / onCountdownGift）并关闭面板。
 */
public class GiftSendDialog extends BaseDialog<DialogLiveGiftBinding> implements GiftContract.GiftContractView, GiftInterfaceView {

    /**
     * Each press sends exactly one gift, so the balance check compares the balance with 1 × price;
     * a 50-diamond gift needs a balance of at least 50.
     */
    private static final int SEND_COUNT = 1;

    /**
     * Loads the gift types (tabs); it is detached in dismiss.
     */
    private final GiftPresenter giftPresenter = new GiftPresenter();
    /**
     * Sends the gift and answers through onGiftSent, onGiftListEmpty or onSendFailed.
     */
    private final GiftSendPresenter sendPresenter = new GiftSendPresenter();
    /**
     * TypesCallback posts through this handler so that setTypes and the toasts run on the main
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<GiftTypeInfo> types = new ArrayList<>();
    /**
     * Kept parallel to types: page i shows type i, and TypePagerAdapter reads its titles from one
     * list and its views from the other.
     */
    private final List<GiftItemDialog> pages = new ArrayList<>();
    /**
     * The receivers offered in the popup; pusherInfo is the chosen one, or null when this list is
     * empty.
     */
    private final List<PusherInfo> pusherInfos = new ArrayList<>();
    private PusherInfo pusherInfo;
    private final String sendSource;
    private final int apiMode;
    private final boolean refreshOnResume;
    private GiftSendCallback giftSendCallback;
    private ConfirmDialog rechargeDialog;
    /**
     * True while a send request is pending, so repeated presses do not start a second one; each of
     * the three send result callbacks clears it.
     */
    private boolean sending;

    /**
     * @param pusherInfo      the receiver
     * @param sendSource      where the gift is given: room, call group or media id
     * @param apiMode         the scene of the send, handed to the server (1 call, 3 photo or video)
     * @param refreshOnResume the pages reload their gifts from the server when they show
     */
    public static GiftSendDialog newInstance(FragmentActivity activity, PusherInfo pusherInfo, String sendSource, int apiMode, boolean refreshOnResume) {
        return new GiftSendDialog(activity, pusherInfo, sendSource, apiMode, refreshOnResume);
    }

    public GiftSendDialog(@NonNull Activity activity, PusherInfo pusherInfo, String sendSource, int apiMode, boolean refreshOnResume) {
        super(activity, R.style.ButtomDialogAnimationStyle);
        this.pusherInfo = pusherInfo;
        this.sendSource = sendSource;
        this.apiMode = apiMode;
        this.refreshOnResume = refreshOnResume;
        // A receiver given here becomes the only entry in the list; setPusherInfos later replaces
        // the whole list.
        if (pusherInfo != null) pusherInfos.add(pusherInfo);
        setContentView(R.layout.dialog_live_gift);
        // The window spans the full width, takes its content's height and sits at the bottom of
        // the screen.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
    }

    @Override
    public void initViews() {
        // show attaches the presenter again, because dismiss detaches it and the same panel may be
        // shown again.
        sendPresenter.attachView(this);
        binding.getRoot().setBackgroundColor(getContext().getResources().getColor(R.color.gift_panel_background));
        binding.receiverText.setTextColor(Color.WHITE);
        binding.diamondText.setTextColor(Color.WHITE);
        binding.tabLayout.setTabTextColors(Color.LTGRAY, Color.WHITE);
        binding.sendButton.setText(R.string.gift_send);
        binding.sendButton.setGravity(Gravity.CENTER);
        binding.sendButton.setTextColor(Color.WHITE);
        binding.sendButton.setBackgroundColor(getContext().getResources().getColor(R.color.app_style));
        binding.sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendGift();
            }
        });
        binding.receiverText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReceivers();
            }
        });
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only the page that is brought into view is resumed, so a page loads when it is
                // shown. The bound check guards against a stale position while the pages are being
                // rebuilt.
                if (position < pages.size()) pages.get(position).onResume();
            }
        });
        // Two rows of gifts (GiftAdapter makes each a quarter of the screen width high) and the page dots.
        LinearLayout.LayoutParams pagerParams = (LinearLayout.LayoutParams) binding.viewPager.getLayoutParams();
        // For example, a 1080 px wide screen gives 540 px for the two gift rows plus 20 dp for the
        // dots. Weight 0 stops the LinearLayout from sharing out extra height, so this value
        // holds.
        pagerParams.height = ScreenUtils.getScreenWidth() / 2 + ScreenUtils.dpToPx(20);
        pagerParams.weight = 0;
        // The tabs take their titles from TypePagerAdapter.getPageTitle.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        showReceiver();
        showBalance();
    }

    /** The receivers to choose from (a room's anchors); the first one is chosen. */
    public void setPusherInfos(List<PusherInfo> receivers) {
        pusherInfos.clear();
        if (receivers != null) pusherInfos.addAll(receivers);
        // The first receiver is chosen. A null or empty list leaves no receiver, so the label is
        // hidden and sendGift refuses to send.
        pusherInfo = pusherInfos.isEmpty() ? null : pusherInfos.get(0);
        showReceiver();
    }

    private void showReceiver() {
        binding.receiverText.setVisibility(pusherInfo == null ? View.GONE : View.VISIBLE);
        if (pusherInfo != null) {
            binding.receiverText.setText(getContext().getString(R.string.gift_send_to, pusherInfo.getUserName()));
        }
    }

    private void showReceivers() {
        // The popup only opens when there are at least two receivers to choose between; with one
        // or none, tapping the label does nothing.
        if (pusherInfos.size() < 2) return;
        final ListPopupWindow popup = new ListPopupWindow(getContext());
        popup.setAnchorView(binding.receiverText);
        popup.setAdapter(new PusherListAdapter(getContext(), pusherInfos));
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes pusherInfos directly, because the popup's adapter was built
                // on this same list.
                pusherInfo = pusherInfos.get(position);
                showReceiver();
                popup.dismiss();
            }
        });
        popup.show();
    }

    private void showBalance() {
        binding.diamondText.setText(getContext().getString(R.string.money_name) + "："
                + NumberFormatUtils.formatMoney(UserManager.getInstance().getCoinBalance(), true));
    }

    @Override
    public void show() {
        super.show();
        // This runs after super.show, so the view callbacks are attached before any send result
        // can arrive.
        sendPresenter.attachView(this);
        @SuppressWarnings("unchecked")
        List<GiftTypeInfo> cached = (List<GiftTypeInfo>) CacheManager.getInstance().getCache().getObject("gift_type");
        if (cached != null) setTypes(cached);
        // The types are requested again on every show, even when the cache already filled the
        // tabs.
        giftPresenter.loadGiftTypes(new TypesCallback());
    }

    /** Builds one page per gift type, unless the types are the ones shown. */
    private void setTypes(List<GiftTypeInfo> newTypes) {
        // For example, if tabs with ids 1, 2 and 3 are shown and the server returns 1, 2, 3,
        // nothing is rebuilt; if it returns 1, 2, the pages are rebuilt.
        if (sameTypes(newTypes)) return;
        // The old pages get onDestroy before they are dropped, so they do not outlive their tabs.
        for (GiftItemDialog page : pages) page.onDestroy();
        pages.clear();
        types.clear();
        types.addAll(newTypes);
        for (int i = 0; i < types.size(); i++) {
            pages.add(new GiftItemDialog(getActivity(), types.get(i), i, refreshOnResume, this));
        }
        // A fresh adapter is needed because the number of pages and their views have changed.
        binding.viewPager.setAdapter(new TypePagerAdapter());
        GiftSelectionHolder holder = GiftSelectionHolder.getInstance();
        // This reopens the tab of the gift still held in GiftSelectionHolder. If that tab index is
        // now out of range (for example index 2 with only two pages), the first tab opens instead.
        int current = holder.hasGift() && holder.getFragmentIndex() < pages.size() ? holder.getFragmentIndex() : 0;
        binding.viewPager.setCurrentItem(current, false);
        for (GiftItemDialog page : pages) page.onRefresh();
    }

    private boolean sameTypes(List<GiftTypeInfo> newTypes) {
        // Types count as the same only when the sizes match and the ids match position by
        // position.
        if (newTypes.size() != types.size()) return false;
        for (int i = 0; i < types.size(); i++) {
            if (newTypes.get(i).getId() != types.get(i).getId()) return false;
        }
        // Two empty lists count as different, so an empty panel, such as after dismiss, is always
        // rebuilt.
        return !types.isEmpty();
    }

    private void sendGift() {
        // The pages write the selection into the shared holder; the panel only reads it when
        // sending.
        GiftInfo giftInfo = GiftSelectionHolder.getInstance().getGift();
        if (giftInfo == null) {
            ToastUtil.showToast(getContext().getString(R.string.gift_no_selected));
            return;
        }
        if (pusherInfo == null) {
            ToastUtil.showToast(getContext().getString(R.string.gift_no_receiver));
            return;
        }
        // The pending-request check comes after the two toasts, so a missing gift or receiver is
        // still reported while a send is running.
        if (sending) return;
        // Users with is_white 1 are not balance-checked here (the server still is).
        if (UserManager.getInstance().getIs_white() == 0
                && UserManager.getInstance().getCoinBalance() < SEND_COUNT * giftInfo.getPrice()) {
            showRechargeDialog();
            return;
        }
        // The flag is set before the request, so a press during the request is ignored.
        sending = true;
        // The receiver's user id and the gift id (as a string) go with the count, the send source
        // and apiMode.
        sendPresenter.giveGift(giftInfo, pusherInfo.getUserID(), String.valueOf(giftInfo.getId()), SEND_COUNT, sendSource, false, apiMode);
    }

    private void showRechargeDialog() {
        // At most one recharge prompt is shown at a time, and none is shown once the activity is
        // gone.
        if (rechargeDialog != null || getActivity() == null) return;
        final Activity activity = getActivity();
        rechargeDialog = ConfirmDialog.create(activity);
        rechargeDialog.setTitle("赠送礼物失败")
                .setMessage(activity.getString(R.string.money_name) + activity.getString(R.string.gift_monery_error))
                .setMessageColor(activity.getResources().getColor(R.color.app_red_style))
                .setConfirmText("充值")
                .setConfirmTextColor(activity.getResources().getColor(R.color.app_red_style))
                .setCancelText("放弃")
                .setListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        VipActivity.start(activity, 0);
                    }
                }).setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(android.content.DialogInterface dialog) {
                // Clearing the field on dismissal lets a later shortage show the prompt again.
                rechargeDialog = null;
            }
        });
        rechargeDialog.show();
    }

    @Override
    public void onGiftSent(GiftInfo giftInfo, int count, GiveGiftResultInfo data, boolean isFreeGift) {
        sending = false;
        if (data.getUserinfo() != null) {
            // The new balance is the sum of the two coin fields from the reply, for example 100 +
            // 20 = 120. It is stored both as the coin balance and as diamonds.
            long balance = data.getUserinfo().getPintai_coin() + data.getUserinfo().getRmb_coin();
            UserManager.getInstance().setCoinBalance(balance);
            UserManager.getInstance().setDiamonds(balance);
            showBalance();
            // The hosts' combo views show the balance too.
            CacheManager.getInstance().postCommand("observer_cmd_user_location_integral_changed");
        }
        if (giftSendCallback != null) {
            // totalPrice is count × price; one 50-diamond gift gives 50.
            giftSendCallback.onSendGift(giftInfo, count, count * giftInfo.getPrice(), pusherInfo);
            // The host hears onSendGift, then the combo and countdown handoffs, all before
            // dismiss, so onDismiss always comes last.
            giftSendCallback.onComboGift(giftInfo, count, pusherInfo);
            giftSendCallback.onCountdownGift(giftInfo, count, pusherInfo);
        }
        dismiss();
    }

    @Override
    public void onGiftListEmpty() {
        // An empty result from the server is handled like a shortage: the recharge prompt is
        // shown.
        sending = false;
        showRechargeDialog();
    }

    @Override
    public void onSendFailed(int code, String error) {
        sending = false;
        // The server's error text is shown as it is, and the panel stays open so the user can try
        // again.
        ToastUtil.showToast(error);
    }

    @Override
    public void selectedGiftChanged(GiftInfo info, int position) {
    }

    /** The combo countdown runs in the host's CountdownGiftView, not in the panel. */
    @Override
    public void stopCountdown() {
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void onLoadFailed(int code, String error) {
    }

    @Override
    public void onGiftListLoaded(List<GiftInfo> listData, String currentGold) {
    }

    @Override
    public void complete() {
    }

    public void setGiftSendCallback(GiftSendCallback giftSendCallback) {
        this.giftSendCallback = giftSendCallback;
    }

    /** Every dismissal (button, back, outside) ends here once: the pages and requests are released. */
    @Override
    public void dismiss() {
        // isShowing is read before super.dismiss. A second call, for example after onGiftSent has
        // already closed the panel, therefore skips the cleanup.
        boolean wasShowing = isShowing();
        super.dismiss();
        if (!wasShowing) return;
        // The pages are destroyed and both lists are emptied, so that sameTypes fails on the next
        // show and the tabs are rebuilt.
        for (GiftItemDialog page : pages) page.onDestroy();
        pages.clear();
        types.clear();
        giftPresenter.detachView();
        sendPresenter.detachView();
        // The anchor view belongs to the destroyed pages, so it is dropped. The selected gift
        // itself stays in the holder, and setTypes uses it to reopen its tab.
        GiftSelectionHolder.getInstance().setAnchorView(null);
        if (rechargeDialog != null && rechargeDialog.isShowing()) rechargeDialog.dismiss();
        // This runs after the rest of the cleanup, so the host is told last.
        if (giftSendCallback != null) giftSendCallback.onDismiss();
    }

    /** Gift types arrive on a worker thread; they are shown on the main thread. */
    private class TypesCallback implements com.yc.liaolive.ui.contract.GiftContract.Callback2 {
        @Override
        public void onSuccess(final List<GiftTypeInfo> giftTypeInfos) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // A reply that arrives after the panel was dismissed, or after the activity
                    // went away, is dropped.
                    if (getActivity() != null && isShowing()) setTypes(giftTypeInfos);
                }
            });
        }

        @Override
        public void onGiftTypeError(int errorCode, final String errorMsg) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The error is only shown when no tabs are on screen; a failed refresh over
                    // cached tabs stays silent.
                    if (getActivity() != null && types.isEmpty()) ToastUtil.showToast(errorMsg);
                }
            });
        }
    }

    private class TypePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return types.get(position).getTitle();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each page builds its own view; destroyItem only takes it out of the pager, so the
            // page can hand the same view back later.
            View view = pages.get(position).getView();
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    /** What the host hears from the panel; each callback has an empty default. */
    public abstract static class GiftSendCallback {

        /** The server took the gift: count gifts worth totalPrice diamonds went to pusherInfo. */
        public void onSendGift(GiftInfo giftInfo, int count, int totalPrice, PusherInfo pusherInfo) {
        }

        /** After a send: the host's combo view may take the gift over. */
        public void onComboGift(GiftInfo giftInfo, int count, PusherInfo pusherInfo) {
        }

        /** After a send: the host's countdown view may take the gift over. */
        public void onCountdownGift(GiftInfo giftInfo, int count, PusherInfo pusherInfo) {
        }

        public void onDismiss() {
        }
    }
}

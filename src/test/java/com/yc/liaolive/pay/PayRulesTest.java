/*
 * Robolectric tests of paying and rewards: a VIP order that a backend hook marks paid, an order
 * that can no longer be paid, the daily reward and its records, the points page, and the recharge
 * award list. Screens are opened through PayScreens, and each next started Intent is awaited and
 * built into a live activity, so a test follows one screen to the next. The reward test calls the
 * UserManager in the live.manager package directly, with listener storing a success in answer and
 * a failure message in error. Balances and VIP state are read from the UserManager in
 * user.manager.
 */
package com.yc.liaolive.pay;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.yc.liaolive.R;
import com.yc.liaolive.base.adapter.BaseQuickAdapter;
import com.yc.liaolive.bean.TaskInfo;
import com.yc.liaolive.live.manager.UserManager;
import com.yc.liaolive.mine.adapter.DiamondOrIntegralAdapter;
import com.yc.liaolive.pay.alipay.OrderInfo;
import com.yc.liaolive.pay.gui.WXPayInterimActivity;
import com.yc.liaolive.recharge.adapter.RechargeAwardAdapter;
import com.yc.liaolive.recharge.ui.VipActivity;
import com.yc.liaolive.support.TestBackend;
import com.yc.liaolive.ui.activity.ContentFragmentActivity;
import com.yc.liaolive.ui.activity.DiamondOrIntegralActivity;
import com.yc.liaolive.ui.activity.IntegralGetActivity;
import com.yc.liaolive.ui.contract.UserServerContract;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** VIP purchase, the reward tasks and their records, a cancelled order, and the recharge award tab. */
@RunWith(RobolectricTestRunner.class)
public class PayRulesTest {

    /**
     * The last onSuccess result. A test sets it back to null before a call, so that waitFor ends
     * only on the new reply.
     */
    private Object answer;
    /**
     * The last onFailure message. Nothing here clears it between calls within a test.
     */
    private String error;

    private final UserServerContract.OnNetCallBackListener listener = new UserServerContract.OnNetCallBackListener() {
        @Override
        public void onSuccess(Object object) {
            answer = object;
        }

        @Override
        public void onFailure(int code, String errorMsg) {
            error = errorMsg;
        }
    };

    @Before
    public void setUp() {
        TestBackend.start();
        TestBackend.registerGuest();
    }

    private static Intent nextStarted() {
        // PayScreens.started() is polled until it gives an Intent. The one-element array lets the
        // lambda store the value it found, since a lambda cannot assign a local variable.
        final Intent[] started = {null};
        TestBackend.waitFor(() -> (started[0] = PayScreens.started()) != null);
        return started[0];
    }

    @Test
    public void aVipOrderMarkedPaidMakesTheUserVip() {
        // The diamond balance is read first so that the end of the test can check the VIP purchase
        // left it unchanged.
        long diamonds = com.yc.liaolive.user.manager.UserManager.getInstance().getDiamonds();
        VipActivity page = PayScreens.openRecharge(1);
        PayScreens.click(page, "VIP月卡");
        Dialog payWay = ShadowDialog.getLatestDialog();
        payWay.findViewById(R.id.view_btn_zfb).performClick();
        ActivityController<?> pay = PayScreens.open(nextStarted());
        String order = ((OrderInfo) pay.get().getIntent().getSerializableExtra("orderInfo")).getCharge_order_sn();
        assertEquals(0, com.yc.liaolive.user.manager.UserManager.getInstance().getVip());
        pay.get().findViewById(R.id.alipay_go_pay).performClick();
        // Paying is expected to end in a 支付取消 toast. The order is then marked paid through the
        // hook, which must return true, and pause followed by resume lets the screen pick up the
        // new state until vip becomes 1.
        TestBackend.waitFor(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(true, TestBackend.hook("pay.markOrderPaid", order));
        pay.pause().resume();
        TestBackend.waitFor(() -> com.yc.liaolive.user.manager.UserManager.getInstance().getVip() == 1);
        assertEquals(diamonds, com.yc.liaolive.user.manager.UserManager.getInstance().getDiamonds());
    }

    @Test
    public void aCancelledOrderCannotBePaidAnyMore() {
        VipActivity page = PayScreens.openRecharge(0);
        PayScreens.click(page, "60钻石");
        page.findViewById(R.id.btn_pay).performClick();
        Intent pay = nextStarted();
        String order = ((OrderInfo) pay.getSerializableExtra("orderInfo")).getCharge_order_sn();
        final WXPayInterimActivity wx = (WXPayInterimActivity) PayScreens.open(pay).get();
        // After the pay screen opens, the test waits until the pay.orderStatus hook reports 2.
        // From then on markOrderPaid must return false and the screen must be finishing.
        TestBackend.waitFor(() -> Integer.valueOf(2).equals(TestBackend.hook("pay.orderStatus", order)));
        assertEquals(false, TestBackend.hook("pay.markOrderPaid", order));
        assertTrue(wx.isFinishing());
    }

    @Test
    public void theDailyRewardIsTakenOnceAndListedAsIncome() {
        final long diamonds = com.yc.liaolive.user.manager.UserManager.getInstance().getDiamonds();
        UserManager.getInstance().getTasks("1", listener);
        TestBackend.waitFor(() -> answer != null);
        // The reply is read as List<TaskInfo> through an unchecked cast. Its first task must not
        // have been taken yet, with is_get 0.
        TaskInfo task = ((List<TaskInfo>) answer).get(0);
        assertEquals(0, task.getIs_get());
        // Cleared so that the next wait ends only on the draw's own reply.
        answer = null;
        UserManager.getInstance().getTaskDraw(task.getApp_id(), listener);
        TestBackend.waitFor(() -> answer != null);
        // A second draw of the same task must fail with the message 不可重复领取.
        UserManager.getInstance().getTaskDraw(task.getApp_id(), listener);
        TestBackend.waitFor(() -> error != null);
        assertEquals("不可重复领取", error);

        DiamondOrIntegralActivity.start(PayScreens.openRecharge(0), "4");
        DiamondOrIntegralActivity records = (DiamondOrIntegralActivity) PayScreens.open(nextStarted()).get();
        PayScreens.waitForText(records, "每日登录");
        // The draw is expected to add 20 diamonds to the balance read at the start.
        TestBackend.waitFor(() -> com.yc.liaolive.user.manager.UserManager.getInstance().getDiamonds() == diamonds + 20);
        final DiamondOrIntegralAdapter pages = (DiamondOrIntegralAdapter) ((ViewPager) records.findViewById(R.id.view_pager)).getAdapter();
        // rows gives -1 until a tab's view exists, so the wait holds until tab 0 has at least one
        // row and tab 2 the same count. Tab 1 must stay empty.
        TestBackend.waitFor(() -> rows(pages, 0) >= 1 && rows(pages, 0) == rows(pages, 2));
        assertEquals(0, rows(pages, 1));
    }

    @Test
    public void thePointsPageShowsItsRecordsOnScreen() {
        DiamondOrIntegralActivity.start(PayScreens.openRecharge(0), "3");
        DiamondOrIntegralActivity points = (DiamondOrIntegralActivity) PayScreens.open(nextStarted()).get();
        PayScreens.waitForText(points, "积分明细");
        View records = points.findViewById(R.id.view_pager);
        // isShown requires the view and all its ancestors to be visible and attached, and the
        // height check rules out a pager laid out at zero size.
        assertTrue(records.isShown() && records.getHeight() > 0);
        // its button leads to the points tasks
        PayScreens.waitForText(points, "去获取").performClick();
        assertEquals(IntegralGetActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    private static int rows(DiamondOrIntegralAdapter pages, int tab) {
        // Returning -1 while the page fragment has no view keeps conditions such as rows(pages, 0)
        // >= 1 false instead of throwing.
        if (pages.getItem(tab).getView() == null) return -1;
        RecyclerView list = pages.getItem(tab).getView().findViewById(R.id.recycler_view);
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    @Test
    public void theAwardTabListsTheTasksOfAllGroups() {
        ContentFragmentActivity.startWithUrl(PayScreens.openRecharge(0), 6, "礼包", null, null);
        ContentFragmentActivity awards = (ContentFragmentActivity) PayScreens.open(nextStarted()).get();
        final RecyclerView list = awards.findViewById(R.id.recyler_view);
        // Waits for any data to arrive, then expects exactly five tasks in one list, from 观看直播
        // first to 绑定手机 last.
        TestBackend.waitFor(() -> ((RechargeAwardAdapter) list.getAdapter()).getData().size() > 0);
        List<TaskInfo> tasks = ((RechargeAwardAdapter) list.getAdapter()).getData();
        assertEquals(5, tasks.size());
        assertEquals("观看直播", tasks.get(0).getTitle());
        assertEquals("绑定手机", tasks.get(4).getTitle());
    }
}

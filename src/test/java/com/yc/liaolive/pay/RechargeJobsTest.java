/*
 * Drives the recharge flows on Robolectric: each test opens a page the way the app does, picks the
 * 300-diamond goods, follows the started intent into the Alipay or WeChat interim screen, and
 * checks both the screens and the server's state through TestBackend.hook. setUp keeps the guest's
 * id and diamond balance so the tests can compare against them. A pay attempt here ends with the
 * pay-cancelled toast. A test may then mark the order paid through a hook, and must pause and
 * resume the pay screen afterwards so the screen looks at the order again.
 */
package com.yc.liaolive.pay;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.yc.liaolive.R;
import com.yc.liaolive.pay.alipay.OrderInfo;
import com.yc.liaolive.pay.gui.AlipayInterimActivity;
import com.yc.liaolive.pay.gui.WXPayInterimActivity;
import com.yc.liaolive.recharge.adapter.RechargeGoldAdapter;
import com.yc.liaolive.recharge.model.bean.RechargeGoodsInfo;
import com.yc.liaolive.recharge.ui.VipActivity;
import com.yc.liaolive.router.UrlRouter;
import com.yc.liaolive.support.TestBackend;
import com.yc.liaolive.ui.activity.DiamondOrIntegralActivity;
import com.yc.liaolive.user.manager.UserManager;
import com.yc.liaolive.videocall.ui.activity.CallRechargeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The recharge page: the stand-in's diamond goods, an order that the billing stand-in leaves unpaid,
 * the diamonds that arrive once a test marks the order paid, the records page, a cancelled pay, the
 * routed tab and the recharge during a call.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeJobsTest {

    /**
     * Id of the guest registered in setUp; the hooks that report the last order are keyed by it.
     */
    private String me;
    /**
     * Balance before any test step: a paid 300-diamond order must raise it to exactly diamonds +
     * 300, and an unpaid or cancelled one must leave it unchanged.
     */
    private long diamonds;

    @Before
    public void setUp() {
        // The backend comes first, then a guest, so UserManager holds a signed-in user whose id
        // and balance can be read.
        TestBackend.start();
        TestBackend.registerGuest();
        me = UserManager.getInstance().getUserId();
        diamonds = UserManager.getInstance().getDiamonds();
    }

    /**
     * Polls until the app has started some screen and returns that intent; the one-element array
     * lets the lambda keep what it found, since a lambda cannot assign a local. Each successful
     * poll takes that intent off the queue of started screens.
     */
    private static Intent nextStarted() {
        final Intent[] started = {null};
        TestBackend.waitFor(() -> (started[0] = PayScreens.started()) != null);
        return started[0];
    }

    /** Picks the 300-diamond goods and Alipay, presses the pay button, and opens the Alipay page the app started. */
    private ActivityController<AlipayInterimActivity> payWithAlipay(Activity page, int payButton) {
        // The goods row is found by its label and clicked through its nearest clickable parent.
        PayScreens.click(page, "300钻石");
        // Alipay must be chosen first; without this click the page starts the WeChat interim
        // screen, as cancellingPayReturnsToTheRechargePage shows.
        page.findViewById(R.id.view_btn_zfb).performClick();
        // The pay button differs by page: btn_pay on VipActivity, btn_recharge on
        // CallRechargeActivity.
        page.findViewById(payButton).performClick();
        Intent pay = nextStarted();
        assertEquals(AlipayInterimActivity.class.getName(), pay.getComponent().getClassName());
        return PayScreens.open(pay);
    }

    /**
     * Reads the order number from the serialized OrderInfo extra that the page put into the pay
     * intent.
     */
    private String order(ActivityController<AlipayInterimActivity> pay) {
        return ((OrderInfo) pay.get().getIntent().getSerializableExtra("orderInfo")).getCharge_order_sn();
    }

    @Test
    public void theDiamondTabShowsTheStandInGoods() {
        VipActivity page = PayScreens.openRecharge(0);
        final RecyclerView list = page.findViewById(R.id.recyler_view);
        // The goods arrive asynchronously, so wait until at least six are in the adapter before
        // positions 0 and 5 are read.
        TestBackend.waitFor(() -> ((RechargeGoldAdapter) list.getAdapter()).getData().size() >= 6);
        List<RechargeGoodsInfo> goods = ((RechargeGoldAdapter) list.getAdapter()).getData();
        assertEquals(60, goods.get(0).getCoin());
        assertEquals("6", goods.get(0).getPrice());
        assertEquals(6480, goods.get(5).getCoin());
    }

    @Test
    public void payingMakesAnOrderThatStaysUnpaid() {
        // Tab 0 is the diamond tab.
        ActivityController<AlipayInterimActivity> pay = payWithAlipay(PayScreens.openRecharge(0), R.id.btn_pay);
        String order = order(pay);
        assertEquals(order, TestBackend.hook("pay.lastOrder", me));
        // The 300-diamond goods are charged at an amount of "30".
        assertEquals("30", ((OrderInfo) pay.get().getIntent().getSerializableExtra("orderInfo")).getAmount());
        // Go-pay ends with the pay-cancelled toast here, so the test waits for that toast instead
        // of checking at once.
        pay.get().findViewById(R.id.alipay_go_pay).performClick();
        TestBackend.waitFor(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        // Pausing and resuming lets the interim screen look at the order again, as on return from
        // a payment app; an unpaid order must keep it open.
        pay.pause().resume();
        TestBackend.waitFor(() -> true);
        // Status 0 means the order is still unpaid.
        assertEquals(0, TestBackend.hook("pay.orderStatus", order));
        assertFalse(pay.get().isFinishing());
        assertEquals(diamonds, UserManager.getInstance().getDiamonds());
    }

    @Test
    public void anOrderMarkedPaidBringsItsDiamondsAndARecord() {
        VipActivity page = PayScreens.openRecharge(0);
        ActivityController<AlipayInterimActivity> pay = payWithAlipay(page, R.id.btn_pay);
        pay.get().findViewById(R.id.alipay_go_pay).performClick();
        TestBackend.waitFor(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        // The hook answers true once the order is switched to paid.
        assertEquals(true, TestBackend.hook("pay.markOrderPaid", order(pay)));
        // After this resume the paid order must credit exactly 300 diamonds and finish the pay
        // screen.
        pay.pause().resume();
        TestBackend.waitFor(() -> UserManager.getInstance().getDiamonds() == diamonds + 300);
        assertTrue(pay.get().isFinishing());

        // Type "4" opens the records that must list the top-up as "充值300钻石" with "+300".
        DiamondOrIntegralActivity.start(page, "4");
        DiamondOrIntegralActivity records = (DiamondOrIntegralActivity) PayScreens.open(nextStarted()).get();
        PayScreens.waitForText(records, "充值300钻石");
        PayScreens.waitForText(records, "+300");
    }

    @Test
    public void aRoutedLinkOpensItsTab() {
        // A resumed activity is set up before routing, because UrlRouter.start is given no context
        // of its own.
        Robolectric.buildActivity(Activity.class).setup();
        // type=3 with content index "1" must open VipActivity on its second tab, at ViewPager
        // position 1.
        UrlRouter.start("caoliao://jump?type=3&content={\"index\":\"1\"}");
        VipActivity page = (VipActivity) PayScreens.open(nextStarted()).get();
        assertEquals(1, ((ViewPager) page.findViewById(R.id.vip_viewpager)).getCurrentItem());
    }

    @Test
    public void theCallRechargeListsTheGoodsAndPaysThePickedOnesByThePickedChannel() {
        CallRechargeActivity.start(Robolectric.buildActivity(Activity.class).setup().get());
        CallRechargeActivity page = (CallRechargeActivity) PayScreens.open(nextStarted()).get();
        ActivityController<AlipayInterimActivity> pay = payWithAlipay(page, R.id.btn_recharge);
        assertEquals(order(pay), TestBackend.hook("pay.lastOrder", me));
        assertEquals("30", ((OrderInfo) pay.get().getIntent().getSerializableExtra("orderInfo")).getAmount());
        pay.get().findViewById(R.id.alipay_go_pay).performClick();
        TestBackend.waitFor(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(true, TestBackend.hook("pay.markOrderPaid", order(pay)));
        pay.pause().resume();
        // The call page's balance label must show the new total; for example, 1000 before the
        // payment gives "我的钻石：1300".
        PayScreens.waitForText(page, "我的钻石：" + (diamonds + 300));
    }

    @Test
    public void cancellingPayReturnsToTheRechargePage() {
        VipActivity page = PayScreens.openRecharge(0);
        PayScreens.click(page, "300钻石");
        page.findViewById(R.id.btn_pay).performClick();
        Intent pay = nextStarted();
        // With no channel chosen, the pay button leads to the WeChat interim screen.
        assertEquals(WXPayInterimActivity.class.getName(), pay.getComponent().getClassName());
        String order = ((OrderInfo) pay.getSerializableExtra("orderInfo")).getCharge_order_sn();
        final WXPayInterimActivity wx = (WXPayInterimActivity) PayScreens.open(pay).get();
        // The WeChat interim screen finishes by itself. Integer.valueOf(2).equals also copes with
        // a null hook result, where unboxing would throw.
        TestBackend.waitFor(wx::isFinishing);
        TestBackend.waitFor(() -> Integer.valueOf(2).equals(TestBackend.hook("pay.orderStatus", order)));
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        // A cancelled payment must leave the balance unchanged.
        assertEquals(diamonds, UserManager.getInstance().getDiamonds());
    }
}

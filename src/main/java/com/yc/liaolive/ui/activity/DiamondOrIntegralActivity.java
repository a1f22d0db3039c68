/*
 * Shows a balance header above three history tabs, for either diamonds or points. initViews builds
 * one detail fragment per tab, giving each the typeId and its index. It then wires the fragments
 * to the pager and tabs and sets the header texts and the deposit button target, treating "4" as
 * diamonds. Each onResume asks DiamondPresenter2 for the first page of ten records.
 * showDiamondDetail stores the returned total in UserManager and animates the header number,
 * treating "3" as points. load and retry redraw from the values already cached in UserManager.
 */
package com.yc.liaolive.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.yc.liaolive.R;
import com.yc.liaolive.base.BaseActivity;
import com.yc.liaolive.bean.DiamondInfo;
import com.yc.liaolive.databinding.ActivityMyDiamondBinding;
import com.yc.liaolive.mine.adapter.DiamondOrIntegralAdapter;
import com.yc.liaolive.mine.ui.fragment.DiamondOrIntegralDetailFragment;
import com.yc.liaolive.recharge.ui.VipActivity;
import com.yc.liaolive.ui.contract.DiamondDetailContract;
import com.yc.liaolive.ui.presenter.DiamondPresenter2;
import com.yc.liaolive.user.manager.UserManager;
import com.yc.liaolive.util.NumberFormatUtils;
import com.yc.liaolive.view.widget.MyDetailItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * Of the View2 callbacks, only showDiamondDetail, load and retry change the screen; the rest are
 * empty.
 */
public class DiamondOrIntegralActivity extends BaseActivity<ActivityMyDiamondBinding>  implements DiamondDetailContract.View2 {

    /**
     * Filled once in initViews, in tab order: index 0 is all, 1 is spending, 2 is income, matching
     * tabTitles.
     */
    private List<DiamondOrIntegralDetailFragment> fragments = new ArrayList<>();
    private String[] tabTitles = {"全部", "支出", "收入"};
    /** 3积分明细，4钻石明细*/
    private String typeId;

    DiamondOrIntegralAdapter pagerAdapter;
    private DiamondPresenter2 presenter;

    public static void start(Context context,String typeId){
        Intent intent =new Intent(context,DiamondOrIntegralActivity.class);
        intent.putExtra("typeId",typeId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an intent, typeId stays null. Every check below calls equals on the literal, so
        // null matches neither "3" nor "4".
        if(getIntent()!=null){
            typeId=getIntent().getStringExtra("typeId");
        }
        setContentView(R.layout.activity_my_diamond);
        // The presenter is created and attached here and detached in onDestroy. onResume, which
        // always follows onCreate, relies on it being set.
        presenter = new DiamondPresenter2(this);
        presenter.attachView(this);
    }

    @Override
    public void initViews() {
        // One fragment per tab title. initTabs indexes tabTitles by tab position, so this count
        // must not exceed the three titles.
        for (int start = 0; start < 3; start++) {
            DiamondOrIntegralDetailFragment fragment = new DiamondOrIntegralDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("typeId", typeId);
            bundle.putInt("type", start);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        mBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pagerAdapter = new DiamondOrIntegralAdapter(getSupportFragmentManager(), fragments);
        mBinding.viewPager.setAdapter(pagerAdapter);
        mBinding.viewPager.setCurrentItem(0);
        // A limit of 2 keeps both other tabs alive whichever one is shown, so switching tabs does
        // not rebuild the three lists.
        mBinding.viewPager.setOffscreenPageLimit(2);//预加载数目
        // This call creates the tabs that initTabs then customises, so initTabs must run after it.
        mBinding.tabLayout.setupWithViewPager(mBinding.viewPager);
        // Only the literal "4" switches the header to diamond texts and hides the percent row and
        // divider. Any other value changes only the type title.
        if ("4".equals(typeId)) {
            mBinding.typeTitle.setText("钻石明细");
            mBinding.percentItemView.setVisibility(View.GONE);
            mBinding.divider.setVisibility(View.GONE);
            mBinding.toolBarTitle.setText(getString(R.string.my_diamond));
            mBinding.tvDesc.setText(getString(R.string.left_diamond));
            mBinding.depositItemView.setTitle(getString(R.string.online_charge));
            mBinding.depositItemView.setSolidTitle(getString(R.string.gift_recharge));
        }else{
            mBinding.typeTitle.setText("积分明细");
        }
        initTabs();
    }

    private void initTabs() {
        XTabLayout tabLayout = mBinding.tabLayout;
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            XTabLayout.Tab tab = tabLayout.getTabAt(i);
            // Each tab gets the custom tab_item view. The listener below toggles the selected
            // state on its tab_text instead of relying on the tab's own styling.
            tab.setCustomView(R.layout.tab_item);
            TextView title = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
            // The first title is marked selected by hand to match setCurrentItem(0) above.
            if (i == 0) {
                title.setSelected(true);
            }
            title.setText(tabTitles[i]);
        }
        tabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.tab_text).setSelected(true);
                mBinding.viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.tab_text).setSelected(false);
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
        mBinding.appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The toolbar title is hidden while the bar is partly collapsed. It shows when the
                // bar is fully expanded (offset 0) or within 5 dp of full collapse. Example: with
                // a 300 px range and 5 dp equal to 15 px, an offset of -200 hides it and -290
                // shows it.
                if (Math.abs(verticalOffset) < appBarLayout.getTotalScrollRange() - NumberFormatUtils.dip2px(5.0F) && verticalOffset != 0) {
                    mBinding.toolBarTitle.setVisibility(View.GONE);
                } else {
                    mBinding.toolBarTitle.setVisibility(View.VISIBLE);
                }
            }
        });
        // Diamonds open VipActivity with argument 0; every other typeId opens IntegralGetActivity.
        if("4".equals(typeId)){
            mBinding.depositItemView.setOnBtnClickListener(new MyDetailItemView.OnBtnClickListener() {
                @Override
                public void onClick() {
                    VipActivity.start(DiamondOrIntegralActivity.this,0);
                }
            });
        }else{
            mBinding.depositItemView.setOnBtnClickListener(new MyDetailItemView.OnBtnClickListener() {
                @Override
                public void onClick() {
                    startActivity(new Intent(DiamondOrIntegralActivity.this,IntegralGetActivity.class));
                }
            });
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void showDiamondDetails(List<DiamondInfo> list) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the deposit target reloads the balance. The
        // arguments ask for page 1 with 10 items.
        presenter.loadDiamonds(typeId,1,10,true);
    }

    @Override
    public void showDiamondDetail(DiamondInfo info) {
        if(info!=null){
            // "3" means points. Any other typeId, null included, is shown as diamonds, the sum of
            // the two coin fields. Example: pintai_coin 120 plus rmb_coin 30 gives 150.
            if(TextUtils.equals("3",typeId)){
                UserManager.getInstance().setPoints(info.getPoints());
                mBinding.tvMyDiamond.setNumberWithAnim((int) info.getPoints());
            }else{
                long mCoinValue=info.getPintai_coin();
                long diamond = mCoinValue+info.getRmb_coin();
                UserManager.getInstance().setDiamonds(diamond);
                mBinding.tvMyDiamond.setNumberWithAnim((int) diamond);
            }
        }
    }

    @Override
    public void onDiamondEmpty() {

    }


    @Override
    public void hide() {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void load() {
        // Redraws from the value cached in UserManager without asking the presenter, and retry
        // reuses this same path.
        int diamond = (int) (TextUtils.equals("3",typeId) ? UserManager.getInstance().getIntegral() : UserManager.getInstance().getDiamonds());
        mBinding.tvMyDiamond.setNumberWithAnim(diamond);
    }

    @Override
    public void retry() {
        load();
    }

    @Override
    public void complete() {

    }
}

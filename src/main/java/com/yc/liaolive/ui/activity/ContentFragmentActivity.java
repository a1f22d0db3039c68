/*
 * Hosts one fragment under a shared title bar, picked by an integer type passed in the launching
 * intent. The three static starters pack the type and title with an optional id, url, author id or
 * subtitle. onCreate sets the layout, then showFragmentForType reads those extras, sets the
 * subtitle, and hands a new fragment and its title to showFragment. showFragment replaces the
 * frame contents and pushes a back-stack entry. Back presses pop that stack until only the first
 * entry remains, and then the activity finishes. Tapping the subtitle opens
 * DiamondOrIntegralActivity with the id extra.
 */
package com.yc.liaolive.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.yc.liaolive.R;
import com.yc.liaolive.base.BaseActivity;
import com.yc.liaolive.databinding.ActivityContentFragmentBinding;
import com.yc.liaolive.recharge.ui.fragment.RechargeAwardFragment;
import com.yc.liaolive.recharge.ui.fragment.RechargeGoldFragment;
import com.yc.liaolive.ui.fragment.CallAssetListFragment;
import com.yc.liaolive.ui.fragment.CallNotesListFragment;
import com.yc.liaolive.ui.fragment.LiveUserAttestFragment;
import com.yc.liaolive.ui.fragment.NoticeDetailsFragment;
import com.yc.liaolive.ui.fragment.PublicNoticeFragment;
import com.yc.liaolive.ui.fragment.TaskCenterFragment;
import com.yc.liaolive.ui.fragment.UserTagFragment;
import com.yc.liaolive.util.ToastUtil;
import com.yc.liaolive.view.widget.CommentTitleView;

/**
 * 按类型显示单个Fragment的页面
 */
public class ContentFragmentActivity extends BaseActivity<ActivityContentFragmentBinding> {

    /**
     * Only some types read the extras set here: types 5, 8 and 9 read the id, and types 7 and 16
     * read the url.
     */
    public static void startWithUrl(Context context, int type, String title, String id, String url){
        Intent intent =new Intent(context, ContentFragmentActivity.class);
        intent.putExtra("key_fragment_type",type);
        intent.putExtra("key_title",title);
        intent.putExtra("key_id",id);
        intent.putExtra("url",url);
        context.startActivity(intent);
    }

    /**
     * Same extras as startWithUrl plus subTitle. A non-empty subtitle shows the title bar's
     * more-title, and tapping it forwards the id extra as the typeId of DiamondOrIntegralActivity.
     */
    public static void startWithDetail(Context context, int type, String title, String id, String url, String subTitle){
        Intent intent =new Intent(context, ContentFragmentActivity.class);
        intent.putExtra("key_fragment_type",type);
        intent.putExtra("key_title",title);
        intent.putExtra("key_id",id);
        intent.putExtra("url",url);
        intent.putExtra("subTitle",subTitle);
        context.startActivity(intent);
    }

    /**
     * No subTitle extra is set here, so the more-title stays hidden on pages started this way.
     */
    public static void startWithAuthor(Context context,int type,String title,String authorId){
        Intent intent =new Intent(context, ContentFragmentActivity.class);
        intent.putExtra("key_fragment_type",type);
        intent.putExtra("key_title",title);
        intent.putExtra("key_author_id",authorId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must exist before showFragmentForType runs, because that method adds the
        // fragment into R.id.frame_layout.
        setContentView(R.layout.activity_content_fragment);
        showFragmentForType();
    }

    private void showFragmentForType() {
        Intent intent =getIntent();
        // Without an intent there is no type to choose from, so the user gets a toast and the page
        // closes.
        if(intent==null){
            ToastUtil.showToast("跳转错误!");
            finish();
            return;
        }
        // A missing type reads as 0, which matches no case. No fragment is added and only the
        // title bar shows.
        int type =intent.getIntExtra("key_fragment_type",0);
        String subTitle = intent.getStringExtra("subTitle");
        mBinding.titleView.setMoreTitle(subTitle);
        // A null or empty subtitle hides the more-title, so only a page started with a real
        // subtitle offers the jump to the detail page.
        mBinding.titleView.setMoreTitleVisible(!TextUtils.isEmpty(subTitle));
        switch (type){
            case 1:
                showFragment(new PublicNoticeFragment(),intent.getStringExtra("key_title"));
                break;
            case 2:
                showFragment(new TaskCenterFragment(),intent.getStringExtra("key_title"));
                break;
            case 3:
                showFragment(new RechargeGoldFragment(),intent.getStringExtra("key_title"));
                break;
            case 4:
                showFragment(new LiveUserAttestFragment(),intent.getStringExtra("key_title"));
                break;
            case 5:
                showFragment(NoticeDetailsFragment.newInstance(intent.getStringExtra("key_id")), intent.getStringExtra("key_title"));
                break;
            case 6:
                showFragment(new RechargeAwardFragment(), intent.getStringExtra("key_title"));
                break;
            case 7:
                // Types 7 and 16 build the same list fragment from the url extra and differ only
                // in the second argument: 0 here, 1 for type 16.
                showFragment(CallNotesListFragment.newInstance(intent.getStringExtra("url"),0), intent.getStringExtra("key_title"));
                break;
            case 8:
                // Types 8 and 9 share CallAssetListFragment with the id extra, passing 2 and 3
                // respectively.
                showFragment(CallAssetListFragment.newInstance(intent.getStringExtra("key_id"), 2), intent.getStringExtra("key_title"));
                break;
            case 9:
                showFragment(CallAssetListFragment.newInstance(intent.getStringExtra("key_id"), 3), intent.getStringExtra("key_title"));
                break;
            case 16:
                showFragment(CallNotesListFragment.newInstance(intent.getStringExtra("url"),1), intent.getStringExtra("key_title"));
                break;
            case 17:
                showFragment(new UserTagFragment(), intent.getStringExtra("key_title"));
                break;
            default:
                break;
        }
    }

    /**
     * Lets a hosted fragment fade the title bar. It does nothing while the binding is null.
     */
    public void setTitleAlpha(float alpha) {
        if(mBinding!=null){
            mBinding.titleView.setTitleAlpha(alpha);
        }
    }

    @Override
    public void initViews() {
        /**设置点击事件*/
        mBinding.titleView.setOnTitleClickListener(new CommentTitleView.OnTitleClickListener() {
            @Override
            public void onBackClick(View v) {
                onBackPressed();
            }

            @Override
            public void onMoreTitleClick(View v) {
                // Forwards key_id as the typeId of the detail page, which shows diamond texts only
                // for "4".
                DiamondOrIntegralActivity.start(ContentFragmentActivity.this,getIntent().getStringExtra("key_id"));
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Asks for a garbage collection after teardown; the runtime is free to ignore the request.
        Runtime.getRuntime().gc();
    }

    /**显示Fragment数据*/
    public void showFragment(Fragment fragment, String title){
        // A null title keeps whatever text the title bar already shows.
        if(title!=null&&mBinding!=null){
            mBinding.titleView.setTitle(title);
        }
        try {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = manager.beginTransaction();
            //使用Replace的currentFragment就是我们新传进来的Fragment对象
            fragmentTransaction.replace(R.id.frame_layout, fragment,"FRAGMENT");
            // Each shown fragment adds one back-stack entry, and onBackPressed counts these
            // entries.
            fragmentTransaction.addToBackStack(null);
            // Commits even after state has been saved, so a late call still replaces the fragment,
            // but the change can be lost if the activity is later restored.
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        // Popping the first entry would leave an empty frame, so the activity finishes instead;
        // with more entries, the default handling returns to the previous fragment. Example: after
        // one showFragment the count is 1, and back closes the page.
        if(getSupportFragmentManager().getBackStackEntryCount()==1){
            finish();
        }else {
            super.onBackPressed();
        }
    }
}

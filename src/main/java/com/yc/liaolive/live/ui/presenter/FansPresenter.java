/*
 * Wraps two UserManager calls for a user card and hands their results to the attached view,
 * dropping any result that arrives after the view is gone (mView null). loadUserInfo sends the
 * current user's id together with the target's, and requestFollow uses one callback for three
 * modes chosen by state.
 */
package com.yc.liaolive.live.ui.presenter;

import com.yc.liaolive.base.BasePresenter2;
import com.yc.liaolive.bean.FansInfo;
import com.yc.liaolive.live.ui.view.FansContract;
import com.yc.liaolive.user.contract.CallbackContracts;
import com.yc.liaolive.user.manager.UserManager;

/**
 * 用户资料卡：加载用户资料，关注(1)、取消关注(0)、查询关注状态(2)
 */
public class FansPresenter extends BasePresenter2<FansContract.FansContractView> {

    /**
     * 加载用户资料，结果交给 onFansLoaded
     */
    public void loadUserInfo(String toUserId) {
        UserManager.getInstance().queryUserInfo(UserManager.getInstance().getUserId(), toUserId, new CallbackContracts.OperationCallback() {
            @Override
            public void onSuccess(Object data) {
                if (mView != null && data instanceof FansInfo) mView.onFansLoaded((FansInfo) data);
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    /**
     * @param userId   当前用户
     * @param toUserId 对方
     * @param state    1：关注 0：取消关注 2：查询关注状态(结果交给 onFansCountChanged)
     */
    public void requestFollow(String userId, String toUserId, final int state) {
        // Only follow and unfollow mark the presenter busy; a status query (state 2) leaves
        // isLoading alone, and both callbacks clear it under the same condition.
        if (state != 2) isLoading = true;
        UserManager.getInstance().followUser(toUserId, state, new CallbackContracts.OperationCallback() {
            @Override
            public void onSuccess(Object data) {
                if (state != 2) isLoading = false;
                if (mView == null) return;
                if (state == 2) {
                    // The query counts as followed only when data equals the string "1"; anything
                    // else, including null or a number, gives 0.
                    mView.onFansCountChanged("1".equals(data) ? 1 : 0);
                } else {
                    mView.showNickname(state == 1 ? "关注成功" : "已取消关注");
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (state != 2) isLoading = false;
                if (mView == null) return;
                // A failed status query (state 2) reports nothing to the view.
                if (state == 0) {
                    mView.onUnfollowFailed(code, msg);
                } else if (state == 1) {
                    mView.onFollowFailed(code, msg);
                }
            }
        });
    }
}

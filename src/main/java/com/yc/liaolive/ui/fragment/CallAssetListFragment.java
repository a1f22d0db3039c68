package com.yc.liaolive.ui.fragment;

import android.text.TextUtils;

import com.yc.liaolive.observer2.ServerUrlConfig;

/**
 * 通话收支: the current user's calls as diamonds spent (mode 2) or points earned (mode 3), only
 * those with the user peerId when one is given.
 */
public class CallAssetListFragment extends CallNotesListFragment {

    public static CallAssetListFragment newInstance(String peerId, int mode) {
        String url = ServerUrlConfig.getInstance().getApiUrl() + "call/asset_list?type=" + mode
                + (TextUtils.isEmpty(peerId) ? "" : "&to_userid=" + peerId);
        return withArguments(new CallAssetListFragment(), url, mode);
    }
}

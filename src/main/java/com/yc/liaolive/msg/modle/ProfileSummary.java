package com.yc.liaolive.msg.modle;

import android.content.Context;

/**
 * 资料摘要: 列表中展示的头像、名称、描述
 */
public interface ProfileSummary {

    //默认头像资源
    int getAvatarRes();

    //头像地址
    String getAvatarUrl();

    //名称
    String getName();

    //描述
    String getDescription();

    //唯一标识
    String getIdentify();

    //点击
    void onClick(Context context);
}

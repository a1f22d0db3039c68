package com.yc.liaolive.ui.contract;

import com.yc.liaolive.base.BaseContract;
import com.yc.liaolive.base.Hideable;
import com.yc.liaolive.base.ILoading;
import com.yc.liaolive.base.INoData;
import com.yc.liaolive.bean.DiamondInfo;

import java.util.List;

/**
 * 我的余额(钻石明细)
 */
public interface MyDiamondContract {

    interface View extends BaseContract.View2, ILoading, INoData, Hideable {

        //无网络
        void showNoNet();

        //没有更多
        void loadEnd();

        //余额信息
        void showDiamondInfoDetail(DiamondInfo data);

        //明细列表
        void showDiamondInfoList(List<DiamondInfo> data);
    }

    interface Presenter<V extends View> {

        /**
         * 获取明细
         * @param type 类型
         * @param page 页码
         * @param assetsType 资产类型
         * @param isFresh 是否下拉刷新
         */
        void getDiamondInfoList(String type, int page, int assetsType, boolean isFresh);
    }
}

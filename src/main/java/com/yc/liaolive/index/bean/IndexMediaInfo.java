/*
 * Adds one banner list field to PrivateMedia, so a single list type can carry both media items and
 * the banner entry that IndexVideoAdapter moves into its header.
 */
package com.yc.liaolive.index.bean;

import com.yc.liaolive.bean.BannerInfo;
import com.yc.liaolive.bean.PrivateMedia;

import java.util.List;

/**
 * 首页视频、图片列表的条目：媒体文件，或 itemCategory 为 "type_banners" 时携带 Banner 列表的顶部轮播
 */
public class IndexMediaInfo extends PrivateMedia {

    private List<BannerInfo> banners;

    public List<BannerInfo> getBanners() {
        return banners;
    }

    public void setBanners(List<BannerInfo> banners) {
        this.banners = banners;
    }
}

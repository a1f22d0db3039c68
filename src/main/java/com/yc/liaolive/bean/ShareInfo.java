/*
 * Holds everything a share action needs as nullable strings, with no validation and no defaults.
 */
package com.yc.liaolive.bean;

/**
 * What to share: a web link with title, description and a logo url.
 */
public class ShareInfo {

    /**
     * shareTitle and title are separate fields; setting one leaves the other unchanged.
     */
    private String shareTitle;
    private String title;
    private String desp;
    private String url;
    private String imageLogo;
    /**
     * Carried alongside the link text; no method here combines it with url.
     */
    private String userID;

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesp() {
        return desp;
    }

    public void setDesp(String desp) {
        this.desp = desp;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageLogo() {
        return imageLogo;
    }

    public void setImageLogo(String imageLogo) {
        this.imageLogo = imageLogo;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}

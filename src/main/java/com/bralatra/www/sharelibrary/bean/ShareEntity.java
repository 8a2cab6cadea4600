/*
 * Content for ShareUtil. Title, content and url form a text share, unless shareBigImg is set, in
 * which case imgUrl is sent as a local image file.
 */
package com.bralatra.www.sharelibrary.bean;

public class ShareEntity {

    public String title, content, url, imgUrl;
    public boolean shareBigImg;

    public ShareEntity(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public void setUrl(String url) { this.url = url; }
    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
    public void setShareBigImg(boolean shareBigImg) { this.shareBigImg = shareBigImg; }
}

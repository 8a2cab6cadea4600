/*
 * Bean for a share request, with public fields and getters for title, content, url, imgUrl and
 * category.
 */
package com.bralatra.www.model;

public class ShareData {

    public String title, content, url, imgUrl, category;

    public String getTitle() { return title; }
    public String getContent() { return content; }
    public String getUrl() { return url; }
    public String getImgUrl() { return imgUrl; }
    public String getCategory() { return category; }
}

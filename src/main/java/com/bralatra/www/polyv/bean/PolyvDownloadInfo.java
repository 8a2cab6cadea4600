/*
 * Describes one video download as PolyvDownloadSQLiteHelper saves it. The helper converts it to
 * and from JSON through its getters and setters, and keys its row by vid followed by bitrate. The
 * helper's update method writes its current and total arguments into percent and total, so percent
 * holds whatever current value the caller reports. isDownloading is kept as a string.
 */
package com.bralatra.www.polyv.bean;

public class PolyvDownloadInfo {

    private String vid, title, duration, isDownloading;
    private long filesize, percent, total;
    private int bitrate;

    public String getVid() { return vid; }
    public void setVid(String vid) { this.vid = vid; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDuration() { return duration; }
    public void setDuration(String duration) { this.duration = duration; }
    public long getFilesize() { return filesize; }
    public void setFilesize(long filesize) { this.filesize = filesize; }
    public long getPercent() { return percent; }
    public void setPercent(long percent) { this.percent = percent; }
    public long getTotal() { return total; }
    public void setTotal(long total) { this.total = total; }
    public int getBitrate() { return bitrate; }
    public void setBitrate(int bitrate) { this.bitrate = bitrate; }
    public String getIsDownloading() { return isDownloading; }
    public void setIsDownloading(String isDownloading) { this.isDownloading = isDownloading; }
}

/*
 * Plain holder for one stored row. All ten fields are strings, so the photo count in imgSize is
 * text such as "2" rather than a number. After construction only time, imgCover and imgSize can
 * change, through their setters; every other field keeps the value passed to the constructor.
 */
package com.tormeren.rmbpwd.bean;

/**
 * One stored record. Type "1" to "3" is a password entry (app, email, other) and type "4" is a
 * photo album, which uses the img fields: folder path, cover path, name and photo count.
 */
public class PwdBean {
    private String time;
    private String account;
    private String pwd;
    private String website;
    private String remember;
    private String type;
    private String imgPath;
    private String imgCover;
    private String imgName;
    private String imgSize;

    /**
     * Argument order matters: account, pwd and website come before type, and the four img values
     * come last. AppTestBase.record passes "" for the cover and "0" for the size of a new record.
     */
    public PwdBean(String time, String account, String pwd, String website, String remember, String type,
                   String imgPath, String imgCover, String imgName, String imgSize) {
        this.time = time;
        this.account = account;
        this.pwd = pwd;
        this.website = website;
        this.remember = remember;
        this.type = type;
        this.imgPath = imgPath;
        this.imgCover = imgCover;
        this.imgName = imgName;
        this.imgSize = imgSize;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAccount() {
        return account;
    }

    public String getPwd() {
        return pwd;
    }

    public String getWebsite() {
        return website;
    }

    public String getRemember() {
        return remember;
    }

    public String getType() {
        return type;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getImgCover() {
        return imgCover;
    }

    public void setImgCover(String imgCover) {
        this.imgCover = imgCover;
    }

    public String getImgName() {
        return imgName;
    }

    public String getImgSize() {
        return imgSize;
    }

    public void setImgSize(String imgSize) {
        this.imgSize = imgSize;
    }
}

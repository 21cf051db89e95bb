package com.tormeren.rmbpwd.bean;

/**
 * One image in an album grid. open shows its selection mark and select tells whether it is
 * chosen. The int argument of the constructor is not kept.
 */
public class ImageShowBean {
    private String imagePath;
    private boolean select;
    private boolean open;

    public ImageShowBean(String imagePath, int x, boolean select, boolean open) {
        this.imagePath = imagePath;
        this.select = select;
        this.open = open;
    }

    public String getImagePath() {
        return imagePath;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isOPen() {
        return open;
    }

    public void setOPen(boolean open) {
        this.open = open;
    }
}

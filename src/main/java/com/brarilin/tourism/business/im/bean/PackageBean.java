/*
 * Holds one package offer as nine strings: description, image, title, tag, the package id, two
 * further ids named enId and zhId, and the current and original price. Nothing here links the two
 * prices or checks their format.
 */
package com.brarilin.tourism.business.im.bean;

/**
 * 套餐的
 */
public class PackageBean {

    public String description;
    public String enId;
    public String image;
    /**
     * originalPrice and price are Strings, so showing a discount means parsing both. A parse such
     * as Double.parseDouble throws on a null or non-numeric value.
     */
    public String originalPrice;
    public String packageId;
    public String price;
    public String tag;
    public String title;
    public String zhId;

    /**
     * Getters and setters only read and write the public fields, with no checks or copies.
     */
    public String getDescription() {
        return description;
    }

    public String getEnId() {
        return enId;
    }

    public String getImage() {
        return image;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getPrice() {
        return price;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public String getZhId() {
        return zhId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEnId(String enId) {
        this.enId = enId;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setZhId(String zhId) {
        this.zhId = zhId;
    }
}

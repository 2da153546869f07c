/*
 * Carries an article's id, image path, title, author, creation time and introduction in public
 * fields with getters. created_at is kept as a raw String, and unlike CityBean this class is not
 * Serializable.
 */
package com.brarilin.tourism.business.main.bean;

/**
 * 文章Bean类
 */

public class InformationBean  {
    public int id;
    public String img_path;
    public String title;
    public String author;
    public String created_at;
    public String introduction;

    public String getAuthor() {
        return author;
    }

    public String getCreated_at() {
        return created_at;
    }

    public int getId() {
        return id;
    }

    public String getImg_path() {
        return img_path;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getTitle() {
        return title;
    }
}

/*
 * Holds one city's id, names, image path, audio paths and introductions in public fields, read
 * through getters only. Being Serializable lets an instance be put into a Bundle or an Intent
 * extra.
 */
package com.brarilin.tourism.business.main.bean;

import java.io.Serializable;

/**
 * 城市bean
 */

public class CityBean implements Serializable{
    /**
     * Fields that are never set stay at their defaults: 0 for id and null for every string.
     */
    public int id;

    public String name;

    public String name_en;

    public String img_path;

    public String audios_path;

    public String audios_en_path;

    public String introduce;

    public String introduce_en;


    public String getAudios_en_path() {
        return audios_en_path;
    }

    public String getAudios_path() {
        return audios_path;
    }

    public int getId() {
        return id;
    }

    public String getImg_path() {
        return img_path;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getIntroduce_en() {
        return introduce_en;
    }

    public String getName() {
        return name;
    }

    public String getName_en() {
        return name_en;
    }
}

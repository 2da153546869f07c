/*
 * Holds one scenic spot's details in public fields read through getters: names, address,
 * introduction, image and icon paths, audio, tickets, opening time, city and province. The class
 * has no setters. It is Serializable, so an instance can be put into a Bundle or an Intent extra.
 */
package com.brarilin.tourism.business.main.bean;

import java.io.Serializable;

/**
 * 景点bean
 */

public class SceneryBean implements Serializable{
    /**
     * Fields that are never set stay at 0 for id and null for every string.
     */
    public int id;
    public String name;
    public String name_en;
    public String address;
    public String address_en;
    public String introduction;
    public String introduction_en;
    public String img_path;
    /**
     * There is a single audio path; unlike CityBean, this class has no _en audio field.
     */
    public String audios_path;
    /**
     * tickets and open_time are free-form strings, not parsed values, so their format is whatever
     * the data carries.
     */
    public String tickets;
    public String tickets_en;
    public String open_time;
    public String open_time_en;
    public String city_name;
    public String city_name_en;
    /**
     * icon_path is a separate path from img_path and has its own getter.
     */
    public String icon_path;
    public String provinces_name_en;
    public String provinces_name;

    public String getAddress() {
        return address;
    }

    public String getAddress_en() {
        return address_en;
    }

    public String getAudios_path() {
        return audios_path;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getCity_name_en() {
        return city_name_en;
    }

    public String getIcon_path() {
        return icon_path;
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

    public String getIntroduction_en() {
        return introduction_en;
    }

    public String getName() {
        return name;
    }

    public String getName_en() {
        return name_en;
    }

    public String getOpen_time() {
        return open_time;
    }

    public String getOpen_time_en() {
        return open_time_en;
    }

    public String getProvinces_name() {
        return provinces_name;
    }

    public String getProvinces_name_en() {
        return provinces_name_en;
    }

    public String getTickets() {
        return tickets;
    }

    public String getTickets_en() {
        return tickets_en;
    }
}

/*
 * Describes the activity entry of the discovery payload (DiscoveryBean.activity): an image to
 * show, a start and end time, an id, an integer status and a jump value.
 */
package com.brarilin.tourism.business.discovery.data.model;

public class DiscoveryActivityBean {
    public String imgUrl;
    /**
     * Both times are plain strings with no parsing here, so any comparison with the clock is left
     * to callers; status is an int whose codes this class does not interpret.
     */
    public String endTime;
    public String stateTime;
    public String id;
    public int status;
    public String jump;

    public String getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getJump() {
        return jump;
    }

    public String getStateTime() {
        return stateTime;
    }

    public int getStatus() {
        return status;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setJump(String jump) {
        this.jump = jump;
    }

    public void setStateTime(String stateTime) {
        this.stateTime = stateTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

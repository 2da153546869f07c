/*
 * Plain holder for four string fields, id, content, userId and flowId, with getters and setters;
 * it is the data payload of FristContentRestultBean.
 */
package com.brarilin.tourism.business.im.bean;

public class FristContentBean {

    /**
     * "id": "计数器",
     * "content": "跑量 与 俩次",
     * "userId": "用户信息",
     * "flowId": "未知"
     */

    public String id;
    /**
     * Every field is a String that starts null, and nothing here checks or converts the values.
     */
    public String content;
    public String userId;
    public String flowId;

    public String getContent() {
        return content;
    }

    public String getFlowId() {
        return flowId;
    }

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFlowId(String flowId) {
        this.flowId = flowId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

/*
 * Receives the user statistics lookup: the statistics object on success, or an error code and
 * message on failure.
 */
package com.brarilin.tourism.common.inter;

import com.brarilin.tourism.business.usercenter.data.model.UserStaticsEntity;

/**
 * 用户统计数据查询结果
 */
public interface UserStaticsDataListener {
    void onSuccess(UserStaticsEntity.UserStaticsInfo userStaticsInfo);

    /**
     * @param errorCode 0为服务器返回失败, -1为网络错误
     */
    void onFail(int errorCode, String message);
}

/*
 * Receives the recommended-article lookup: the three-article bean on success, or a bare failure
 * signal.
 */
package com.brarilin.tourism.common.inter;

import com.brarilin.tourism.common.bean.PushRecommendAritcalBean;

/**
 * 推荐文章查询结果
 */
public interface PushRecommendArticalListener {
    void onSuccess(PushRecommendAritcalBean pushRecommendAritcalBean);

    void onFail();
}

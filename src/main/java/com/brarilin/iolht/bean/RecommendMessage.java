package com.brarilin.iolht.bean;

import com.test.br;
import com.test.wq;

/**
 * Adds nothing beyond the parent. The constructor is marked deprecated, so new code should not
 * build this type.
 */
public class RecommendMessage extends wq {
    @Deprecated
    public RecommendMessage(br message) {
        super(message);
    }
}

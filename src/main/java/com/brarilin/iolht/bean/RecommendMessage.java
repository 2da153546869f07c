/*
 * Adds nothing to IolMessage; its one constructor just forwards the RawMessage.
 */
package com.brarilin.iolht.bean;

import com.test.IolMessage;
import com.test.RawMessage;

public class RecommendMessage extends IolMessage {
    @Deprecated
    public RecommendMessage(RawMessage message) {
        super(message);
    }
}

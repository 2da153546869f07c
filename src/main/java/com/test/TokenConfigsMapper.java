/*
 * Unwraps a response into its TokenConfigs payload. An unsuccessful response throws an
 * ApiException2 with code 2 and a message that includes the response's errorMsg. On success the
 * data field is returned as is, even when it is null.
 */
package com.test;

import com.brarilin.iolht.bean.TokenConfigs;
import com.brarilin.iolht.http.BaseResponse;

public final class TokenConfigsMapper implements ObservableMapper<BaseResponse<TokenConfigs>, TokenConfigs> {
    @Override
    public TokenConfigs apply(BaseResponse<TokenConfigs> response) throws Exception {
        if (!response.isSuccess()) {
            throw new ApiException2(
                    2, "获取google token失败," + response.errorMsg);
        }
        return response.data;
    }
}

/*
 * Unwraps a token response: on success it logs and returns the response's data, and on failure it
 * throws AuthenticatorException with the response's error message.
 */
package com.test;

import android.accounts.AuthenticatorException;

import com.brarilin.iolht.bean.TwilioTokenBean;
import com.brarilin.iolht.http.BaseResponse;

public class TwilioTokenMapper implements ObservableMapper<BaseResponse<TwilioTokenBean>, TwilioTokenBean> {

  public final AppContextHolder2 api;

  public TwilioTokenMapper(AppContextHolder2 api) {this.api = api;}

  @Override
  public TwilioTokenBean apply(BaseResponse<TwilioTokenBean> response) throws Exception {
    // Throwing here means an unsuccessful response never yields a token, and the success log line
    // is written only after this check passes.
    if (!response.isSuccess()){
      throw new AuthenticatorException(response.errorMsg);
    }
    Logger.log("twilioToken获取成功");
    return response.data;
  }
}

/*
 * Receives the registered user's bean, or a failure code with message.
 */
package com.brarilin.tourism.business.account.register.inter;

import com.brarilin.tourism.business.account.login.bean.UserBean;

public interface RegisterListener {

    void onSuccess(UserBean userBean);

    void onFail(int code, String msg);

}

package com.brarilin.tourism.business.account.login.bean;

import com.brarilin.tourism.common.BaseHttpResultBean;

/**
 * Carries a UserBean as the data of a BaseHttpResultBean response.
 */
public class UserResultBean extends BaseHttpResultBean {

    public UserBean data;

}

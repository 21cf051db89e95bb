/*
 * PwdFragment implements this interface and registers itself with PwdAdapter, then receives the
 * tapped PwdBean.
 */
package com.tormeren.rmbpwd.interfacelistener;

import com.tormeren.rmbpwd.bean.PwdBean;

public interface PwdItemOnClick {
    public void pwdItemOnClick(PwdBean bean);
}

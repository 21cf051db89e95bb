/*
 * Callback interface that passes one PwdBean to delectOnClick in its implementer.
 */
package com.tormeren.rmbpwd.interfacelistener;

import com.tormeren.rmbpwd.bean.PwdBean;

public interface DelectTipsInterface {
    void delectOnClick(PwdBean bean);
}

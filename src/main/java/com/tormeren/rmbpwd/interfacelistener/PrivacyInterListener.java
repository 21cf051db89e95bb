/*
 * Callback interface that passes one PwdBean to onDelectShowDialog.
 */
package com.tormeren.rmbpwd.interfacelistener;

import com.tormeren.rmbpwd.bean.PwdBean;

public interface PrivacyInterListener {
    public void onDelectShowDialog(PwdBean bean);
}

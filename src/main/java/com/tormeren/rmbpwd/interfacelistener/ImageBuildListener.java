/*
 * Callback interface that passes one ImageShowBean to onItemOnclick.
 */
package com.tormeren.rmbpwd.interfacelistener;

import com.tormeren.rmbpwd.bean.ImageShowBean;

public interface ImageBuildListener {
    void onItemOnclick(ImageShowBean bean);
}

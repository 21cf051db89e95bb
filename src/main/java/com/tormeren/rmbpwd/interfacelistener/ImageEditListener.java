/*
 * Callback interface that passes a single String to GetEditName.
 */
package com.tormeren.rmbpwd.interfacelistener;

public interface ImageEditListener {
    void GetEditName(String name);
}

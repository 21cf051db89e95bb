/*
 * Two-choice callback interface with ok and canner methods, neither taking arguments.
 */
package com.tormeren.rmbpwd.interfacelistener;

public interface UserArgunentcannerInterface {
    void ok();
    void canner();
}

// Stand-in for the XXPermissions library, which no registry here serves: only the members this app calls.
package com.hjq.permissions;

import java.util.List;

/**
 * Outcome of XXPermissions.request.
 */
public interface OnPermissionCallback {
    /**
     * all is true when every requested permission is granted.
     */
    void onGranted(List<String> permissions, boolean all);

    /**
     * never is true when Android will not ask the user again for some of these permissions.
     */
    void onDenied(List<String> permissions, boolean never);
}

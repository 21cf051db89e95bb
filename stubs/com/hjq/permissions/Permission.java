// Stand-in for the XXPermissions library, which no registry here serves: only the members this app calls.
package com.hjq.permissions;

import android.Manifest;

public final class Permission {
    /**
     * Permissions that are requested together.
     */
    public static final class Group {
        public static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }
}

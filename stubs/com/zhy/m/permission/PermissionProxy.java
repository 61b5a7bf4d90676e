// Stand-in for the MPermissions library's PermissionProxy: implemented by the checked-in Activity$$PermissionProxy classes.
package com.zhy.m.permission;

public interface PermissionProxy<T> {
    void grant(T source, int requestCode);

    void denied(T source, int requestCode);
}

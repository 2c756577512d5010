// Stand-in for XXPermissions' OnPermissionCallback (com.hjq.permissions, the newer callback).
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** permissions: 已授予的权限；all: 是否全部授予 */
    void onGranted(List<String> permissions, boolean all);

    /** permissions: 被拒绝的权限；never: 是否被永久拒绝 */
    void onDenied(List<String> permissions, boolean never);
}

// Stand-in for XXPermissions' OnPermission (com.hjq.permissions, the older callback).
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {

    /** granted: 已授予的权限；allGranted: 是否全部授予 */
    void hasPermission(List<String> granted, boolean allGranted);

    /** denied: 被拒绝的权限；never: 是否被永久拒绝 */
    void noPermission(List<String> denied, boolean never);
}

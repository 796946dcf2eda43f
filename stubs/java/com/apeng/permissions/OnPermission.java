// Stand-in for apeng EsayPermissions (com.apeng.permissions): the answer to a permission request.
package com.apeng.permissions;

import java.util.List;

public interface OnPermission {
    /** Called when some were granted; isAll when every one asked for was. */
    void hasPermission(List<String> granted, boolean isAll);

    /** Called when some were denied; quick when one of them may no longer be asked for. */
    void noPermission(List<String> denied, boolean quick);
}

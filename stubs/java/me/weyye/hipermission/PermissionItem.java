/*
 * Stand-in for HiPermission's PermissionItem (HiPermission is served by no reachable registry): one
 * permission to ask for.
 */
package me.weyye.hipermission;

public class PermissionItem {

    final String mPermission;

    /** Name and icon would serve an explanation dialog, which the stand-in does not show. */
    public PermissionItem(String permission, String name, int icon) {
        mPermission = permission;
    }
}

/*
 * Stand-in for HiPermission's PermissionCallback (HiPermission is served by no reachable registry).
 * The stand-in HiPermission calls exactly one of onFinish() and onClose(); it never calls onDeny or
 * onGuarantee.
 */
package me.weyye.hipermission;

public interface PermissionCallback {

    void onClose();

    void onFinish();

    void onDeny(String permission, int position);

    void onGuarantee(String permission, int position);
}

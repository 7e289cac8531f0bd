// Stand-in for HiPermission's PermissionCallback (library not served by any registry).
package me.weyye.hipermission;

public interface PermissionCallback {
    /** The explanation was dismissed, or a permission stayed denied. */
    void onClose();

    /** Every permission asked for is granted. */
    void onFinish();

    void onDeny(String permission, int position);

    void onGuarantee(String permission, int position);
}

package com.pridalio.android.soltelor.permission;

/**
 * Permissions a sign-in page needs (SMS reading, the phone number) and the request code their
 * answer comes back with.
 */
public final class PermissionRequest {
    public final int requestCode;
    public final String[] permissions;

    public PermissionRequest(int requestCode, String... permissions) {
        this.requestCode = requestCode;
        this.permissions = permissions;
    }
}

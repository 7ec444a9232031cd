/*
 * Declares four callbacks for a permission request's outcome, each given the caller's request
 * code.
 */
package com.norvotix.millionaire.utils;

import java.util.ArrayList;

public interface PermissionResultCallback {
    void PermissionGranted(int request_code);
    void PartialPermissionGranted(int request_code, ArrayList<String> grantedPermissions);
    void PermissionDenied(int request_code);
    void NeverAskAgain(int request_code);
}

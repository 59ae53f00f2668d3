package com.peltelin.driver.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.util.Map;

/**
 * Checks the app's signing certificate against the remote "sign_config": the map names, under the
 * package name, the SHA-256 (hex) of the certificate the app must carry. A package the map does
 * not name passes.
 */
public final class SignChecker {

    private final String packageName;

    public SignChecker(String packageName) {
        this.packageName = packageName;
    }

    /** True when the map names no certificate for the package or one of its certificates matches. */
    public boolean verify(Context context, Map<?, ?> config) {
        Object expected = config == null ? null : config.get(packageName);
        if (expected == null) {
            return true;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (info.signatures == null) {
                return false;
            }
            for (Signature signature : info.signatures) {
                if (sha256(signature.toByteArray()).equalsIgnoreCase(String.valueOf(expected))) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /** Tells the driver that this copy of the app is not the signed one and closes the page. */
    public void showSignFailure(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("This copy of the app is not the signed release. Please install the app again.")
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> activity.finish())
                .show();
    }

    private static String sha256(byte[] bytes) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}

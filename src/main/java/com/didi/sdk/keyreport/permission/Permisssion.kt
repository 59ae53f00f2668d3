package com.didi.sdk.keyreport.permission

/**
 * The permissions whose purpose the permission tip (selnetra.SelneTra.showPermission) tells.
 */
enum class Permisssion {
    LOCTION,
    CAMERA,
    CONTACT,
    EXTERNAL_STORAGE,
    RECORD_AUDIO,
}

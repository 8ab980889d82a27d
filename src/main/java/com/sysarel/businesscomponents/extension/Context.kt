/*
 * Reads this app's own version code and version name from its package info.
 */
package com.sysarel.businesscomponents.extension

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

@Throws(PackageManager.NameNotFoundException::class)
fun Context.getVersionCode(): Long {
    val packageInfo = packageManager.getPackageInfo(
        packageName,
        0
    )

    // API 28 added longVersionCode; older versions only have the int versionCode, which is widened
    // here.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        packageInfo.longVersionCode
    } else {
        @Suppress("DEPRECATION")
        packageInfo.versionCode.toLong()
    }
}

fun Context.getVersionName(): String =
    packageManager.getPackageInfo(
        packageName,
        0
    ).versionName

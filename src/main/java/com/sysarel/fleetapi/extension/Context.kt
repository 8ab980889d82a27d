/*
 * Reads this app's version code and name from its own PackageInfo.
 */
package com.sysarel.fleetapi.extension

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

/**
 * On API 28 and later reads longVersionCode; older releases widen the int versionCode.
 */
@Suppress("DEPRECATION")
@get:Throws(PackageManager.NameNotFoundException::class)
internal val Context.versionCode: Long
	get() = packageManager.getPackageInfo(packageName, 0).let { info ->
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode
		else info.versionCode.toLong()
	}

internal val Context.versionName: String
	get() = packageManager.getPackageInfo(packageName, 0)?.versionName.orEmpty()

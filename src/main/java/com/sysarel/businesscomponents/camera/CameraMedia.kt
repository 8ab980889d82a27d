/*
 * Holds one capture slot's id, optional labels and captured file.
 */
package com.sysarel.businesscomponents.camera

import java.io.File

data class CameraMedia(val id: Int, val title: String? = null, val subtitle: String? = null, val hint: String? = null, var media: File? = null)

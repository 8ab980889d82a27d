/*
 * Walks through an ordered list of capture slots, filling the next slot with each captured file.
 * inputCameraMediaList defines the slots. outputCameraMediaList collects the filled slots in order
 * and is published through cameraMediaListLiveData. The size of the output list is the cursor into
 * the input list, so the current slot, the progress text and the padding all derive from it.
 */
package com.sysarel.businesscomponents.camera

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.sysarel.businesscomponents.extension.asLiveData
import java.io.File
import javax.inject.Inject

class CameraViewModel @Inject constructor() : ViewModel() {

    private val outputCameraMediaList = mutableListOf<CameraMedia>()
    private val cameraMediaListMutableLiveData = MutableLiveData<List<CameraMedia>>()
    val cameraMediaListLiveData: LiveData<List<CameraMedia>> = cameraMediaListMutableLiveData.asLiveData()

    /**
     * Indexed by the output list's size, so it must hold more entries than have been captured so
     * far.
     */
    var inputCameraMediaList: List<CameraMedia> = listOf(CameraMedia(DEFAULT_MEDIA_ID))

    fun addMedia(media: File) {
        // Sets media on the input slot object itself, then appends that same object.
        outputCameraMediaList += getCurrentCameraMedia().apply { this.media = media }
        cameraMediaListMutableLiveData.postValue(outputCameraMediaList)
    }

    /**
     * Pads the output with copies of the remaining slots that have no media, then returns the
     * output list itself. With 1 of 3 captured, it adds copies of slots 2 and 3.
     */
    fun fillCameraMediaList(): List<CameraMedia> = outputCameraMediaList.apply {
        addAll(inputCameraMediaList.subList(outputCameraMediaList.size, inputCameraMediaList.size).map {
            CameraMedia(it.id, it.title, it.subtitle, it.hint)
        })
    }

    /**
     * Throws IndexOutOfBoundsException once every slot has an entry in the output list.
     */
    fun getCurrentCameraMedia() = inputCameraMediaList[outputCameraMediaList.size]

    /**
     * One-based: with 1 of 3 captured, this yields "2/3 | ".
     */
    fun getCurrentProgress() = "${outputCameraMediaList.size + 1}/${inputCameraMediaList.size} | "

    private companion object {
        @Deprecated(
            "Remove soon",
            ReplaceWith("", "")
        )
        private const val DEFAULT_MEDIA_ID = 1

        @Deprecated(
            "Remove soon",
            ReplaceWith("", "")
        )

        private const val CURRENT_PROGRESS_SEPARATOR = "/"

        @Deprecated(
            "Remove soon",
            ReplaceWith("", "")
        )

        private const val CURRENT_PROGRESS_DELIMITER = "|"

    }
}

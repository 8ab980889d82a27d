/*
 * Turns text using '*' for bold and '_' for underline into a SpannableString with the markers
 * removed. Marker pairs are first normalized so no spaces sit just inside them, and then all
 * markers are stripped to form the visible text. findIndexes normalizes the same input and
 * measures each marker pair's range in marker-free positions, so its pairs feed setSpan directly.
 */
@file:JvmName("StringKt")

package com.sysarel.customcomponents.extension

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan

/**
 * Rewraps the range from start until end by turning every marker inside it into a space and
 * trimming, so "* bold *" becomes "*bold*".
 */
private fun String.replaceWithRightFormat(start: Int, end: Int, character: Char): String {
    val subStringFormat = substring(start, end).replace(character, ' ').trim()
    val replaceString = "$character${subStringFormat}$character"
    return StringBuilder(removeRange(start, end)).insert(start, replaceString).toString()
}

/**
 * Walks each marker from its first occurrence. When the text up to the last occurrence holds a
 * space or is a lone marker, only the next matching pair is normalized; otherwise the whole
 * stretch up to the last marker is rewrapped as one.
 */
private fun String.preFormat(list: List<Char>): String {
    var formattedInput = this
    list.forEach { character: Char ->
        var index = formattedInput.indexOf(character, 0)
        while (index > -1) {
            val newIndex = formattedInput.indexOf(character, index)

            val lastIndexOfStyle = formattedInput.indexOfLast { it == character } + 1
            val stringBetweenStyles = formattedInput.substring(newIndex, lastIndexOfStyle)
            if (stringBetweenStyles.contains(" ") || stringBetweenStyles.length <= 1) {
                val secondNewIndex = formattedInput.indexOf(character, newIndex + 1)
                if (newIndex != -1 && secondNewIndex != -1) {
                    formattedInput = formattedInput.replaceWithRightFormat(newIndex, secondNewIndex + 1, character)
                    index = formattedInput.indexOf(character, secondNewIndex + 1)
                } else {
                    index = -1
                }
            } else {
                formattedInput = formattedInput.replaceWithRightFormat(newIndex, lastIndexOfStyle, character)
                index = formattedInput.indexOf(character, lastIndexOfStyle)
            }
        }
    }
    return formattedInput
}

/**
 * Returns, for each marker, start-inclusive and end-exclusive ranges in marker-free coordinates;
 * an unpaired marker gives no range.
 */
private fun findIndexes(character1: Char, character2: Char, input: String, list: List<Char>): Map<Char, List<Pair<Int, Int>>> {
    val map = mutableMapOf<Char, List<Pair<Int, Int>>>()
    var formattedString = input.preFormat(list)
    val activeList = list.toMutableList()
    // edge case where two different styles intersect ("*_word*_"). Here the first style characters are removed
    // and the first style reuses the ranges found for the second style
    val charactersAtSameIndex = formattedString.indexOf("$character1$character2", 0) > -1
    if (charactersAtSameIndex) {
        formattedString = formattedString.replace(character1.toString(), "")
        activeList.remove(character1)
    }
    activeList.forEach { character ->
        val boldMap = mutableListOf<Pair<Int, Int>>()
        // Only this marker survives among the active ones, so removing each occurrence shifts
        // positions exactly as in the stripped text: for "a*bc*d", start is 1 and end is 3,
        // covering "bc".
        var styleString = formattedString.filter { it == character || it !in activeList }
        while (styleString.indexOf(character, 0) != -1) {
            val startIndex = styleString.indexOf(character, 0)
            styleString = styleString.removeRange(startIndex..startIndex)
            val endIndex = styleString.indexOf(character, 0)
            // A closing marker is removed only if one exists, and an opening marker without a
            // partner ends the loop with no range added.
            if (endIndex > -1) {
                styleString = styleString.removeRange(endIndex..endIndex)
            }
            if (startIndex != -1 && endIndex != -1) {
                boldMap.add(startIndex to endIndex)
            }
        }
        map[character] = boldMap
        if (charactersAtSameIndex) {
            map[character1] = boldMap
        }
    }
    return map
}

fun String.formatFleetPattern(): SpannableString {
    val styleList = listOf('*', '_')
    val preFormattedString = this.preFormat(styleList)
    // Strips both markers, leaving the text whose positions the span ranges refer to.
    val inputString = buildString {
        preFormattedString.forEach {
            if (it != '*' && it != '_') {
                append(it)
            }
        }
    }

    val spannable = SpannableString(inputString)
    val map = findIndexes('*', '_', this, styleList)
    map.entries.forEach {
        when (it.key) {
            '*' -> it.value.forEach { indexPair ->
                spannable.setSpan(StyleSpan(Typeface.BOLD), indexPair.first, indexPair.second, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            '_' -> it.value.forEach { indexPair ->
                spannable.setSpan(UnderlineSpan(), indexPair.first, indexPair.second, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }
    return spannable
}

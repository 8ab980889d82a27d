/*
 * Flattens nested pairs depth-first into one list, left side before right, and runs a callback on
 * each element.
 */
package com.sysarel.businesscomponents.extension

/**
 * Flattens all recursively nested pairs of a pair into a list, passes each element to [transform]
 * and returns the flattened list.
 */
fun Pair<*, *>.flatMap(transform: (Any) -> Unit): List<Any> = this.flatten().also { it.forEach(transform) }

@JvmName("flatMapOf")
fun flatMap(pair: Pair<*, *>, transform: (Any) -> Unit): List<Any> = pair.flatMap(transform)

/**
 * Null components are dropped and nested pairs recurse, so ((1 to 2) to (3 to null)) yields [1, 2,
 * 3]. A new list is built at each level.
 */
private fun Pair<*, *>.flatten(): MutableList<Any> {
    return mutableListOf<Any>().also { list ->
        val (first, second) = this
        val leftFirst = mutableListOf<Any>().also {
            if (first != null) {
                if (first is Pair<*, *>) {
                    it.addAll(first.flatten())
                } else {
                    it.add(first)
                }
            }
        }
        val rightSecond = mutableListOf<Any>().also {
            if (second != null) {
                if (second is Pair<*, *>) {
                    it.addAll(second.flatten())
                } else {
                    it.add(second)
                }
            }
        }
        list.addAll(leftFirst)
        list.addAll(rightSecond)
    }
}

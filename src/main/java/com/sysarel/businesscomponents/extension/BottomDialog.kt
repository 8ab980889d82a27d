package com.sysarel.businesscomponents.extension

import com.sysarel.customcomponents.bottomdialog.BottomDialogContainer
import java.util.Deque
import java.util.LinkedList
import java.util.UUID

private val queue: Deque<BottomDialogContainer> = LinkedList()

/**
 * Safer way to display bottom dialog container with queue functionality, such that the last
 * dialog container wins.
 *
 * Queue Behaviour Explanation:
 * ==============================
 * showDialogQueue (existingTag: Tag2)
 *
 * Scenario 1: empty queue
 * ------------------------------
 * Queue: [] -> [Tag2]
 *
 * Scenario 2: add new tag to queue
 * ------------------------------
 * Queue: [Tag1] -> [Tag2]
 *
 * Scenario 3: same tag attempt
 * ------------------------------
 * Queue: [Tag2] -> [Tag2] (no change)
 *
 * @param tag used as identifier, needs to be unique
 */
fun BottomDialogContainer.showDialogQueue(tag: String = UUID.randomUUID().toString()) {
    // Tag is set before comparison, so the current dialog's own tag is recorded even if nothing
    // shows.
    this.tag = tag

    val existingTag = queue.peek()

    // Same tag as the head leaves the queue and the visible dialog untouched.
    if (existingTag?.tag.toString() != tag) {
        existingTag?.hide(withAnimation = true)

        // At most one container is ever held, so the last call wins.
        queue.clear()

        // Always true right after clear, so the new dialog is always shown.
        val emptyQueue = queue.isEmpty()

        queue.add(this)

        if (emptyQueue) {
            showNextDialog()
        }
    }
}

/**
 * Hides the displayed dialog container of the queue system.
 * It will set queue system free to be used again.
 */
fun BottomDialogContainer.hideDialogQueue() {
    hide(withAnimation = true)

    queue.clear()
}

private fun showNextDialog() {
    val dialog = queue.peekFirst() ?: return

    dialog.show(withAnimation = true)
}

/**
 * Hide current dialog, if any and clean the queue.
 */
fun hideAll() {
    // Hides the head before clearing, otherwise it would stay on screen untracked.
    queue.peek()?.hide(withAnimation = true)

    queue.clear()
}

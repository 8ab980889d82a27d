/*
 * Serializable model identified by an integer index that can take its values from another
 * instance.
 */
package app.model

import java.io.Serializable

interface IndexedModel: Serializable {

    fun getIndex(): Int
    fun copyValuesFrom(source: IndexedModel)
}

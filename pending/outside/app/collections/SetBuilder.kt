/*
 * A mutable set whose elements are stored as the keys of a MapBuilder, so every set operation
 * forwards to that map. Elements can be added until build() is called. build() freezes the backing
 * map and returns this same object as a read-only Set. Serialization is allowed only after build()
 * and writes a SerializedCollection in place of this object.
 */
package app.collections

import java.io.NotSerializableException
import java.io.Serializable
import app.collectionutils.BaseMutableSet

internal class SetBuilder<E> (
    private val backing: MapBuilder<E, Any?>
) : BaseMutableSet<E>(), Serializable {

    constructor() : this(MapBuilder<E, Any?>())

    constructor(expectedSize: Int) : this(MapBuilder<E, Any?>(expectedSize))

    // Only a finished set can be written; it is replaced by its serial form.
    @Throws(NotSerializableException::class)
    private fun writeReplace(): Any {
        if (backing.isBuilt()) {
            // The argument 1 is passed through unchanged to SerializedCollection.
            return SerializedCollection(this, 1)
        }
        throw NotSerializableException("The set cannot be serialized while it is being built.")
    }

    override val size: Int
        get() = backing.size

    override fun add(element: E): Boolean {
        // Reports true only when addKey returns a non-negative value. The same test on removeKey
        // decides the result of remove.
        return backing.addKey(element) >= 0
    }

    override fun remove(element: E): Boolean {
        return backing.removeKey(element) >= 0
    }

    override fun contains(element: E): Boolean {
        return backing.containsKey(element)
    }

    override fun iterator(): MutableIterator<E> {
        return backing.keysIterator()
    }

    override fun clear() {
        backing.clear()
    }

    /**
     * Freezes the backing map in place and returns this object rather than a copy, so later
     * changes through the builder methods are checked against the frozen map.
     */
    fun build(): Set<E> {
        backing.build()
        return this
    }

    override fun isEmpty(): Boolean {
        return backing.isEmpty()
    }

    override fun addAll(elements: Collection<E>): Boolean {
        // The check runs before the inherited bulk logic, so a built set rejects the call even
        // when elements is empty. removeAll and retainAll do the same.
        backing.checkIsMutable()
        return super.addAll(elements)
    }

    override fun removeAll(elements: Collection<E>): Boolean {
        backing.checkIsMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<E>): Boolean {
        backing.checkIsMutable()
        return super.retainAll(elements)
    }
}

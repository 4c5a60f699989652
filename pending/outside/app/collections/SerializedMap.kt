/*
 * Writes a map as a flag byte of 0, the entry count and then each key followed by its value, and
 * reads that same layout back into a map built through MapBuilders. After reading, readResolve
 * hands back the rebuilt map in place of this wrapper. For example, {a=1, b=2} is written as 0, 2,
 * a, 1, b, 2.
 */
package app.collections

import java.io.Externalizable
import java.io.IOException
import java.io.InvalidObjectException
import java.io.ObjectInput
import java.io.ObjectOutput
import app.collectionutils.MapBuilders

internal class SerializedMap(private var map: Map<Any?, Any?>) : Externalizable {
    companion object

    @Throws(IOException::class)
    override fun writeExternal(output: ObjectOutput) {
        output.writeByte(0)
        output.writeInt(map.size)
        for ((key, value) in map) {
            output.writeObject(key)
            output.writeObject(value)
        }
    }

    @Throws(IOException::class, ClassNotFoundException::class)
    override fun readExternal(input: ObjectInput) {
        val flags = input.readByte().toInt()
        // Only flag value 0 is accepted, matching what writeExternal writes.
        if (flags != 0) throw InvalidObjectException("Unsupported flags value: $flags")
        val size = input.readInt()
        // A negative count is rejected before it reaches the builder as a capacity.
        if (size < 0) throw InvalidObjectException("Illegal size value: $size.")
        val newMap = MapBuilders.newBuilder<Any?, Any?>(size)
        repeat(size) {
            newMap.put(input.readObject(), input.readObject())
        }
        map = MapBuilders.build(newMap)
    }

    /**
     * Deserialization returns the map itself, not this wrapper.
     */
    private fun readResolve(): Any = map
}

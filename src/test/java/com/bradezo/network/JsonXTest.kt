/*
 * Checks that JsonX decodes loose input and that encoding drops nulls and default values.
 */
package com.bradezo.network

import com.bradezo.network.utils.JsonX
import kotlinx.serialization.Serializable
import org.junit.Assert.assertEquals
import org.junit.Test

@Serializable
data class Item(val id: Int, val name: String = "none", val note: String?)

class JsonXTest {
    @Test
    fun decodesLenientlyAndLeavesNullsOut() {
        // The explicit null name falls back to its default "none", the unknown key x is ignored,
        // and the absent nullable note becomes null.
        assertEquals(Item(1, "none", null), JsonX.decodeFromString<Item>("""{"id":1,"name":null,"x":2}"""))
        assertEquals(Item(2, "bob", null), JsonX.decodeFromString<Item>("{id:2,name:bob}"))
        assertEquals("""{"id":3}""", JsonX.encodeToString(Item(3, note = null)))
    }
}

/*
 * Writes an ItemGroup into an Android Parcel, reads it back through its CREATOR and compares every
 * field. The second payload has null text, null data and a negative number, so the null cases and
 * the sign come through the parcel too.
 */
package app.parcel

import android.os.Parcel
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ItemGroupParcelTest {

    @Test
    fun itemGroupAndItsTextPayloadsSurviveAParcel() {
        val group = ItemGroup(
            1_700_000_000_123L,
            arrayOf(TextPayload("first", byteArrayOf(1, 2, 3), 7), TextPayload(null, null, -2)),
            5,
            true,
        )
        val parcel = Parcel.obtain()
        group.writeToParcel(parcel, 0)
        // Rewinds to the start; without it createFromParcel would begin reading after the written
        // data.
        parcel.setDataPosition(0)
        val back = ItemGroup.CREATOR.createFromParcel(parcel)
        parcel.recycle()

        assertEquals(1_700_000_000_123L, back.time)
        assertEquals(5, back.index)
        assertTrue(back.indexed)
        // The !! fails the test if the items array came back null.
        val items = back.items!!
        assertEquals(2, items.size)
        assertEquals("first", items[0].text)
        assertArrayEquals(byteArrayOf(1, 2, 3), items[0].data)
        assertEquals(7, items[0].number)
        assertNull(items[1].text)
        assertNull(items[1].data)
        assertEquals(-2, items[1].number)
    }
}

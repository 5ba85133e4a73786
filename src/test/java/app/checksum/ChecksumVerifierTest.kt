/*
 * Checks ChecksumVerifier on three-element arrays: success, failure code 100 for a wrong last
 * element, and code 99 for a leading value above one.
 */
package app.checksum

import app.result.Result2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ChecksumVerifierTest {

    @Test
    fun lastElementIsTheWeightedSumModulo251() {
        // 1*1 + 3*2 = 7
        assertTrue(ChecksumVerifier().verify(intArrayOf(1, 3, 7)) is Result2.Success<*>)
        val wrong = ChecksumVerifier().verify(intArrayOf(1, 3, 8))
        assertEquals(100, (wrong as Result2.Failure).throwable?.code)
    }

    @Test
    fun leadingValueAboveOneIsRejected() {
        // Here 2*1 + 3*2 = 8 matches, so code 99 comes from the leading value alone.
        val result = ChecksumVerifier().verify(intArrayOf(2, 3, 8))
        assertEquals(99, (result as Result2.Failure).throwable?.code)
    }
}

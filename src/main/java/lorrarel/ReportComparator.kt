/*
 * Orders items in one of two modes: type 0 delegates to InstrumentData.b, falling back to 0 when
 * crash protection is active or b throws; any other type compares byte arrays, shorter first, then
 * by the first differing signed byte.
 */
package lorrarel

import com.facebook.internal.instrument.InstrumentData
import crashshield.CrashShield

class ReportComparator(private val comparisonType: Int) : Comparator<Any> {
    override fun compare(r1: Any, r2: Any): Int {
        when (comparisonType) {
            0 -> {
                val data1 = r1 as InstrumentData
                val data2 = r2 as InstrumentData
                if (CrashShield.isObjectCrashing(LorraRelUploader::class.java)) {
                    return 0
                }
                try {
                    return data1.b(data2)
                } catch (e: Throwable) {
                    CrashShield.handleThrowable(LorraRelUploader::class.java, e)
                }
                return 0
            }

            else -> {
                val arr1 = r1 as ByteArray
                val arr2 = r2 as ByteArray
                if (arr1.size == arr2.size) {
                    for (i in arr1.indices) {
                        if (arr1[i] != arr2[i]) {
                            // Signed subtraction: bytes -1 and 1 give -2, so 0xFF sorts before
                            // 0x01.
                            return arr1[i] - arr2[i]
                        }
                    }
                    return 0
                }
                // Length decides first: [9] against [0, 0] gives -1.
                return arr1.size - arr2.size
            }
        }
    }
}

/*
 * Encodes text as a Data Matrix barcode into a bit matrix, and also holds static helpers that
 * share no state with the encoder or with one another. Encoding runs in a fixed order: read the
 * shape and size hints, encode the text to codewords, look up a symbol that fits them, add error
 * correction, place the bits, frame each data region with alignment patterns, and then draw the
 * symbol. The symbol is drawn scaled and centred on a 200 by 200 canvas, or at 1:1 when it is
 * larger.
 */
package app.interop

import app.db.helpers.ScopeLookup
import androidscope.AndroidScopeOwner
import androidx.compose.foundation.lazy.layout.c_2
import androidx.compose.runtime.collection.b_2
import androidx.core.view.b0_2
import android.content.ComponentCallbacks
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.view.View
import android.view.ViewGroup
import callbacks.GraphCallback
import com.facebook.FacebookException
import com.facebook.HttpMethod
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.datamatrix.encoder.SymbolShapeHint
import common.BitMatrix
import datamatrix.DefaultPlacement
import datamatrix.ErrorCorrection
import datamatrix.HighLevelEncoder
import datamatrix.SymbolInfo
import enhancement.TypeQualifiers
import graph.AccessToken
import graph.GraphRequest
import koincontext.KoinContextHolder
import matrix.ByteMatrix
import java.io.File
import java.io.FileNotFoundException
import java.lang.reflect.Method
import java.util.EnumMap
import kotlin.collections.M_2
import kotlin.collections.p_2
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.MutabilityQualifier
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.NullabilityQualifier
import org.koin.core.scope.Scope
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import scopecomponent.KoinComponentOwner
import scopecomponent.ScopeComponent

open class DataMatrixWriter : b0_2, com.google.zxing.c_2 {
    /**
     * Empty text, or any format other than DATA_MATRIX, throws IllegalArgumentException before any
     * hint is read.
     */
    override fun d(
        str: String,
        barcodeFormat: BarcodeFormat,
        enumMap: EnumMap<EncodeHintType, Any>
    ): BitMatrix {
        if (str.isEmpty()) {
            throw IllegalArgumentException("Found empty contents")
        } else if (barcodeFormat != BarcodeFormat.DATA_MATRIX) {
            throw IllegalArgumentException("Can only encode DATA_MATRIX, but got $barcodeFormat")
        } else {
            // If a hint is missing, shape stays FORCE_NONE and both size limits stay null. If a
            // hint holds a value of the wrong type for its key, the cast throws
            // ClassCastException.
            var symbolShapeHint = SymbolShapeHint.FORCE_NONE
            val symbolShapeHint2 = enumMap[EncodeHintType.DATA_MATRIX_SHAPE] as SymbolShapeHint?
            if (symbolShapeHint2 != null) {
                symbolShapeHint = symbolShapeHint2
            }
            var minSize = enumMap[EncodeHintType.MIN_SIZE] as com.google.zxing.a_2?
            var maxSize: com.google.zxing.a_2? = null
            if (minSize == null) {
                minSize = null
            }
            val maxSize2 = enumMap[EncodeHintType.MAX_SIZE] as com.google.zxing.a_2?
            if (maxSize2 != null) {
                maxSize = maxSize2
            }
            // lookup receives the encoded length along with the same hints, so the symbol size
            // follows from how much the text encoded to. place() must run before getBit is read in
            // the loop below.
            val encoderHighLevel = HighLevelEncoder.encodeHighLevel(str, symbolShapeHint, minSize, maxSize)
            val symbolInfo = SymbolInfo.lookup(encoderHighLevel.length, symbolShapeHint, minSize, maxSize)
            val codewords = ErrorCorrection.encodeEcc200(encoderHighLevel, symbolInfo)
            val placement = DefaultPlacement(codewords, symbolInfo.dataWidth(), symbolInfo.dataHeight())
            placement.place()
            val dataWidth = symbolInfo.dataWidth()
            val dataHeight = symbolInfo.dataHeight()
            val symbolMatrix = ByteMatrix(symbolInfo.symbolWidth(), symbolInfo.symbolHeight())
            // Copy the placed data into the symbol, adding the alignment patterns around each region
            var row = 0
            // row counts symbol rows and runs ahead of y because pattern rows are inserted, so
            // each region of matrixHeight data rows takes matrixHeight + 2 symbol rows. With
            // matrixHeight 8, y = 0 writes pattern row 0 and data row 1, and y = 7 writes data row
            // 8 and solid row 9.
            for (y in 0 until dataHeight) {
                val matrixHeight = symbolInfo.matrixHeight
                val rowInRegion = y % matrixHeight
                // Each region's first data row is preceded by a full-width row that is dark at
                // even columns and light at odd ones.
                if (rowInRegion == 0) {
                    var col = 0
                    for (x in 0 until symbolInfo.symbolWidth()) {
                        symbolMatrix.set(col, row, x % 2 == 0)
                        col++
                    }
                    row++
                }
                var col = 0
                for (x in 0 until dataWidth) {
                    val matrixWidth = symbolInfo.matrixWidth
                    val colInRegion = x % matrixWidth
                    // A solid dark module opens each region column and shifts its data one column
                    // to the right.
                    if (colInRegion == 0) {
                        symbolMatrix.set(col, row, true)
                        col++
                    }
                    symbolMatrix.set(col, row, placement.getBit(x, y))
                    val nextCol = col + 1
                    // After a region's last data column comes a module that is dark on even y, and
                    // col skips past it. With matrixWidth 8, x = 0 uses columns 0 and 1, and x = 7
                    // uses columns 8 and 9, leaving col at 10.
                    if (colInRegion == matrixWidth - 1) {
                        symbolMatrix.set(nextCol, row, y % 2 == 0)
                        col += 2
                    } else {
                        col = nextCol
                    }
                }
                val nextRow = row + 1
                // A solid dark full-width row closes each region, so row skips two.
                if (rowInRegion == matrixHeight - 1) {
                    var borderCol = 0
                    for (x in 0 until symbolInfo.symbolWidth()) {
                        symbolMatrix.set(borderCol, nextRow, true)
                        borderCol++
                    }
                    row += 2
                } else {
                    row = nextRow
                }
            }
            val width = symbolMatrix.width()
            val height = symbolMatrix.height()
            // multiple is the largest whole scale that fits both sides into 200. For an 18 by 18
            // symbol it is 200 / 18 = 11, and the padding (200 - 198) / 2 = 1 centres the
            // 198-pixel image.
            val widthParameter = Math.max(200, width)
            val heightParameter = Math.max(200, height)
            val multiple = Math.min(widthParameter / width, heightParameter / height)
            var leftPadding = (widthParameter - (width * multiple)) / 2
            var topPadding = (heightParameter - (height * multiple)) / 2
            val output: BitMatrix
            // A symbol of at most 200 on both sides goes on a 200 by 200 canvas. A symbol larger
            // on either side is drawn at its own size with no padding, and multiple then works out
            // to 1.
            if (200 >= height && 200 >= width) {
                output = BitMatrix(200, 200)
            } else {
                output = BitMatrix(width, height)
                leftPadding = 0
                topPadding = 0
            }
            output.clear()
            var inputY = 0
            while (inputY < height) {
                var outputX = leftPadding
                var inputX = 0
                while (inputX < width) {
                    // Only dark modules are drawn, each as a multiple by multiple square on the
                    // cleared canvas. topPadding serves as the running output y.
                    if (symbolMatrix.get(inputX, inputY) == 1) {
                        output.setRegion(outputX, topPadding, multiple, multiple)
                    }
                    inputX++
                    outputX += multiple
                }
                inputY++
                topPadding += multiple
            }
            return output
        }
    }

    override fun b() {
    }

    override fun c() {
    }

    companion object {
        /**
         * The branches are tried in order, so the first matching type wins. Scope owners return
         * their own scope, KoinComponentOwner goes through ScopeLookup, and anything else gets the
         * root scope of the global Koin context.
         */
        @JvmStatic
        fun getScope(componentCallbacks: ComponentCallbacks): Scope = when (componentCallbacks) {
            is AndroidScopeOwner -> componentCallbacks.scope()
            is ScopeComponent -> componentCallbacks.scope()
            is KoinComponentOwner -> ScopeLookup.scopeOf(componentCallbacks)
            else -> KoinContextHolder.instance.get().scopeRegistry().rootScope()
        }

        /**
         * Puts high in the upper 32 bits and leaves the lower 32 bits zero. For example, 1 gives
         * 4294967296, and -1 gives 0xFFFFFFFF00000000 because the Int is sign-extended before the
         * shift.
         */
        @JvmStatic
        fun packIntToLong(high: Int): Long {
            return (high.toLong() shl 32) or (0L and 0xffffffffL)
        }

        // Covariant mode prefers the first qualifier present; otherwise only a single agreed qualifier is kept
        private fun pickQualifier(
            set: Set<Any?>,
            first: Any,
            second: Any,
            own: Any?,
            strict: Boolean
        ): Any? {
            if (!strict) {
                return p_2.e0(
                    if (own != null) p_2.r0(M_2.f(set, own)) ?: set else set
                )
            } else {
                // present is whichever of first and second the set contains, checking first before
                // second. An own value equal to second while present is first gives null;
                // otherwise own wins and present is only a fallback. With the set {NOT_NULL,
                // NULLABLE}, own NULLABLE gives null, own null gives NOT_NULL and own NOT_NULL
                // gives NOT_NULL.
                val present = if (set.contains(first)) first else if (set.contains(second)) second else null
                return if (present == first && own == second) {
                    null
                } else {
                    own ?: present
                }
            }
        }

        /**
         * Searches the subtrees of the direct children in index order and returns the first match.
         * The group itself is not matched against id, and a view that is not a ViewGroup gives
         * null.
         */
        @JvmStatic
        fun findViewInGroup(view: View?, id: Int): View? {
            return if (view is ViewGroup) {
                val childCount = view.childCount

                for (i1 in 0 until childCount) {
                    val findViewById =
                        view.getChildAt(i1).findViewById<View>(id) ?: continue
                    return findViewById
                }

                null
            } else {
                null
            }
        }

        // Binary search for the interval that contains the given index
        @JvmStatic
        fun findLazyItemIndex(index: Int, intervals: b_2<*>): Int {
            // hi starts at o() - 1, so with no entries the loop is skipped and 0 is returned.
            // Trace with values 0, 5 and 10 at positions 0 to 2 and index 7: mid is 1 and 5 is
            // below 7, so lo becomes 2. Since 7 is below 10, the result is 1 without further
            // halving.
            var lo = 0
            var hi = intervals.o() - 1

            while (lo < hi) {
                val mid = (hi - lo) / 2 + lo
                when {
                    (intervals.m()[mid] as c_2).b() == index -> return mid
                    (intervals.m()[mid] as c_2).b() >= index -> hi = mid - 1
                    else -> {
                        lo = mid + 1
                        if (index < (intervals.m()[lo] as c_2).b())
                            return mid
                    }
                }
            }

            return lo
        }

        @JvmStatic
        @Throws(FileNotFoundException::class)
        fun buildImageStagingRequest(
            accessToken: AccessToken?,
            uri: Uri,
            callback: GraphCallback?
        ): GraphRequest {
            val path = uri.path
            // Scheme checks ignore case. A file Uri has its path opened read-only, which can throw
            // FileNotFoundException. A file Uri without a path falls through and is rejected by
            // the content check.
            if ("file".equals(uri.scheme, ignoreCase = true) && path != null) {
                val descriptor = ParcelFileDescriptor.open(File(path), ParcelFileDescriptor.MODE_READ_ONLY)
                val resource = GraphRequest.ParcelableResource(descriptor)
                val bundle = Bundle(1)
                bundle.putParcelable("file", resource)
                return GraphRequest(accessToken, "me/staging_resources", bundle, HttpMethod.POST, callback)
            }
            if (!"content".equals(uri.scheme, ignoreCase = true)) {
                throw FacebookException("The image Uri must be either a file:// or content:// Uri")
            }
            // A content Uri is passed on as it is, without being opened here. Both branches post a
            // one-entry bundle under the key file.
            val resource = GraphRequest.ParcelableResource(uri)
            val bundle = Bundle(1)
            bundle.putParcelable("file", resource)
            return GraphRequest(accessToken, "me/staging_resources", bundle, HttpMethod.POST, callback)
        }

        /**
         * Returns the value of the first attribute at the current parser position whose name
         * equals elementName, or null when no attribute has that name.
         */
        @JvmStatic
        fun lookupElementByFirstGivenTag(parser: XmlPullParser, elementName: String): String? {
            for (i in 0 until parser.attributeCount) {
                if (parser.getAttributeName(i) == elementName) {
                    return parser.getAttributeValue(i)
                }
            }
            return null
        }

        @JvmStatic
        @Throws(XmlPullParserException::class)
        fun isStartTag(parser: XmlPullParser, elementName: String): Boolean {
            return (parser.eventType == XmlPullParser.START_TAG && parser.name == elementName)
        }

        /**
         * Nullability is first chosen only from qualifiers not marked for warnings, and
         * forceWarning is passed on as pickQualifier's strict flag. Mutability is chosen from all
         * qualifiers in a single pass.
         */
        @JvmStatic
        fun mergeTypeQualifiers(
            h1: TypeQualifiers,
            list: ArrayList<TypeQualifiers>,
            forceWarning: Boolean,
            isCovariant: Boolean,
            verifyComposite: Boolean,
        ): TypeQualifiers {
            val list2 = ArrayList<NullabilityQualifier>()
            for (h in list) {
                val nullability = if (h.isForWarning()) null else h.nullability()
                if (nullability != null) {
                    list2.add(nullability)
                }
            }

            val set = p_2.r0(list2)

            val ownQualifier = if (h1.isForWarning()) null else h1.nullability()

            // An own FORCE_FLEXIBILITY wins outright and skips pickQualifier. When h1 is only for
            // warnings, its own value counts as null here, so the choice falls to the set.
            var resultQualifier: NullabilityQualifier? = NullabilityQualifier.FORCE_FLEXIBILITY
            if (ownQualifier != NullabilityQualifier.FORCE_FLEXIBILITY) {
                resultQualifier = pickQualifier(
                    set,
                    NullabilityQualifier.NOT_NULL,
                    NullabilityQualifier.NULLABLE,
                    ownQualifier,
                    forceWarning
                ) as NullabilityQualifier?
            }

            // Without a result, retry including the qualifiers that are only for warnings
            val finalQualifier: NullabilityQualifier?
            if (resultQualifier == null) {
                val list4 = ArrayList<NullabilityQualifier>()
                for (type in list) {
                    val nullability2 = type.nullability()
                    if (nullability2 != null) {
                        list4.add(nullability2)
                    }
                }

                val set2 = p_2.r0(list4)

                val ownQualifier2 = h1.nullability()

                finalQualifier = if (ownQualifier2 == NullabilityQualifier.FORCE_FLEXIBILITY) {
                    NullabilityQualifier.FORCE_FLEXIBILITY
                } else {
                    pickQualifier(
                        set2,
                        NullabilityQualifier.NOT_NULL,
                        NullabilityQualifier.NULLABLE,
                        ownQualifier2,
                        forceWarning
                    ) as NullabilityQualifier?
                }
            } else {
                finalQualifier = resultQualifier
            }

            val list5 = ArrayList<MutabilityQualifier>()
            for (type in list) {
                val mutability = type.mutability()
                if (mutability != null) {
                    list5.add(mutability)
                }
            }

            // Mutability has no warning filter and no retry. In strict mode, an own READ_ONLY
            // against a MUTABLE in the list gives null.
            val resultMutabilityQualifier =
                pickQualifier(
                    p_2.r0(list5),
                    MutabilityQualifier.MUTABLE,
                    MutabilityQualifier.READ_ONLY,
                    h1.mutability(),
                    forceWarning
                ) as MutabilityQualifier?
            val qualifiersToReturn =
                if (finalQualifier != null && !verifyComposite && (!isCovariant || finalQualifier != NullabilityQualifier.NULLABLE)) finalQualifier else null
            // The nullability is dropped when verifyComposite is set, or when isCovariant is set
            // and the value is NULLABLE. z3 holds only for NOT_NULL when h1 or any list entry is
            // definitely not null.
            val z3 = qualifiersToReturn == NullabilityQualifier.NOT_NULL && (h1.isDefinitelyNotNull() || list.any { it.isDefinitelyNotNull() })
            // The last argument is true only when a nullability survived and came from the retry
            // pass, because a first-pass result makes finalQualifier equal resultQualifier.
            return TypeQualifiers(
                qualifiersToReturn,
                resultMutabilityQualifier,
                z3,
                qualifiersToReturn != null && resultQualifier != finalQualifier
            )
        }

        @JvmStatic
        inline fun checkElementIndex(index: Int, size: Int) {
            if (index < 0 || index >= size) {
                throw IndexOutOfBoundsException("index: $index, size: $size")
            }
        }

        /**
         * Unlike an element index, a position may equal size, so with size 0 only position 0
         * passes.
         */
        @JvmStatic
        inline fun checkPositionIndex(index: Int, size: Int) {
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException("index: $index, size: $size")
            }
        }

        /**
         * Bounds are checked before order. Start -1 with end 0 throws IndexOutOfBoundsException,
         * while start 5 with end 3 in size 10 throws IllegalArgumentException. Start equal to end
         * passes.
         */
        @JvmStatic
        inline fun checkRangeBounds(start: Int, end: Int, size: Int) {
            if (start < 0 || end > size) {
                throw IndexOutOfBoundsException("fromIndex: $start, toIndex: $end, size: $size")
            }
            if (start > end) {
                throw IllegalArgumentException("fromIndex: $start > toIndex: $end")
            }
        }

        // Names starting with two upper-case letters are left unchanged
        @JvmStatic
        fun decapitalize(string: String?): String? {
            // Null and empty input come back unchanged. A single character is always lowered, so A
            // gives a, Foo gives foo, and URL stays URL.
            return when {
                string == null -> null
                string.isEmpty() -> string
                string.length > 1 && Character.isUpperCase(string[1]) && Character.isUpperCase(
                    string[0]
                ) -> string
                else -> {
                    val char = string.toCharArray()
                    char[0] = Character.toLowerCase(char[0])
                    String(char)
                }
            }
        }

        /**
         * Strips a get/set/is/add prefix from the method name and decapitalizes the rest.
         */
        @kotlin.jvm.JvmStatic
        fun getPropertyName(method: Method): String? {
            // Prefixes are tried in the order get, set, is, add and matched case-sensitively.
            // getName gives name, isEnabled gives enabled and getURL gives URL, while a name with
            // none of these prefixes gives null.
            val name = method.getName()
            return name?.let {
                stripPrefix(name, "get")
                    ?: stripPrefix(name, "set")
                    ?: stripPrefix(name, "is")
                    ?: stripPrefix(name, "add")
            }
                ?.let { decapitalize(it) }
        }

        private fun stripPrefix(name: String, prefix: String): String? {
            return if (name.startsWith(prefix)) name.substring(prefix.length) else null
        }

        @JvmStatic
        @Throws(XmlPullParserException::class)
        inline fun isEndTag(parser: XmlPullParser, elementName: String): Boolean {
            return parser.eventType == XmlPullParser.END_TAG && parser.name == elementName
        }
    }
}

/*
 * Gathers stateless helpers in a companion object: null and close checks, annotation merging,
 * query decoding, string joining, binary searches over sorted paragraph runs and anchors, bounded
 * random numbers, packing two values into one Long, and accessors for a table of five-int group
 * records. The record accessors share one layout: record n starts at n*5, slot 1 holds a 26-bit
 * data index under flag bits, and slots 2, 3 and 4 hold a key, a slot offset and a data anchor.
 * The class itself is a stream that is always ready and ends at once, and an extractor output that
 * drops every track.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package grammar

import androidx.media3.exoplayer.source.SampleStream
import androidx.media3.extractor.DiscardingTrackOutput
import androidx.media3.extractor.ExtractorOutput
import androidx.media3.extractor.SeekMap
import androidx.media3.extractor.TrackOutput
import androidx.compose.runtime.Anchor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.runtimeCheck
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.ParagraphInfo
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.util.fastForEachIndexed
import androidx.media3.common.C
import androidx.media3.decoder.DecoderInputBuffer
import androidx.media3.exoplayer.FormatHolder
import io.ktor.client.call.HttpClientCall
import io.ktor.client.plugins.observer.DelegatedCall
import io.ktor.http.Parameters
import io.ktor.http.ParametersBuilder
import io.ktor.http.decodeURLQueryComponent
import io.ktor.util.StringValuesBuilder
import io.ktor.utils.io.ByteReadChannel
import java.io.Closeable
import kotlin.random.Random
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.CompositeAnnotations

class CommonHelpers : SampleStream, ExtractorOutput {
    companion object {
        /**
         * Prints a half-open range, e.g. 1 and 5 give "Random range is empty: [1, 5)."
         */
        fun formatEmptyRangeMessage(
            minValue: Number,
            maxValue: Number
        ): String {
            return "Random range is empty: [$minValue, $maxValue)."
        }

        fun requireSet(
            target: Class<*>,
            value: Any?
        ) {
            // checkNotNull throws IllegalStateException naming the class; a class without a
            // canonical name prints as null.
            checkNotNull(value) { "${target.canonicalName} must be set" }
        }

        /**
         * Throws NullPointerException on null and does nothing otherwise.
         */
        fun checkComponentReturn(result: Any?) {
            if (result == null) {
                throw NullPointerException("Cannot return null from a non-@Nullable component method")
            }
        }

        /**
         * Same check as checkComponentReturn, with a message for provider methods.
         */
        fun checkProvidesReturn(instance: Any?) {
            if (instance == null) {
                throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }
        }

        /**
         * With no pending exception a close failure propagates; with one, it is attached as
         * suppressed so the original stays primary. A null closeable is ignored.
         */
        fun closeWithSuppressed(
            closeable: Closeable?,
            currentExc: Throwable?
        ) {
            if (closeable != null) {
                if (currentExc == null) {
                    closeable.close()
                } else {
                    try {
                        closeable.close()
                    } catch (closeExc: Throwable) {
                        currentExc.addSuppressed(closeExc)
                    }
                }
            }
        }

        /**
         * Returns one side unchanged when the other is empty, so a composite is built only when
         * both have entries.
         */
        fun mergeAnnotations(first: Annotations, second: Annotations): Annotations {
            return when {
                first.isEmpty() -> second
                second.isEmpty() -> first
                else -> CompositeAnnotations(listOf(first, second))
            }
        }

        /**
         * For 0 to 7 this counts the set bits, e.g. 5 (binary 101) gives 2; any other value,
         * negatives included, gives 3.
         */
        private fun decodeNodeSizeFlag(flag: Int): Int {
            return when (flag) {
                0 -> 0
                1, 2, 4 -> 1
                3, 5, 6 -> 2
                else -> 3
            }
        }

        /**
         * Names are decoded with plus kept as is, values with plus as space, e.g. the value
         * "a+b%21" becomes "a b!". A name with no value list gets an empty list.
         */
        fun encodeParameters(source: StringValuesBuilder): Parameters {
            val builder = ParametersBuilder()
            source.names().forEach { k ->
                val values = source.getAll(k)
                val key = k.decodeURLQueryComponent()
                builder.appendAll(key, values?.map {
                    it.decodeURLQueryComponent(plusIsSpace = true)
                } ?: emptyList())
            }
            return builder.build()
        }

        /**
         * The separator goes before every element but the first, so ", " with [1, 'a', "b"] gives
         * "1, a, b" and an empty list gives "". A null element is written as "null".
         */
        fun joinWithSeparator(
            separator: String,
            sections: List<*>
        ): String = buildString {
            sections.fastForEachIndexed { index, section ->
                if (index > 0) append(separator)
                when (section) {
                    is CharSequence -> this.append(section)
                    is Char -> append(section)
                    else -> this.append(section.toString())
                }
            }
        }

        /**
         * Each run covers [startIndex, endIndex); runs must be sorted and not overlap. With runs
         * [0,5) and [5,9), offset 5 gives 1 and offset 9 gives -3, the encoded insertion point 2.
         */
        fun findRunIndexForOffset(
            offset: Int,
            runs: List<ParagraphInfo>
        ): Int {
            return runs.binarySearch { run ->
                when {
                    run.startIndex > offset -> 1
                    run.endIndex <= offset -> -1
                    else -> 0
                }
            }
        }

        /**
         * Same search as findRunIndexForOffset, over the half-open line span [startLineIndex,
         * endLineIndex).
         */
        fun findRunIndexForEnd(
            offset: Int,
            runs: List<ParagraphInfo>
        ): Int {
            return runs.binarySearch { run ->
                when {
                    run.startLineIndex > offset -> 1
                    run.endLineIndex <= offset -> -1
                    else -> 0
                }
            }
        }

        /**
         * Same search over the vertical span [top, bottom); a y on a shared edge falls in the
         * lower run.
         */
        fun findRunIndexForY(
            runs: List<ParagraphInfo>,
            y: Float
        ): Int {
            return runs.binarySearch { run ->
                when {
                    run.top > y -> 1
                    run.bottom <= y -> -1
                    else -> 0
                }
            }
        }

        fun forEachNonEmptyRange(
            runs: List<ParagraphInfo>,
            range: TextRange,
            block: (ParagraphInfo) -> Unit
        ) {
            // A miss is turned into its insertion point, so scanning starts at the first run not
            // wholly before range.min.
            val startIndex = findRunIndexForOffset(range.min, runs).let { if (it < 0) -(it + 1) else it }
            val endExclusive = runs.size
            for (i in startIndex until endExclusive) {
                val current = runs[i]
                // Runs are sorted, so the first one starting at or past range.max ends the scan.
                // With runs [0,5), [5,5), [5,9), [9,12) and range 3..9, [0,5) and [5,9) are
                // visited, [5,5) is skipped, [9,12) stops the loop.
                if (current.startIndex >= range.max) {
                    break
                }
                if (current.startIndex == current.endIndex) continue
                block(current)
            }
        }

        fun extractBitField(value: Int, shift: Int): Int {
            // Keeps five bits; e.g. value 992 (31 shl 5) with shift 5 gives 31, and a negative
            // value is still masked to 0..31.
            return (value shr shift) and 31
        }

        fun throwInvalidApplier(): Nothing {
            // error throws IllegalStateException with this message.
            error("Invalid applier")
        }

        fun nextRandomInRange(
            random: Random,
            range: IntRange
        ): Int {
            return if (range.isEmpty()) {
                throw IllegalArgumentException("Cannot get random in empty range: $range")
            } else {
                // nextInt's upper bound is exclusive, so last + 1 is used while it cannot
                // overflow.
                if (range.last < Int.MAX_VALUE) {
                    random.nextInt(range.first, range.last + 1)
                } else {
                    if (range.first > Int.MIN_VALUE) {
                        // When last is Int.MAX_VALUE the window is shifted down by one and the
                        // result back up, e.g. 5..MAX draws from [4, MAX) then adds 1.
                        random.nextInt(range.first - 1, range.last) + 1
                    } else {
                        // Only the full Int range reaches here, which plain nextInt already
                        // covers.
                        random.nextInt()
                    }
                }
            }
        }

        fun unionOf(
            first: Grammar,
            second: Grammar
        ): UnionGrammar {
            // Flattening of nested unions happens in the UnionGrammar constructor.
            return UnionGrammar(listOf(first, second))
        }

        @OptIn(InternalComposeApi::class)
        @Composable
        fun readRememberedValue(): CompositionContext {
            // Callable only during composition, since it reads the current composer.
            return currentComposer.buildContext()
        }

        fun applyNonZeroElevation(base: Modifier, elevation: Float): Modifier {
            // Only exactly zero skips the layer; any other value, negatives included, adds one.
            return if (elevation != 0f) base.graphicsLayer(shadowElevation = elevation) else base
        }

        private fun binarySearchAnchor(
            anchors: ArrayList<Anchor>,
            location: Int,
            effectiveSize: Int
        ): Int {
            var min = 0
            var mid = anchors.size - 1
            while (min <= mid) {
                val mi = (min + mid) ushr 1
                // A negative location counts back from the end, e.g. -3 with effectiveSize 10 is
                // read as 7; anchors must be sorted by this effective location.
                val midLoc = anchors[mi].location.let { if (it < 0) it + effectiveSize else it }
                when {
                    midLoc < location -> min = mi + 1
                    // The less-than case was handled above, so this branch means an exact match.
                    midLoc <= location -> return mi
                    else -> mid = mi - 1
                }
            }
            // A miss returns -(insertion point + 1), always negative.
            return -(min + 1)
        }

        fun sequenceOf(
            first: Grammar,
            second: Grammar
        ): ChoiceGrammar {
            // The ChoiceGrammar constructor splices in members of nested ChoiceGrammar arguments.
            return ChoiceGrammar(listOf(first, second))
        }

        fun wrapObservedResponse(
            response: HttpClientCall,
            channel: ByteReadChannel
        ): DelegatedCall {
            // The new call takes the client of the observed call, the given channel and the
            // observed call itself.
            return DelegatedCall(
                response.client,
                channel,
                response
            )
        }

        fun packIntPair(
            left: Int,
            right: Int
        ): Long {
            // The mask stops a negative right from sign-filling the high half, e.g. 1 and -1 pack
            // to 0x00000001FFFFFFFF.
            return (left.toLong() shl 32) or (right.toLong() and 0xFFFFFFFFL)
        }

        fun packFloatBoolean(left: Float, right: Boolean): Long {
            // The float's raw bits go high and the flag low, e.g. 1.0f and true give
            // 0x3F80000000000001.
            return (left.toBits().toLong() shl 32) or ((if (right) 1L else 0L) and 0xFFFFFFFFL)
        }

        // Each group takes five consecutive ints in the table.
        fun getGroupEnd(
            table: IntArray,
            effectiveSize: Int
        ): Int {
            // A record start at or past the table end yields the table size.
            return if ((effectiveSize * 5) >= table.size) {
                table.size
            } else {
                // Adds a size decoded from slot 1 bits 29 upward to slot 4; e.g. slot 1 = 3 shl 29
                // and slot 4 = 40 give 40 + 2 = 42.
                table[(effectiveSize * 5) + 4] + decodeNodeSizeFlag(table[(effectiveSize * 5) + 1] shr 29)
            }
        }

        fun hasContainerFlag(table: IntArray, effectiveSize: Int): Boolean {
            // Tests bit 26 of slot 1.
            return (table[(effectiveSize * 5) + 1] and 67108864) != 0
        }

        fun groupSizeOf(effectiveSize: Int): Int {
            // The argument is taken as a raw flag, e.g. 6 gives 2.
            return decodeNodeSizeFlag(effectiveSize)
        }

        fun getDataAnchor(table: IntArray, effectiveSize: Int): Int {
            return table[(effectiveSize * 5) + 4]
        }

        fun findAnchoredNode(
            anchors: ArrayList<Anchor>,
            target: Int,
            effectiveSize: Int
        ): Anchor? {
            // Only an exact match yields an anchor; any miss gives null.
            return searchAnchor(
                anchors,
                target,
                effectiveSize
            ).takeIf { it >= 0 }?.let { idx ->
                anchors[idx]
            }
        }

        fun getSlotOffset(table: IntArray, effectiveSize: Int): Int {
            return table[(effectiveSize * 5) + 3]
        }

        fun hasObjectKeyFlag(table: IntArray, effectiveSize: Int): Boolean {
            // Tests bit 28 of slot 1.
            return (table[(effectiveSize * 5) + 1] and 268435456) != 0
        }

        fun hasAuxiliaryFlag(table: IntArray, effectiveSize: Int): Boolean {
            // Tests bit 29 of slot 1.
            return (table[(effectiveSize * 5) + 1] and 536870912) != 0
        }

        fun hasMarkerFlag(table: IntArray, effectiveSize: Int): Boolean {
            // Tests bit 30 of slot 1.
            return (table[(effectiveSize * 5) + 1] and 1073741824) != 0
        }

        fun findInsertIndex(
            anchors: ArrayList<Anchor>,
            target: Int,
            effectiveSize: Int
        ): Int {
            // A hit returns its own index; a miss is decoded, e.g. -3 becomes 2.
            return searchAnchor(
                anchors,
                target,
                effectiveSize
            ).let { loc ->
                if (loc >= 0) {
                    loc
                } else {
                    -(loc + 1)
                }
            }
        }

        fun getDataIndex(table: IntArray, effectiveSize: Int): Int {
            // Masks off the flag bits, keeping the low 26 bits.
            return table[(effectiveSize * 5) + 1] and 67108863
        }

        fun getNodeEnd(table: IntArray, effectiveSize: Int): Int {
            // The shift leaves bit 30 and up, so values 0 or 1 decode to 0 or 1, and a set bit 31
            // decodes to 3.
            return table[(effectiveSize * 5) + 4] + decodeNodeSizeFlag(table[(effectiveSize * 5) + 1] shr 30)
        }

        fun getNodeKey(table: IntArray, effectiveSize: Int): Int {
            return table[(effectiveSize * 5) + 2]
        }

        fun searchAnchor(
            anchors: ArrayList<Anchor>,
            target: Int,
            effectiveSize: Int
        ): Int {
            // Delegates to binarySearchAnchor with the same argument rules.
            return binarySearchAnchor(
                anchors,
                target,
                effectiveSize
            )
        }

        fun getNodeEndWide(table: IntArray, effectiveSize: Int): Int {
            // Shifting by 28 brings bits 28 to 31 into the size flag, so values 4 to 7 decode by
            // bit count.
            return table[(effectiveSize * 5) + 4] + decodeNodeSizeFlag(table[(effectiveSize * 5) + 1] shr 28)
        }

        fun setSlotOffset(table: IntArray, effectiveSize: Int, offset: Int) {
            // Rejects a negative offset before anything is written.
            runtimeCheck(offset >= 0)
            table[(effectiveSize * 5) + 3] = offset
        }

        fun setDataIndex(table: IntArray, effectiveSize: Int, dataIndex: Int) {
            // The value must fit below the 26-bit mask itself.
            runtimeCheck(dataIndex >= 0 && dataIndex < 67108863)
            val index = (effectiveSize * 5) + 1
            // Keeps the upper six flag bits and replaces only the low 26.
            table[index] = table[index] and -67108864 or dataIndex
        }
    }



    override fun isReady(): Boolean {
        // Always ready, so callers never wait for data.
        return true
    }

    override fun maybeThrowError() {
    }

    /**
     * Nothing is ever skipped.
     */
    override fun skipData(positionUs: Long): Int {
        return 0
    }

    override fun readData(
        formatHolder: FormatHolder,
        buffer: DecoderInputBuffer,
        flags: Int
    ): Int {
        // Every read reports end of stream without touching formatHolder, so consumers see the
        // stream finish at once.
        buffer.setFlags(C.BUFFER_FLAG_END_OF_STREAM)
        return C.RESULT_BUFFER_READ
    }

    override fun endTracks() {}

    override fun seekMap(seekMap: SeekMap) {}

    override fun track(trackId: Int, trackType: Int): TrackOutput {
        // Each call gets a new output that drops all samples written to it.
        return DiscardingTrackOutput()
    }
}

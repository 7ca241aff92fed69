/*
 * Gathers unrelated static helpers: saturating and clamped updates of AtomicLong counters, a
 * runtime-permission plus app-op check, an inline-class underlying-type walk guarded by a visited
 * set, stream copying, recursive storage deletion, file name and size formatting,
 * packet-to-ByteBuffer reads, a binary search over a segmented byte string's directory,
 * pointer-event offsetting, and the object's own PDF417 encode through d. The encode path runs d
 * through the Pdf417Encoder, then through rotateMatrix when the barcode is taller than wide, and
 * ends in padMatrixWithQuietZone. The other helpers share no state and need no call order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util3

import android.content.Context
import android.content.pm.PackageManager
import android.os.Process
import android.view.MotionEvent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.core.app.AppOpsManagerCompat
import barcode.BitGrid
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.c_2
import com.google.zxing.pdf417.encoder.Compaction
import files.Storage
import files.StoragePath
import inlineclass.InlineClassTypes
import io.ktor.http.I_2
import io.ktor.utils.io.core.d_2
import kotlinx.coroutines.J_2
import markers.GenericType
import markers.SimpleGenericType
import okio.SegmentedByteString
import pdf417.BarcodeDimensions
import pdf417.Pdf417Encoder
import plugins.ErrorReporter
import text.StringChecks
import typeutils.TypeParameterBounds
import types.ResolvedType
import java.io.EOFException
import java.io.FileNotFoundException
import java.io.FilterInputStream
import java.io.IOException
import java.io.OutputStream
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.util.EnumMap
import java.util.HashSet
import java.util.Locale
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.ln
import kotlin.math.pow
import kotlin.reflect.jvm.internal.impl.descriptors.Y_2
import kotlin.reflect.jvm.internal.impl.types.checker.b_2
import kotlin.reflect.jvm.internal.impl.types.checker.q_2

/**
 * Miscellaneous utils.
 */
object MiscUtils : c_2 {
    /**
     * Adds [j] to [i], capping the result at [Long.MAX_VALUE], and returns the previous value.
     */
    @JvmStatic
    fun addSaturated(i: AtomicLong, j: Long): Long {
        // The CAS loop retries whenever another thread changed the value between get and
        // compareAndSet, so no addition is lost.
        var currentValue: Long
        do {
            currentValue = i.get()
            // Once the counter reaches Long.MAX_VALUE it is left there and reported as the
            // previous value without any write.
            if (currentValue == Long.MAX_VALUE) {
                return Long.MAX_VALUE
            }
        } while (!i.compareAndSet(currentValue, saturatedSum(currentValue, j)))
        // Returns the value seen before the successful swap, not the new sum.
        return currentValue
    }

    /**
     * Returns i + j, but any negative sum becomes Long.MAX_VALUE; for example Long.MAX_VALUE - 1
     * plus 5 wraps to a negative number and is returned as Long.MAX_VALUE.
     */
    @JvmStatic
    fun saturatedSum(i: Long, j: Long): Long {
        var result = i + j
        if (result < 0) {
            result = Long.MAX_VALUE
        }
        return result
    }

    /**
     * Add quiet zone to the input matrix with a given width
     *
     * @param input  The matrix of bytes
     * @param margin The width of the quiet zone
     * @return A new bit matrix representing the result
     */
    private fun padMatrixWithQuietZone(input: Array<ByteArray>, margin: Int): BitGrid {
        // add quiet zone to pdf417 matrix.
        val newWidth = margin * 2 + input[0].size
        // The margin is added on both sides of each axis, so a 3-column, 2-row input with margin
        // 30 gives a 63 by 62 grid.
        val newHeight = margin * 2 + input.size

        val result = BitGrid(newWidth, newHeight)

        result.clear()
        // Rows are written from the bottom up: input row 0 lands at height - margin - 1, so in the
        // 62-row example it goes to y 31 and row 1 to y 30, flipping the matrix vertically.
        var outputY = result.getHeight() - margin - 1
        for (y in input.indices) {
            val row = input[y]
            for (x in input[0].indices) {
                // Only cells holding exactly 1 are set; every other byte value leaves the cleared
                // cell unset.
                if (row[x].toInt() == 1) {
                    result.set(x + margin, outputY)
                }
            }
            outputY--
        }
        return result
    }

    /**
     * Throws an [IllegalStateException] if the given `object` is null.
     *
     * @param object   The object to check.
     * @param classOfT The class whose canonical name is printed in the error message.
     */
    @JvmStatic
    fun checkSet(classOfT: Class<*>, `object`: Any?) {
        check(`object` != null) { "${classOfT.canonicalName} must be set" }
    }

    /**
     * Throws an [NullPointerException] if the given `object` is null.
     *
     * @param name   The name of the parameter to use in an error message.
     * @param object The object to check.
     */
    @JvmStatic
    fun checkParameter(name: String, `object`: Any?) {
        if (`object` == null)
            throw NullPointerException(name)
    }

    /**
     * Returns PERMISSION_DENIED when the process lacks the runtime permission or no package is
     * found for its uid, PERMISSION_GRANTED when the permission has no app op or the op is
     * allowed, and -2 for any other op mode.
     */
    @JvmStatic
    fun checkAppOpPermission(context: Context, permission: String): Int {
        val pid = Process.myPid()
        val uid = Process.myUid()
        var packageName = context.packageName

        if (context.checkPermission(permission, pid, uid) == PackageManager.PERMISSION_DENIED)
            return PackageManager.PERMISSION_DENIED

        // Permissions without an app-op mapping are decided by the plain permission check alone.
        val appOp = AppOpsManagerCompat.permissionToOp(permission) ?: return PackageManager.PERMISSION_GRANTED

        // Falls back to the first package registered for the uid only when the context reports no
        // package name.
        if (packageName == null) {
            val packageNames = context.packageManager.getPackagesForUid(uid)
            if (packageNames == null || packageNames.isEmpty()) {
                return PackageManager.PERMISSION_DENIED
            }
            packageName = packageNames[0]
        }

        // When packageName is the context's own package, checkOrNoteProxyOp is used; otherwise
        // noteProxyOpNoThrow, which returns a mode instead of throwing.
        val opResult = if (Process.myUid() == uid && context.packageName == packageName)
            AppOpsManagerCompat.checkOrNoteProxyOp(context, uid, appOp, packageName)
        else
            AppOpsManagerCompat.noteProxyOpNoThrow(context, appOp, packageName)

        // Any app op mode other than allowed means the permission is denied by the app op
        return if (opResult != 0) -2 else PackageManager.PERMISSION_GRANTED
    }

    /**
     * Starts the walk with an empty visited set; null means the walk met a type it had already
     * seen or found no underlying type.
     */
    @JvmStatic
    fun getInlineClassUnderlyingType(inlineClassType: GenericType): GenericType? {
        return findUnderlyingTypeRecursive(inlineClassType, HashSet())
    }

    private fun findUnderlyingTypeRecursive(type: GenericType, visited: HashSet<Any>): GenericType? {
        val ctx = q_2.a
        // ctx.M(type) gives the key used both for cycle detection and for the b_2.a_2 queries
        // below.
        val typeKey = ctx.M(type)
        // A repeated key ends that branch with null, so self-referencing inline classes or bounds
        // cannot recurse forever.
        if (!visited.add(typeKey)) return null

        val inner = b_2.a_2.q(typeKey)
        if (inner == null) { // Not a type parameter
            // When b_2.a_2.B rejects the key, the type is returned unchanged and the walk stops
            // there.
            if (!b_2.a_2.B(typeKey)) {
                return type
            }
            require(type is ResolvedType) {
                val message = "ClassicTypeSystemContext couldn't handle: $type, ${type::class}"
                message.toString()
            }
            // Takes the inline class's underlying type and keeps unwrapping it; a null at any
            // level makes the whole result null.
            val inline = InlineClassTypes.underlyingType(type) ?: return null
            val underlying = findUnderlyingTypeRecursive(inline, visited) ?: return null
            // When G fails for the original type, the unwrapped result is returned as is; when it
            // holds, the original type is kept if the result passes G or is a SimpleGenericType
            // passing H, and otherwise ctx.o0 is applied to the result.
            if (!b_2.a_2.G(type)) {
                return underlying
            }
            if (b_2.a_2.G(underlying) || underlying is SimpleGenericType && b_2.a_2.H(underlying)) {
                return type
            }
            return ctx.o0(underlying)
        } else { // Type parameter: expand its upper bound
            require(inner is Y_2) {
                val message = "ClassicTypeSystemContext couldn't handle: $inner, ${inner::class}"
                message.toString()
            }
            // The parameter is replaced by its representative upper bound, which is unwrapped with
            // the same visited set.
            val innerType = TypeParameterBounds.representativeUpperBound(inner)
            val underlying = findUnderlyingTypeRecursive(innerType, visited) ?: return null
            val boundIsPrimitiveOrInline =
                b_2.a_2.B(ctx.M(innerType)) || innerType is SimpleGenericType && b_2.a_2.H(innerType)

            // When the unwrapped result is a SimpleGenericType passing H, the parameter passes G
            // and the bound passes B or H, ctx.o0 is applied to the bound instead of to the
            // unwrapped result.
            if (underlying is SimpleGenericType && b_2.a_2.H(underlying) &&
                b_2.a_2.G(type) && boundIsPrimitiveOrInline
            ) {
                return ctx.o0(innerType)
            }
            // Otherwise the unwrapped result is returned directly when it passes G or ctx.n0
            // rejects the parameter, and wrapped by ctx.o0 in the remaining case.
            if (b_2.a_2.G(underlying) || !ctx.n0(type)) {
                return underlying
            }
            return ctx.o0(underlying)
        }
    }

    /**
     * Copies in 8 KB chunks until read returns a negative count; neither stream is flushed or
     * closed here, so the caller keeps ownership of both.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun copyStream(input: FilterInputStream, output: OutputStream) {
        val buf = ByteArray(8192)
        while (true) {
            val n = input.read(buf)
            if (n < 0) {
                // EOF
                break
            }
            output.write(buf, 0, n)
        }
    }

    /**
     * Deletes everything below [fileOrDir], keeping the first failure and throwing it at the end.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun deleteRecursively(fs: Storage, fileOrDir: StoragePath) {
        // fileOrDir itself is never deleted, only its contents; a missing directory is treated as
        // already empty.
        val children: List<StoragePath> = try {
            fs.list(fileOrDir)
        } catch (e: FileNotFoundException) {
            // Nothing to delete when the directory doesn't exist
            return
        }

        var firstException: IOException? = null

        for (child in children) {
            try {
                // Subdirectories are emptied before their own delete call, since their contents
                // must be gone first.
                if (fs.metadata(child).isDirectory()) {
                    deleteRecursively(fs, child)
                }

                fs.delete(child)
            } catch (e: IOException) {
                // A failing child does not stop the loop, so every other entry is still tried;
                // later failures are dropped in favor of the first.
                if (firstException == null)
                    firstException = e
            }
        }

        if (firstException != null)
            throw firstException
    }

    /**
     * Returns the lower-case file extension of the given name, or an empty string if there is none.
     */
    @JvmStatic
    fun getFileExtension(fileName: String?): String {
        var fileExtension = ""
        // Only a name accepted by StringChecks.hasText is examined; otherwise the result stays an
        // empty string.
        if (StringChecks.hasText(fileName)) {
            val dotIndex = fileName!!.lastIndexOf(".")
            if (dotIndex != -1) {
                // Takes the text after the last dot, lower-cases it in the US locale and trims
                // space and control characters: "Photo.JPG " gives "jpg", "archive.tar.gz" gives
                // "gz", "file." gives "" and a name with no dot gives "".
                fileExtension = fileName.substring(dotIndex + 1).lowercase(Locale.US).trim { it <= ' ' }
            }
        }
        return fileExtension
    }

    /**
     * Formats the given file size to a string using decimal units, or returns an empty string for null or negative sizes.
     */
    @JvmStatic
    fun formatFileSize(fileSize: Long?): String {
        if (fileSize == null || fileSize < 0) {
            return ""
        }

        // Decimal units, so 1000 bytes make one kB, not 1024.
        val unit = 1000
        if (fileSize < unit) {
            return "$fileSize B"
        }

        // exp is the floor of log base 1000 of the size: 1500 gives exp 1 and "1.5 kB", 2500000
        // gives exp 2 and "2.5 MB"; Long.MAX_VALUE gives exp 6, the letter E, so the index into
        // "kMGTPE" stays in range.
        val exp = (ln(fileSize.toDouble()) / ln(unit.toDouble())).toInt()
        val pre = "" + "kMGTPE"[exp - 1]

        return String.format(Locale.US, "%.1f %sB", fileSize / (unit.toDouble().pow(exp.toDouble())), pre)
    }

    /**
     * True only when uri.d() equals "https" or "wss" exactly, case included.
     */
    @JvmStatic
    fun isSecureUrl(uri: I_2): Boolean = uri.d() == "https" || uri.d() == "wss"

    /**
     * Long.MAX_VALUE is treated as a limit that is never decreased; any other value is lowered by
     * toSubtract in a CAS retry loop.
     */
    @JvmStatic
    fun decrementRequested(requested: AtomicLong, toSubtract: Long) {
        while (true) {
            val initial = requested.get()
            if (initial == Long.MAX_VALUE) {
                break
            }

            var next = initial - toSubtract
            // Subtracting more than remains is reported to ErrorReporter and clamped to zero: 3
            // requested minus 5 reports -2 and stores 0.
            if (next < 0) {
                ErrorReporter.onError(IllegalStateException("More produced than requested: $next"))
                next = 0
            }
            if (requested.compareAndSet(initial, next)) {
                break
            }
        }
    }

    /**
     * Fills destination from the packet's chunks in order and throws EOFException when the packet
     * runs out before destination is full.
     */
    @JvmStatic
    fun readPacketIntoBuffer(p: d_2, destination: ByteBuffer) {
        while (destination.hasRemaining()) {
            val head = p.y() ?: break
            // Bytes still readable in the current chunk, the gap between its write and read
            // positions.
            val headerSize = head.writePosition() - head.readPosition()
            val toCopy = destination.remaining()
            // When destination has less room than the chunk holds, only that many bytes are passed
            // to J_2.m and p.H receives the chunk's read position, leaving the rest in the packet;
            // with 10 free bytes and a 25-byte chunk, 10 go out and 15 stay.
            if (toCopy < headerSize) {
                J_2.m(head, destination, toCopy)
                p.H(head.readPosition())
                break
            }
            // A chunk that fits entirely is passed in full and then handed to p.D before the next
            // one is taken.
            J_2.m(head, destination, headerSize)
            p.D(head)
        }
        if (destination.hasRemaining()) {
            throw EOFException("Not enough data in packet to fill buffer: ${destination.remaining()} more bytes required")
        }
    }

    /**
     * Rotates a row-major matrix a quarter turn clockwise: an R by C input becomes C by R, with
     * input row y becoming output column R - y - 1, so in a 2 by 3 input the cell at row 0, column
     * 0 moves to row 0, column 1.
     */
    private fun rotateMatrix(matrix: Array<ByteArray>): Array<ByteArray> {
        val newRows = matrix[0].size
        val newCols = matrix.size
        // Built as nullable rows and copied into a non-null array at the end, since every row is
        // filled before that copy.
        val rotatedMatrix = arrayOfNulls<ByteArray>(newRows)
        for (idx in rotatedMatrix.indices) {
            rotatedMatrix[idx] = ByteArray(newCols)
        }

        for (y in matrix.indices) {
            val rotatedX = matrix.size - y - 1
            for (rotatedY in matrix[0].indices) {
                rotatedMatrix[rotatedY]!![rotatedX] = matrix[y][rotatedY]
            }
        }
        return Array(newRows) { rotatedMatrix[it]!! }
    }

    /**
     * Binary search over the first segments.size entries of the directory for offset + 1; if those
     * entries are the running end positions 4, 10, 15, offset 3 matches 4 and returns 0, while
     * offset 4 searches for 5, finds no match and returns the insertion point 1.
     */
    @JvmStatic
    fun segmentForOffset(string: SegmentedByteString, offset: Int): Int {
        val directory = string.directory
        var s = 0
        var e = string.segments.size - 1
        val targetSegment = offset + 1

        while (s <= e) {
            // The unsigned shift keeps the midpoint non-negative even if s + e overflows.
            val m = (s + e) ushr 1
            val segment = directory[m]

            if (segment < targetSegment) {
                s = m + 1
            } else if (segment > targetSegment) {
                e = m - 1
            } else {
                return m
            }
        }

        // Not found: the insertion point is the segment that holds the offset.
        return s
    }

    /**
     * Invokes [block] with the pointer event's [MotionEvent] moved by [offset] and sent as [MotionEvent.ACTION_CANCEL].
     */
    @JvmStatic
    fun invokeWithCancel(pointerEvent: PointerEvent, offset: Offset, block: (MotionEvent) -> Unit) {
        offsetEventAndInvoke(pointerEvent, offset, block, true)
    }

    /**
     * Same as invokeWithCancel, but the event keeps its own action.
     */
    @JvmStatic
    fun invokeWithoutCancel(pointerEvent: PointerEvent, offset: Offset, block: (MotionEvent) -> Unit) {
        offsetEventAndInvoke(pointerEvent, offset, block, false)
    }

    /**
     * Offsets pointer event by a fixed offset and invokes the block.
     */
    private fun offsetEventAndInvoke(
        pointerEvent: PointerEvent,
        offset: Offset,
        block: (MotionEvent) -> Unit,
        cancel: Boolean
    ) {
        // The PointerEvent must carry a MotionEvent, which is changed in place, not copied.
        val event = pointerEvent.motionEvent
            ?: throw IllegalArgumentException("The PointerEvent receiver cannot have a null MotionEvent.")
        val originalAction = event.action

        if (cancel)
            event.action = MotionEvent.ACTION_CANCEL

        // Subtracting offset moves the coordinates into the receiver's space; the opposite offset
        // and the saved action are restored after the block, so later users see the event as it
        // was.
        event.offsetLocation(-offset.x, -offset.y)
        block.invoke(event)
        event.offsetLocation(offset.x, offset.y)

        event.action = originalAction
    }

    /**
     * Only PDF_417 is accepted; hints are read through their toString value, except dimensions,
     * which must be a BarcodeDimensions. Without hints the margin is 30 and the error correction
     * level 2.
     */
    override fun d(contents: String?, format: BarcodeFormat?, hints: EnumMap<EncodeHintType, *>): BitGrid {
        if (format != BarcodeFormat.PDF_417) {
            throw IllegalArgumentException("Can only encode PDF_417, but got $format")
        }

        val encoder = Pdf417Encoder()

        if (hints.containsKey(EncodeHintType.PDF417_COMPACT)) {
            encoder.setCompact(java.lang.Boolean.valueOf(hints[EncodeHintType.PDF417_COMPACT]!!.toString()))
        }
        if (hints.containsKey(EncodeHintType.PDF417_COMPACTION)) {
            encoder.setCompaction(Compaction.valueOf(hints[EncodeHintType.PDF417_COMPACTION]!!.toString()))
        }
        if (hints.containsKey(EncodeHintType.PDF417_DIMENSIONS)) {
            val dimensions = hints[EncodeHintType.PDF417_DIMENSIONS] as BarcodeDimensions

            encoder.setDimensions(dimensions.maxCols, dimensions.minCols, dimensions.maxRows, dimensions.minRows)
        }
        var margin = 30
        if (hints.containsKey(EncodeHintType.MARGIN)) {
            margin = Integer.parseInt(hints[EncodeHintType.MARGIN]!!.toString())
        }
        var errorCorrectionLevel = 2
        if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
            errorCorrectionLevel = Integer.parseInt(hints[EncodeHintType.ERROR_CORRECTION]!!.toString())
        }
        if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
            val encoding = Charset.forName(hints[EncodeHintType.CHARACTER_SET]!!.toString())
            encoder.setEncoding(encoding)
        }

        // contents must be non-null here.
        encoder.generate(errorCorrectionLevel, contents!!)

        // First rendered at scale 1 horizontally and 4 vertically; a result taller than wide is
        // rotated, and the flag makes the final matrix rotate too.
        var originalScale = encoder.getBarcodeMatrix().getScaledMatrix(1, 4)
        var rotated = false
        if (originalScale[0].size < originalScale.size) {
            originalScale = rotateMatrix(originalScale)
            rotated = true
        }

        // The scale is the smaller of 200 divided by width and by height, in integer division: a
        // 100 by 50 matrix gives 2 and 4, so scale 2, and is rendered again at 2 by 8.
        var scaleX = 200 / originalScale[0].size
        val scaleY = 200 / originalScale.size
        if (scaleX >= scaleY) {
            scaleX = scaleY
        }

        // A scale of 0 or 1 keeps the unscaled matrix, so wide barcodes are never shrunk.
        if (scaleX > 1) {
            val scaledMatrix = encoder.getBarcodeMatrix().getScaledMatrix(scaleX, scaleX * 4)
            val rotatedScaledMatrix = if (rotated) rotateMatrix(scaledMatrix) else scaledMatrix
            return padMatrixWithQuietZone(rotatedScaledMatrix, margin)
        }

        return padMatrixWithQuietZone(originalScale, margin)
    }
}

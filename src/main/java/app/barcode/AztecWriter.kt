/*
 * Encodes text into an Aztec symbol with ZXing and scales it up, centred, into a matrix of at
 * least 200 by 200 modules. The companion object holds stand-alone static helpers that share no
 * state with the encoder or with each other: weight-aware intrinsic sizing for row and column
 * layouts, ASCII-only case conversion, character-class tests, a Compose resource lookup and
 * validation of line limits.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.barcode

import android.content.res.Resources
import androidx.compose.foundation.layout.LayoutOrientation
import androidx.compose.foundation.layout.RowColumnParentData
import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.modifier.ProvidableModifierLocal
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.Writer
import com.google.zxing.aztec.encoder.Encoder
import com.google.zxing.common.BitMatrix
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.EnumMap
import kotlin.math.roundToInt
import kotlin.reflect.jvm.internal.calls.Caller

public class AztecWriter : Writer {

  /**
   * Hints are optional; each value is read through toString, so a hint may be given as a number or
   * as a string.
   */
  public override fun encode(
    contents: String,
    format: BarcodeFormat,
    hints: EnumMap<EncodeHintType, Any>
  ): BitMatrix {
    val defaultCharset: Charset = StandardCharsets.ISO_8859_1
    val charset: Charset = if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
      Charset.forName(hints.get(EncodeHintType.CHARACTER_SET)!!.toString())
    } else {
      defaultCharset
    }
    val eccPercent: Int = if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
      hints.get(EncodeHintType.ERROR_CORRECTION)!!.toString().toInt()
    } else {
      // The default asks the encoder for 33 percent error correction.
      33
    }
    val layers: Int = if (hints.containsKey(EncodeHintType.AZTEC_LAYERS)) {
      hints.get(EncodeHintType.AZTEC_LAYERS)!!.toString().toInt()
    } else {
      // A layer count of 0 leaves the choice of symbol size to the encoder.
      0
    }
    
    // The format is checked only after the hints are parsed, so a malformed hint fails first even
    // when the format is wrong.
    if (format != BarcodeFormat.AZTEC) {
      throw IllegalArgumentException("Can only encode AZTEC, but got $format")
    } else {
      val input: BitMatrix = Encoder.encode(
        contents.toByteArray(charset),
        eccPercent,
        layers
      ).matrix ?: throw IllegalStateException()
      val inputWidth: Int = input.width
      val inputHeight: Int = input.height
      // The output is never smaller than the symbol: a 250-module symbol keeps its size with
      // multiple 1 and no padding.
      val outputWidth: Int = maxOf(200, inputWidth)
      val outputHeight: Int = maxOf(200, inputHeight)
      // Example: a 23 by 23 symbol gives a multiple of 200 / 23 = 8 and padding of (200 - 184) / 2
      // = 8 on each side.
      val multiple: Int = minOf(outputWidth / inputWidth, outputHeight / inputHeight)
      val leftPadding: Int = (outputWidth - inputWidth * multiple) / 2
      val topPadding: Int = (outputHeight - inputHeight * multiple) / 2
      val output: BitMatrix = BitMatrix(outputWidth, outputHeight)
      var inputY: Int = 0
      var outputY: Int = topPadding
      while (inputY < inputHeight) {
        var inputX: Int = 0
        var outputX: Int = leftPadding
        while (inputX < inputWidth) {
          if (input.get(inputX, inputY)) {
            // Each dark module becomes a solid multiple-by-multiple square; light modules stay
            // unset.
            output.setRegion(outputX, outputY, multiple, multiple)
          }
          inputX++
          outputX += multiple
        }
        inputY++
        outputY += multiple
      }
      return output
    }
  }
  
  public companion object {
    @JvmStatic
    public fun intrinsicSize(
      children: List<Measurable>,
      childSize: (Measurable, Int) -> Int,
      childMainSize: (Measurable, Int) -> Int,
      available: Int,
      spacing: Int,
      layoutOrientation: LayoutOrientation,
      intrinsicOrientation: LayoutOrientation
    ): Int {
      // Returns 0 when there are no children.
      var result = 0
      // Along the main axis, weighted children must all fit at the same size per unit of weight,
      // so the largest size-to-weight ratio sets that unit.
      if (layoutOrientation == intrinsicOrientation) {
        if (children.isNotEmpty()) {
          var totalWeight = 0f
          var maxWeightUnit = 0
          var fixedSpace = 0
          for (index in 0 until children.size) {
            val child = children[index]
            val weight = weight(rowColumnParentData(child))
            val size = childSize(child, available)
            // Children with a negative weight fall into neither branch and add nothing.
            if (weight == 0f) {
              fixedSpace += size
            } else if (weight > 0f) {
              totalWeight += weight
              maxWeightUnit = maxOf(maxWeightUnit, (size / weight).roundToInt())
            }
          }
          // Example: a fixed child of 50, plus children of weight 2 at size 30 and weight 1 at
          // size 20, give a largest unit of 20, so 20 * 3 + 50 = 110, then add spacing.
          val weightedSpace = (maxWeightUnit * totalWeight).roundToInt() + fixedSpace
          result = (children.size - 1) * spacing + weightedSpace
        }
      } else if (children.isNotEmpty()) {
        // Across the axis, spacing is reserved first, each unweighted child takes its full main
        // size capped by the space left, and its cross size is measured at that width.
        var fixedSpace = minOf((children.size - 1) * spacing, available)
        var totalWeight = 0f
        var crossSize = 0
        for (index in 0 until children.size) {
          val child = children[index]
          val weight = weight(rowColumnParentData(child))
          if (weight == 0f) {
            val mainSize = minOf(childMainSize(child, Int.MAX_VALUE), available - fixedSpace)
            fixedSpace += mainSize
            crossSize = maxOf(crossSize, childSize(child, mainSize))
          } else if (weight > 0f) {
            totalWeight += weight
          }
        }
        // Unbounded space stays unbounded, so weighted children are then measured without a limit.
        val weightUnitSpace = if (totalWeight == 0f) {
          0
        } else if (available == Int.MAX_VALUE) {
          Int.MAX_VALUE
        } else {
          (maxOf(available - fixedSpace, 0) / totalWeight).roundToInt()
        }
        // Weighted children are measured only after all fixed space is known, each at its share of
        // what remains.
        for (index in 0 until children.size) {
          val child = children[index]
          val weight = weight(rowColumnParentData(child))
          if (weight > 0f) {
            crossSize = maxOf(
              crossSize,
              childSize(child, if (weightUnitSpace != Int.MAX_VALUE) (weightUnitSpace * weight).roundToInt() else Int.MAX_VALUE)
            )
          }
        }
        result = crossSize
      }
      return result
    }

    @JvmStatic
    public fun capitalize(text: String): String {
      if (text.isEmpty()) {
        return text
      }
      val first = text[0]
      // Only ASCII a to z are upper-cased; any other first character is returned unchanged.
      if (first in 'a'..'z') {
        return StringBuilder(text.length).append(Character.toUpperCase(first)).append(text, 1, text.length).toString()
      }
      return text
    }

    @JvmStatic
    public fun decapitalize(text: String): String {
      if (text.isEmpty() || !isUpperCaseCharAt(0, text)) {
        return text
      }
      // A leading run of capitals is treated as an acronym, e.g. "HTMLParser": the first
      // non-capital is at 5, so "HTML" minus its last letter is lowered, giving "htmlParser".
      if (text.length != 1 && isUpperCaseCharAt(1, text)) {
        val firstLowerIndex = text.indices.firstOrNull { !isUpperCaseCharAt(it, text) }
        if (firstLowerIndex != null) {
          // Keeps the last capital of a leading acronym as the start of the next word.
          val end = firstLowerIndex - 1
          return lowercaseAscii(text.substring(0, end)) + text.substring(end)
        }
        // The whole text is capitals, so all of it is lowered.
        return lowercaseAscii(text)
      }
      if (text.isNotEmpty()) {
        val first = text[0]
        if (first in 'A'..'Z') {
          return Character.toLowerCase(first) + text.substring(1)
        }
      }
      return text
    }

    @JvmStatic
    public fun arity(caller: Caller<*>): Int = caller.parameterTypes.size

    @JvmStatic
    public fun rowColumnParentData(measurable: Measurable): RowColumnParentData? =
      measurable.parentData as? RowColumnParentData

    @JvmStatic
    public fun weight(data: RowColumnParentData?): Float = data?.weight ?: 0f

    /**
     * Delimiters are tab and the ASCII punctuation and space ranges; letters, digits and ':' are
     * excluded.
     */
    @JvmStatic
    public fun isDelimiter(char: Char): Boolean =
      char == '\t' || char in ' '..'/' || char in ';'..'@' || char in '['..'`' || char in '{'..'~'

    @JvmStatic
    public fun isDigit(char: Char): Boolean = char in '0'..'9'

    /**
     * Covers control characters other than tab, digits, ':', ASCII letters and code points from
     * 0x7F to 0xFF.
     */
    @JvmStatic
    public fun isNonDelimiter(char: Char): Boolean =
      char in '\u0000'..'\u0008' || char in '\n'..'\u001f' || char in '0'..'9' || char == ':' ||
        char in 'a'..'z' || char in 'A'..'Z' || char in '\u007f'..'\u00ff'

    /**
     * True for every character up to 0xFF except '0' to '9'.
     */
    @JvmStatic
    public fun isNonDigit(char: Char): Boolean = char in '\u0000'..'/' || char in ':'..'\u00ff'

    private fun isUpperCaseCharAt(index: Int, text: String): Boolean = text[index] in 'A'..'Z'

    @JvmStatic
    public fun <T> modifierLocalOf(defaultFactory: () -> T): ProvidableModifierLocal<T> =
      ProvidableModifierLocal(defaultFactory)

    @Composable
    @JvmStatic
    public fun resources(): Resources {
      // Reading the configuration subscribes the caller to configuration changes.
      LocalConfiguration.current
      // Returns the resources of the current context.
      return LocalContext.current.resources
    }

    @JvmStatic
    public fun lowercaseAscii(text: String): String {
      val builder = StringBuilder(text.length)
      // Only A to Z are changed, so the result does not depend on locale.
      for (index in 0 until text.length) {
        var char = text[index]
        if (char in 'A'..'Z') {
          char = Character.toLowerCase(char)
        }
        builder.append(char)
      }
      return builder.toString()
    }

    @JvmStatic
    public fun checkLineLimits(minLines: Int, maxLines: Int) {
      // Both limits must be positive and minLines must not exceed maxLines.
      if (minLines <= 0 || maxLines <= 0) {
        throw IllegalArgumentException(
          "both minLines $minLines and maxLines $maxLines must be greater than zero"
        )
      } else if (minLines > maxLines) {
        throw IllegalArgumentException(
          "minLines $minLines must be less than or equal to maxLines $maxLines"
        )
      }
    }
  }
}

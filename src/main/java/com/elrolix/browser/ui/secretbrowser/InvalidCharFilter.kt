/*
 * An InputFilter that drops whitespace from each insertion: it copies source[start, end) minus
 * whitespace characters and returns that as the replacement, ignoring the destination text and
 * range.
 */
package com.elrolix.browser.ui.secretbrowser

import android.text.InputFilter
import android.text.Spanned

object InvalidCharFilter : InputFilter {
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        spanned: Spanned,
        dStart: Int,
        dEnd: Int
    ): CharSequence {
        var sourceText = source.toString()
        val stringBuilder = StringBuilder()
        for (index in start until end) {
            val char = sourceText[index]
            if (!char.isWhitespace()) // Accept only if valid.
            {
                stringBuilder.append(char)
            }
        }
        sourceText = stringBuilder.toString()
        return sourceText
    }
}

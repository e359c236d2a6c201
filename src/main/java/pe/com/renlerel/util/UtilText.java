/*
 * String helpers for word capitalization, quote escaping and a two-part styled TextView label.
 * capitalizeWords does the per-character pass, with isDelimiter deciding where words start.
 * toTitleCaseWords lowercases first and then reuses it.
 */
package pe.com.renlerel.util;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.widget.TextView;

public class UtilText {
    /**
     * Applies Character.toTitleCase to the first character after each delimiter and leaves the
     * rest as given: with a space delimiter, hello wORLD becomes Hello WORLD. Null or empty data
     * comes back as is. So does any data when no delimiters are passed, because the varargs array
     * is then empty; an explicit null array splits on whitespace instead.
     */
    public static String capitalizeWords(String data, char... delimiters) {
        String result = data;
        int strLen = data == null ? -1 : data.length();
        int delimitersLen = delimiters == null ? -1 : delimiters.length;
        if (strLen <= 0 || delimitersLen == 0) {
            result = data;
        } else {
            final StringBuilder buffer = new StringBuilder(strLen);
            // Starts true so the very first character is capitalized even without a delimiter
            // before it.
            boolean capitalizeNext = true;
            for (int i = 0; i < strLen; i++) {
                final char ch = data.charAt(i);
                if (isDelimiter(ch, delimiters)) {
                    buffer.append(ch);
                    capitalizeNext = true;
                } else if (capitalizeNext) {
                    buffer.append(Character.toTitleCase(ch));
                    capitalizeNext = false;
                } else {
                    buffer.append(ch);
                }
            }
            result = buffer.toString();
        }
        return result;
    }

    /**
     * Lowercases everything before capitalizing, so HELLO WORLD with a space delimiter becomes
     * Hello World. With no delimiters the text is returned without lowercasing.
     */
    public static String toTitleCaseWords(String data, char... delimiters) {
        String result = data;
        int strLen = data == null ? -1 : data.length();
        int delimitersLen = delimiters == null ? -1 : delimiters.length;
        if (strLen <= 0 || delimitersLen == 0) {
            // For null data, an empty string is returned.
            result = data == null ? "" : data;
        } else {
            result = capitalizeWords(data.toLowerCase(), delimiters);
        }
        return result;
    }

    /**
     * Trims, then doubles each single quote, the escaping SQL uses inside quoted string literals:
     * it's becomes it''s. Null becomes the empty string.
     */
    public static String escapeQuotes(String data) {
        return data == null ? "" : data.trim().replace("'", "''");
    }

    /**
     * A null array makes any whitespace a delimiter; otherwise only exact matches to the listed
     * characters count.
     */
    private static boolean isDelimiter(char ch, char[] delimiters) {
        if (delimiters == null) {
            return Character.isWhitespace(ch);
        } else {
            boolean isDelimeter = false;
            for (char delimiter : delimiters) {
                if (ch == delimiter) {
                    isDelimeter = true;
                    break;
                }
            }
            return isDelimeter;
        }
    }

    /**
     * textOne is drawn bold in colorTextOne, and textTwo follows directly in colorTextTwo at
     * unchanged size (relative size 1). Neither text may be null, since SpannableString and
     * length() are called on both.
     */
    public static void setStyledTexts(String textOne, int colorTextOne, String textTwo, int colorTextTwo, TextView textView){
        Log.i("UtilText", "textOne:[" + textOne + "],textTwo:[" + textTwo + "]");

        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        SpannableString spannableStringTextOne = new SpannableString(textOne);
        spannableStringTextOne.setSpan(new ForegroundColorSpan(colorTextOne), 0, textOne.length(), 0);
        spannableStringTextOne.setSpan(styleSpan, textOne.length() - textOne.length(), textOne.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(spannableStringTextOne);

        SpannableString spannableStringTextTwo = new SpannableString(textTwo);
        spannableStringTextTwo.setSpan(new ForegroundColorSpan(colorTextTwo), 0, textTwo.length(), 0);
        spannableStringTextTwo.setSpan(new RelativeSizeSpan(1f), textTwo.length() - textTwo.length(), textTwo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(spannableStringTextTwo);

        textView.setText(ssb, TextView.BufferType.SPANNABLE);
    }
}

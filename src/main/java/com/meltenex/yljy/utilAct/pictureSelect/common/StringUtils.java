package com.meltenex.yljy.utilAct.pictureSelect.common;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * String工具类
 */

public final class StringUtils {


    // Empty checks
    //-----------------------------------------------------------------------

    /**
     * <p>
     * Checks if a CharSequence is empty ("") or null.
     * </p>
     *
     * @param cs the CharSequence to check, may be null
     * @return {@code true} if the CharSequence is empty or null
     */
    public static boolean isEmpty(final CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    /**
     * True for null, empty, or only Character.isWhitespace chars. This set differs from trim's
     * rule of chars <= 32.
     */
    public static boolean isEmptyOrWhitespace(final CharSequence cs) {
        if (cs == null || cs.length() == 0) {
            return true;
        }
        for (int i = 0, strLen = cs.length(); i < strLen; i++) {
            if (!Character.isWhitespace(cs.charAt(i))) {
                return false;
            }
        }
        return true;
    }


    // Trim
    //-----------------------------------------------------------------------

    /**
     * <p>
     * Removes control characters (char &lt;= 32) from both
     * ends of this String, handling {@code null} by returning
     * {@code null}.
     * </p>
     * <p/>
     * <p>
     * The string is trimmed using {@link String#trim()}.
     * Trim removes start and end characters &lt;= 32.
     * </p>
     *
     * <pre>
     * StringUtils.trim(null)          = null
     * StringUtils.trim("")            = ""
     * StringUtils.trim("     ")       = ""
     * StringUtils.trim("abc")         = "abc"
     * StringUtils.trim("    abc    ") = "abc"
     * </pre>
     *
     * @param str the String to be trimmed, may be null
     * @return the trimmed string, {@code null} if null String input
     */
    public static String trim(final String str) {
        return str == null ? null : str.trim();
    }

    /**
     * <p>
     * Removes control characters (char &lt;= 32) from both
     * ends of this String returning {@code null} if the String is
     * empty ("") after the trim or if it is {@code null}.
     *
     * <p>
     * The string is trimmed using {@link String#trim()}.
     * Trim removes start and end characters &lt;= 32.
     * </p>
     *
     * <pre>
     * StringUtils.trimToNull(null)          = null
     * StringUtils.trimToNull("")            = null
     * StringUtils.trimToNull("     ")       = null
     * StringUtils.trimToNull("abc")         = "abc"
     * StringUtils.trimToNull("    abc    ") = "abc"
     * </pre>
     *
     * @param str the String to be trimmed, may be null
     * @return the trimmed String,
     * {@code null} if only chars &lt;= 32, empty or null String input
     */
    public static String trimToNull(final String str) {
        final String ts = trim(str);
        // Whitespace-only input trims to "", which becomes null here.
        return ts == null || ts.isEmpty()
                ? null : ts;
    }

    /**
     * <p>
     * Removes control characters (char &lt;= 32) from both
     * ends of this String returning an empty String ("") if the String
     * is empty ("") after the trim or if it is {@code null}.
     * <p/>
     * <p>
     * The string is trimmed using {@link String#trim()}.
     * Trim removes start and end characters &lt;= 32.
     * </p>
     *
     * <pre>
     * StringUtils.trimToEmpty(null)          = ""
     * StringUtils.trimToEmpty("")            = ""
     * StringUtils.trimToEmpty("     ")       = ""
     * StringUtils.trimToEmpty("abc")         = "abc"
     * StringUtils.trimToEmpty("    abc    ") = "abc"
     * </pre>
     *
     * @param str the String to be trimmed, may be null
     * @return the trimmed String, or an empty String if {@code null} input
     */
    public static String trimToEmpty(final String str) {
        return str == null ? "" : str.trim();
    }


    // stringToString
    //-----------------------------------------------------------------------

    /**
     * <p>
     * Returns an empty String ("") for {@code null}, otherwise the value itself.
     * </p>
     *
     * @param value the String to check, may be null
     * @return the value, or an empty String if {@code null} input
     */

    public static String emptyString(String value) {
        return value == null ? "" : value;
    }

    public static String emptyString(Integer value) {
        return value == null ? "" : value.toString();
    }


    // Equals
    //-----------------------------------------------------------------------

    /**
     * <p>
     * Compares two CharSequences, returning {@code true} if they represent
     * equal sequences of characters.
     * </p>
     * <p/>
     * <p>
     * {@code null}s are handled without exceptions. Two {@code null}
     * references are considered to be equal. The comparison is <strong>case-sensitive</strong>.
     * </p>
     *
     * <pre>
     * StringUtils.equals(null, null)   = true
     * StringUtils.equals(null, "abc")  = false
     * StringUtils.equals("abc", null)  = false
     * StringUtils.equals("abc", "abc") = true
     * StringUtils.equals("abc", "ABC") = false
     * </pre>
     *
     * @param cs1 the first CharSequence, may be {@code null}
     * @param cs2 the second CharSequence, may be {@code null}
     * @return {@code true} if the CharSequences are equal (case-sensitive), or both {@code null}
     */
    public static boolean equals(final CharSequence cs1, final CharSequence cs2) {
        // Uses cs1's equals, so a String and a StringBuilder with the same text are not equal.
        return cs1 == null ? cs2 == null : cs1.equals(cs2);
    }


    // IndexOf
    //-----------------------------------------------------------------------

    /**
     * <p>
     * Finds the first index within a CharSequence, handling {@code null}.
     * </p>
     * <p/>
     * <p>
     * A {@code null} or empty ("") CharSequence will return {@code -1}.
     * </p>
     *
     * <pre>
     * StringUtils.indexOf(null, *)          = -1
     * StringUtils.indexOf("", *)            = -1
     * StringUtils.indexOf("aabaabaa", 'a')  = 0
     * StringUtils.indexOf("aabaabaa", 'b')  = 2
     * </pre>
     *
     * @param cs         the CharSequence to check, may be null
     * @param searchChar the character to find
     * @return the first index of the search character,
     * -1 if no match or {@code null} string input
     */
    public static int indexOf(final CharSequence cs, final int searchChar) {
        // An empty sequence returns -1 without calling the helper.
        return isEmpty(cs) ? INDEX_NOT_FOUND : CharSequenceUtils.indexOf(cs, searchChar, 0);
    }

    /**
     * <p>
     * Finds the first index within a CharSequence from the start position, handling {@code null}.
     * </p>
     * <p/>
     * <p>
     * A {@code null} or empty ("") CharSequence will return {@code -1}.
     * </p>
     *
     * <pre>
     * StringUtils.indexOf(null, *, *)          = -1
     * StringUtils.indexOf("", *, *)            = -1
     * StringUtils.indexOf("aabaabaa", 'b', 0)  = 2
     * StringUtils.indexOf("aabaabaa", 'b', 3)  = 5
     * </pre>
     *
     * @param cs         the CharSequence to check, may be null
     * @param searchChar the character to find
     * @param startPos   the start position
     * @return the first index of the search character,
     * -1 if no match or {@code null} string input
     */
    public static int indexOf(final CharSequence cs, final int searchChar, final int startPos) {
        return isEmpty(cs) ? INDEX_NOT_FOUND : CharSequenceUtils.indexOf(cs, searchChar, startPos);
    }

    /**
     * <p>
     * Finds the first index within a CharSequence, handling {@code null}.
     * </p>
     * <p/>
     * <p>
     * {@code null} CharSequence will return {@code -1}.
     * </p>
     *
     * <pre>
     * StringUtils.indexOf(null, *)          = -1
     * StringUtils.indexOf(*, null)          = -1
     * StringUtils.indexOf("aabaabaa", "a")  = 0
     * StringUtils.indexOf("aabaabaa", "b")  = 2
     * StringUtils.indexOf("aabaabaa", "ab") = 1
     * </pre>
     *
     * @param cs        the CharSequence to check, may be null
     * @param searchSeq the CharSequence to find, may be null
     * @return the first index of the search CharSequence,
     * -1 if no match or {@code null} string input
     */
    public static int indexOf(final CharSequence cs, final CharSequence searchSeq) {
        if (cs == null || searchSeq == null) {
            return INDEX_NOT_FOUND;
        }
        return CharSequenceUtils.indexOf(cs, searchSeq, 0);
    }

    /**
     * <p>
     * Finds the first index within a CharSequence from the start position, handling {@code null}.
     * </p>
     * <p/>
     * <p>
     * {@code null} CharSequence will return {@code -1}.
     * </p>
     *
     * <pre>
     * StringUtils.indexOf(null, *, *)          = -1
     * StringUtils.indexOf(*, null, *)          = -1
     * StringUtils.indexOf("aabaabaa", "a", 0)  = 0
     * StringUtils.indexOf("aabaabaa", "b", 0)  = 2
     * StringUtils.indexOf("aabaabaa", "ab", 0) = 1
     * StringUtils.indexOf("aabaabaa", "b", 3)  = 5
     * </pre>
     *
     * @param cs        the CharSequence to check, may be null
     * @param searchSeq the CharSequence to find, may be null
     * @param startPos  the start position
     * @return the first index of the search CharSequence,
     * -1 if no match or {@code null} string input
     */
    public static int indexOf(final CharSequence cs, final CharSequence searchSeq, final int startPos) {
        if (cs == null || searchSeq == null) {
            return INDEX_NOT_FOUND;
        }
        return CharSequenceUtils.indexOf(cs, searchSeq, startPos);
    }


    // Contains
    //-----------------------------------------------------------------------

    /**
     * <p>
     * Checks if the CharSequence contains the specified char within it.
     * </p>
     * <p/>
     * <p>
     * {@code null} or empty ("") CharSequence will return {@code false}.
     * </p>
     *
     * <pre>
     * StringUtils.contains(null, *)     = false
     * StringUtils.contains("", *)       = false
     * StringUtils.contains("abc", 'a')  = true
     * StringUtils.contains("abc", 'z')  = false
     * </pre>
     *
     * @param cs         the CharSequence to check, may be null
     * @param searchChar the character to find
     * @return true if the CharSequence contains the search character,
     * false if not or {@code null} string input
     */
    public static boolean contains(final CharSequence cs, final int searchChar) {
        if (isEmpty(cs)) {
            return false;
        }
        return CharSequenceUtils.indexOf(cs, searchChar, 0) >= 0;
    }

    /**
     * <p>
     * Checks if CharSequence contains a search CharSequence, handling {@code null}.
     * </p>
     * <p/>
     * <p>
     * {@code null} CharSequences will return {@code false}.
     * </p>
     *
     * <pre>
     * StringUtils.contains(null, *) = false
     * StringUtils.contains(*, null) = false
     * StringUtils.contains("abc", "a") = true
     * StringUtils.contains("abc", "z") = false
     * </pre>
     *
     * @param cs        the CharSequence to check, may be null
     * @param searchSeq the CharSequence to find, may be null
     * @return true if the CharSequence contains the search CharSequence,
     * false if not or {@code null} string input
     */
    public static boolean contains(final CharSequence cs, final CharSequence searchSeq) {
        if (cs == null || searchSeq == null) {
            return false;
        }
        return CharSequenceUtils.indexOf(cs, searchSeq, 0) >= 0;
    }


    // IgnoreCase
    //-----------------------------------------------------------------------

    /**
     * <p>
     * Compares two CharSequences, returning {@code true} if they represent
     * equal sequences of characters, ignoring case.
     * </p>
     * <p/>
     * <p>
     * {@code null}s are handled without exceptions. Two {@code null}
     * references are considered equal. The comparison is <strong>case insensitive</strong>.
     * </p>
     *
     * <pre>
     * StringUtils.equalsIgnoreCase(null, null)   = true
     * StringUtils.equalsIgnoreCase(null, "abc")  = false
     * StringUtils.equalsIgnoreCase("abc", null)  = false
     * StringUtils.equalsIgnoreCase("abc", "abc") = true
     * StringUtils.equalsIgnoreCase("abc", "ABC") = true
     * </pre>
     *
     * @param cs1 the first CharSequence, may be {@code null}
     * @param cs2 the second CharSequence, may be {@code null}
     * @return {@code true} if the CharSequences are equal (case-insensitive), or both {@code null}
     */
    public static boolean equalsIgnoreCase(final CharSequence cs1, final CharSequence cs2) {
        if (cs1 == null || cs2 == null) {
            return cs1 == cs2;
        } else {
            // Comparing up to the longer length makes unequal lengths fail: the region would run
            // past the shorter sequence, so regionMatches cannot report a match. "abc" against
            // "abcd" compares 4 chars and returns false.
            return CharSequenceUtils.regionMatches(cs1, true, 0, cs2, 0, Math.max(cs1.length(), cs2.length()));
        }
    }

    // CompareTo
    //-----------------------------------------------------------------------
    /**
     * <p>
     * compare two String.
     * </p>
     * <p/>
     * <p>
     * {@code null}strings are lower than {@code !null}string .
     * </p>
     *
     * @param str1
     * @param str2
     * @return negative if str1 &lt; str2 ; 0 if str1 == str2 ; positive if str1 &gt; str2
     */
    public static int compare(String str1, String str2) {
        // Null sorts before any non-null value, and two nulls compare as equal.
        return (str1 == null ? str2 == null ? 0 : -1 : (str2 == null ? 1 : str1.compareTo(str2)));
    }

    public static int compareIgnoreCase(String str1, String str2) {
        return (str1 == null ? str2 == null ? 0 : -1 : (str2 == null ? 1 : str1.compareToIgnoreCase(str2)));
    }


    /**
     * <p>
     * Checks if a CharSequence contains a search CharSequence, ignoring case, handling {@code null}.
     * </p>
     * <p/>
     * <p>
     * {@code null} CharSequences will return {@code false}.
     * </p>
     *
     * <pre>
     * StringUtils.containsIgnoreCase(null, *)     = false
     * StringUtils.containsIgnoreCase(*, null)     = false
     * StringUtils.containsIgnoreCase("abc", "B")  = true
     * StringUtils.containsIgnoreCase("abc", "z")  = false
     * </pre>
     *
     * @param standardString the CharSequence to check, may be null
     * @param seq            the CharSequence to find, may be null
     * @return true if the CharSequence contains the search CharSequence,
     * false if not or {@code null} string input
     */
    public static boolean containsIgnoreCase(CharSequence standardString, CharSequence seq) {
        if (standardString == null || seq == null) {
            return false;
        }
        final int len = seq.length();
        // max is negative when seq is longer than standardString, so the loop never runs and the
        // result is false. An empty seq matches at i = 0 for any non-null standardString.
        final int max = standardString.length() - len;
        for (int i = 0; i <= max; i++) {
            if (CharSequenceUtils.regionMatches(standardString, true, i, seq, 0, len)) {
                return true;
            }
        }
        return false;
    }


    /**
     * <p>
     * Checks if the CharSequence contains any whitespace.
     * </p>
     * <p/>
     * <p>
     * Whitespace is defined by {@link Character#isWhitespace(char)}.
     * </p>
     * <p/>
     * <p>
     * A {@code null} CharSequence will return {@code false}.
     * </p>
     *
     * <pre>
     * StringUtils.containsWhitespace(null)       = false
     * StringUtils.containsWhitespace("")         = false
     * StringUtils.containsWhitespace("ab")       = false
     * StringUtils.containsWhitespace(" ab")      = true
     * StringUtils.containsWhitespace("a b")      = true
     * StringUtils.containsWhitespace("ab ")      = true
     * </pre>
     *
     * @param seq the CharSequence to check (may be {@code null})
     * @return {@code true} if the CharSequence is not empty and
     * contains at least 1 whitespace character
     */
    public static boolean containsWhitespace(final CharSequence seq) {
        if (isEmpty(seq)) {
            return false;
        }
        final int strLen = seq.length();
        for (int i = 0; i < strLen; i++) {
            if (Character.isWhitespace(seq.charAt(i))) {
                return true;
            }
        }
        return false;
    }


    // IndexOf with ignore case
    //-----------------------------------------------------------------------

    /**
     * <p>
     * Case in-sensitive find of the first index within a CharSequence.
     * </p>
     * <p/>
     * <p>
     * A {@code null} CharSequence will return {@code -1}.
     * An empty ("") search CharSequence always matches.
     * </p>
     *
     * <pre>
     * StringUtils.indexOfIgnoreCase(null, *)          = -1
     * StringUtils.indexOfIgnoreCase(*, null)          = -1
     * StringUtils.indexOfIgnoreCase("", "")           = 0
     * StringUtils.indexOfIgnoreCase("aabaabaa", "a")  = 0
     * StringUtils.indexOfIgnoreCase("aabaabaa", "b")  = 2
     * StringUtils.indexOfIgnoreCase("aabaabaa", "ab") = 1
     * </pre>
     *
     * @param str       the CharSequence to check, may be null
     * @param searchStr the CharSequence to find, may be null
     * @return the first index of the search CharSequence,
     * -1 if no match or {@code null} string input
     */
    public static int indexOfIgnoreCase(final CharSequence str, final CharSequence searchStr) {
        return indexOfIgnoreCase(str, searchStr, 0);
    }

    /**
     * <p>
     * Case in-sensitive find of the first index within a CharSequence
     * from the specified position.
     * </p>
     * <p/>
     * <p>
     * A {@code null} CharSequence will return {@code -1}.
     * A negative start position is treated as zero.
     * An empty ("") search CharSequence always matches.
     * </p>
     *
     * <pre>
     * StringUtils.indexOfIgnoreCase(null, *, *)          = -1
     * StringUtils.indexOfIgnoreCase(*, null, *)          = -1
     * StringUtils.indexOfIgnoreCase("", "", 0)           = 0
     * StringUtils.indexOfIgnoreCase("aabaabaa", "A", 0)  = 0
     * StringUtils.indexOfIgnoreCase("aabaabaa", "B", 0)  = 2
     * StringUtils.indexOfIgnoreCase("aabaabaa", "AB", 0) = 1
     * StringUtils.indexOfIgnoreCase("aabaabaa", "B", 3)  = 5
     * StringUtils.indexOfIgnoreCase("aabaabaa", "B", 9)  = -1
     * StringUtils.indexOfIgnoreCase("aabaabaa", "B", -1) = 2
     * StringUtils.indexOfIgnoreCase("aabaabaa", "", 2)   = 2
     * StringUtils.indexOfIgnoreCase("abc", "", 9)        = -1
     * </pre>
     *
     * @param str       the CharSequence to check, may be null
     * @param searchStr the CharSequence to find, may be null
     * @param startPos  the start position, negative treated as zero
     * @return the first index of the search CharSequence (always &ge; startPos),
     * -1 if no match or {@code null} string input
     */
    public static int indexOfIgnoreCase(final CharSequence str, final CharSequence searchStr, int startPos) {
        if (str == null || searchStr == null) {
            return INDEX_NOT_FOUND;
        }
        if (startPos < 0) {
            startPos = 0;
        }
        // endLimit is one past the last index where searchStr still fits. For "aabaabaa" (8) and
        // "ab" (2) it is 7, so i runs from 0 to 6.
        final int endLimit = str.length() - searchStr.length() + 1;
        // startPos equal to endLimit is allowed through, so an empty searchStr can match at
        // str.length(). For "abc" that means index 3, while 9 returns -1.
        if (startPos > endLimit) {
            return INDEX_NOT_FOUND;
        }
        // This check comes after the bound check so that an empty searchStr past the end still
        // returns -1.
        if (searchStr.length() == 0) {
            return startPos;
        }
        for (int i = startPos; i < endLimit; i++) {
            if (CharSequenceUtils.regionMatches(str, true, i, searchStr, 0, searchStr.length())) {
                return i;
            }
        }
        return INDEX_NOT_FOUND;
    }


    // LastIndexOf
    //-----------------------------------------------------------------------

    /**
     * <p>
     * Finds the last index within a CharSequence, handling {@code null}.
     * </p>
     * <p/>
     * <p>
     * A {@code null} or empty ("") CharSequence will return {@code -1}.
     * </p>
     *
     * <pre>
     * StringUtils.lastIndexOf(null, *)          = -1
     * StringUtils.lastIndexOf("", *)            = -1
     * StringUtils.lastIndexOf("aabaabaa", 'a')  = 7
     * StringUtils.lastIndexOf("aabaabaa", 'b')  = 5
     * </pre>
     *
     * @param cs         the CharSequence to check, may be null
     * @param searchChar the character to find
     * @return the last index of the search character,
     * -1 if no match or {@code null} string input
     */
    public static int lastIndexOf(final CharSequence cs, final int searchChar) {
        return isEmpty(cs) ? INDEX_NOT_FOUND : CharSequenceUtils.lastIndexOf(cs, searchChar, cs.length());
    }

    /**
     * <p>
     * Finds the last index within a CharSequence at or before the start position, handling {@code null}.
     * </p>
     * <p/>
     * <p>
     * A {@code null} or empty ("") CharSequence will return {@code -1}.
     * </p>
     *
     * <pre>
     * StringUtils.lastIndexOf(null, *, *)          = -1
     * StringUtils.lastIndexOf("", *,  *)           = -1
     * StringUtils.lastIndexOf("aabaabaa", 'b', 8)  = 5
     * StringUtils.lastIndexOf("aabaabaa", 'b', 4)  = 2
     * StringUtils.lastIndexOf("aabaabaa", 'a', 0)  = 0
     * </pre>
     *
     * @param cs         the CharSequence to check, may be null
     * @param searchChar the character to find
     * @param startPos   the start position
     * @return the last index of the search character (always &le; startPos),
     * -1 if no match or {@code null} string input
     */
    public static int lastIndexOf(final CharSequence cs, final int searchChar, final int startPos) {
        return isEmpty(cs) ? INDEX_NOT_FOUND : CharSequenceUtils.lastIndexOf(cs, searchChar, startPos);
    }

    /**
     * <p>
     * Finds the last index within a CharSequence, handling {@code null}.
     * </p>
     * <p/>
     * <p>
     * A {@code null} CharSequence will return {@code -1}.
     * </p>
     *
     * <pre>
     * StringUtils.lastIndexOf(null, *)          = -1
     * StringUtils.lastIndexOf(*, null)          = -1
     * StringUtils.lastIndexOf("aabaabaa", "a")  = 7
     * StringUtils.lastIndexOf("aabaabaa", "b")  = 5
     * StringUtils.lastIndexOf("aabaabaa", "ab") = 4
     * </pre>
     *
     * @param cs        the CharSequence to check, may be null
     * @param searchSeq the CharSequence to find, may be null
     * @return the last index of the search String,
     * -1 if no match or {@code null} string input
     */
    public static int lastIndexOf(final CharSequence cs, final CharSequence searchSeq) {
        if (cs == null || searchSeq == null) {
            return INDEX_NOT_FOUND;
        }
        return CharSequenceUtils.lastIndexOf(cs, searchSeq, cs.length());
    }

    /**
     * <p>
     * Finds the last index within a CharSequence at or before the start position, handling {@code null}.
     * </p>
     * <p/>
     * <p>
     * A {@code null} CharSequence will return {@code -1}.
     * </p>
     *
     * @param cs        the CharSequence to check, may be null
     * @param searchSeq the CharSequence to find, may be null
     * @param startPos  the start position
     * @return the last index of the search CharSequence,
     * -1 if no match or {@code null} string input
     */
    public static int lastIndexOf(final CharSequence cs, final CharSequence searchSeq, final int startPos) {
        if (cs == null || searchSeq == null) {
            return INDEX_NOT_FOUND;
        }
        return CharSequenceUtils.lastIndexOf(cs, searchSeq, startPos);
    }

    /**
     * <p>
     * Case in-sensitive find of the last index within a CharSequence.
     * </p>
     * <p/>
     * <p>
     * A {@code null} CharSequence will return {@code -1}.
     * </p>
     *
     * @param str       the CharSequence to check, may be null
     * @param searchStr the CharSequence to find, may be null
     * @return the last index of the search CharSequence,
     * -1 if no match or {@code null} string input
     */
    public static int lastIndexOfIgnoreCase(final CharSequence str, final CharSequence searchStr) {
        if (str == null || searchStr == null) {
            return INDEX_NOT_FOUND;
        }
        return lastIndexOfIgnoreCase(str, searchStr, str.length());
    }

    /**
     * <p>
     * Case in-sensitive find of the last index within a CharSequence
     * at or before the specified position.
     * </p>
     * <p/>
     * <p>
     * A {@code null} CharSequence will return {@code -1}.
     * A negative start position returns {@code -1}.
     * An empty ("") search CharSequence always matches unless the start position is negative.
     * </p>
     *
     * @param str       the CharSequence to check, may be null
     * @param searchStr the CharSequence to find, may be null
     * @param startPos  the start position
     * @return the last index of the search CharSequence (always &le; startPos),
     * -1 if no match or {@code null} string input
     */
    public static int lastIndexOfIgnoreCase(final CharSequence str, final CharSequence searchStr, int startPos) {
        if (str == null || searchStr == null) {
            return INDEX_NOT_FOUND;
        }
        // The start is clamped to the last index where the search text still fits. For "abcdef"
        // and "ef" with startPos 10, startPos becomes 4.
        if (startPos > str.length() - searchStr.length()) {
            startPos = str.length() - searchStr.length();
        }
        // This is negative when the search text is longer than str, or when the caller passes a
        // negative start. Either way no match is possible.
        if (startPos < 0) {
            return INDEX_NOT_FOUND;
        }
        if (searchStr.length() == 0) {
            // An empty search text matches at the clamped start, so ("abc", "", 9) returns 3.
            return startPos;
        }
        // The scan runs backwards so that the first hit is the highest index at or before
        // startPos.
        for (int i = startPos; i >= 0; i--) {
            if (CharSequenceUtils.regionMatches(str, true, i, searchStr, 0, searchStr.length())) {
                return i;
            }
        }
        return INDEX_NOT_FOUND;
    }

    // StartsWith and EndsWith
    //-----------------------------------------------------------------------

    /**
     * <p>
     * Check if the CharSequence starts with a char, handling {@code null}.
     * </p>
     *
     * <pre>
     * StringUtils.startWith(null, *)       = false
     * StringUtils.startWith("", *)         = false
     * StringUtils.startWith("abcdef", 'a') = true
     * </pre>
     *
     * @param cs         the CharSequence to check, may be null
     * @param searchChar the character to find
     * @return {@code true} if the CharSequence starts with the search char
     */
    public static boolean startWith(final CharSequence cs, final int searchChar) {
        // Compares one UTF-16 unit, so a supplementary code point never matches.
        return isEmpty(cs) ? false : (cs.charAt(0) == searchChar);
    }


    /**
     * <p>
     * Check if a CharSequence starts with a specified prefix.
     * The comparison is case sensitive.
     * </p>
     *
     * <pre>
     * StringUtils.startWith("abcdef", "abc") = true
     * StringUtils.startWith("ABCDEF", "abc") = false
     * </pre>
     *
     * @param searchSeq the text to compare
     * @param prefix    the prefix to find
     * @return true if the String starts with the prefix
     * @see String#startsWith(String)
     */
    public static boolean startWith(final CharSequence searchSeq, final CharSequence prefix) {
        // No null check is made here, so null handling depends entirely on
        // CharSequenceUtils.indexOf. A match must begin at index 0 to count.
        if (CharSequenceUtils.indexOf(searchSeq, prefix, 0) == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * <p>
     * Case insensitive check if a CharSequence starts with a specified prefix.
     * </p>
     * <p/>
     * <p>
     * {@code null}s are handled without exceptions and return {@code false}.
     * The comparison is case insensitive.
     * </p>
     *
     * <pre>
     * StringUtils.startWithIgnoreCase(null, null)      = false
     * StringUtils.startWithIgnoreCase(null, "abc")     = false
     * StringUtils.startWithIgnoreCase("abcdef", null)  = false
     * StringUtils.startWithIgnoreCase("abcdef", "abc") = true
     * StringUtils.startWithIgnoreCase("ABCDEF", "abc") = true
     * </pre>
     *
     * @param str    the CharSequence to check, may be null
     * @param prefix the prefix to find, may be null
     * @return {@code true} if the CharSequence starts with the prefix, case insensitive
     * @see String#startsWith(String)
     */
    public static boolean startWithIgnoreCase(final CharSequence str, final CharSequence prefix) {
        // A null str or prefix yields -1, so the result is false. An empty prefix returns 0 and
        // counts as a match.
        return indexOfIgnoreCase(str, prefix, 0) == 0;
    }


    /**
     * <p>
     * Check if the CharSequence ends with a char, handling {@code null}.
     * </p>
     *
     * <pre>
     * StringUtils.endWith(null, *)       = false
     * StringUtils.endWith("", *)         = false
     * StringUtils.endWith("abcdef", 'f') = true
     * </pre>
     *
     * @param cs         the CharSequence to check, may be null
     * @param searchChar the character to find
     * @return {@code true} if the CharSequence ends with the search char
     */
    public static boolean endWith(final CharSequence cs, final int searchChar) {
        // Only the last UTF-16 unit is compared.
        return isEmpty(cs) ? false : (cs.charAt(cs.length() - 1) == searchChar);
    }

    /**
     * <p>
     * Check if a CharSequence ends with a specified suffix.
     * </p><p>
     * <p>
     * {@code null}s are handled without exceptions and return {@code false}.
     * The comparison is case sensitive.
     * </p>
     *
     * <pre>
     * StringUtils.endWith(null, null)      = false
     * StringUtils.endWith(null, "abc")     = false
     * StringUtils.endWith("abcdef", null)  = false
     * StringUtils.endWith("abcdef", "def") = true
     * StringUtils.endWith("ABCDEF", "def") = false
     * StringUtils.endWith("ABCDEF", "cde") = false
     * </pre>
     *
     * @param searchSeq the CharSequence to check, may be null
     * @param suffix    the suffix to find, may be null
     * @return {@code true} if the CharSequence ends with the suffix, case sensitive
     * @see String#endsWith(String)
     */
    public static boolean endWith(final CharSequence searchSeq, final CharSequence suffix) {
        if (searchSeq == null || suffix == null) {
            return false;
        }
        final int strLen = searchSeq.length();
        // suffixLen is the index where the suffix would have to begin. The last-occurrence search
        // must land exactly there; a negative value means the suffix is longer than the text.
        final int suffixLen = strLen - suffix.length();
        return suffixLen >= 0 && CharSequenceUtils.lastIndexOf(searchSeq, suffix, strLen) == suffixLen;
    }

    /**
     * <p>
     * Case insensitive check if a CharSequence ends with a specified suffix.
     * </p>
     * <p/>
     * <p>
     * {@code null}s are handled without exceptions and return {@code false}.
     * The comparison is case insensitive.
     * </p>
     *
     * <pre>
     * StringUtils.endWithIgnoreCase(null, null)      = false
     * StringUtils.endWithIgnoreCase(null, "abc")     = false
     * StringUtils.endWithIgnoreCase("abcdef", null)  = false
     * StringUtils.endWithIgnoreCase("abcdef", "def") = true
     * StringUtils.endWithIgnoreCase("ABCDEF", "def") = true
     * StringUtils.endWithIgnoreCase("ABCDEF", "cde") = false
     * </pre>
     *
     * @param searchSeq the CharSequence to check, may be null
     * @param suffix    the suffix to find, may be null
     * @return {@code true} if the CharSequence ends with the suffix, case insensitive
     * @see String#endsWith(String)
     */
    public static boolean endWithIgnoreCase(final CharSequence searchSeq, final CharSequence suffix) {
        if (searchSeq == null || suffix == null) {
            return false;
        }
        final int strLen = searchSeq.length();
        final int suffixLen = strLen - suffix.length();
        // Passing strLen as the start is fine because lastIndexOfIgnoreCase clamps it to strLen
        // minus the suffix length. For "ABCDEF" and "def" it clamps to 3, which equals suffixLen.
        return suffixLen >= 0 && lastIndexOfIgnoreCase(searchSeq, suffix, strLen) == suffixLen;
    }


    // Substring
    //-----------------------------------------------------------------------

    /**
     * <p>
     * Gets the substring from the start position to the end.
     * A negative start counts back from the end of the string; if it is still
     * negative, the substring starts from zero.
     * If start is greater than s.length, "" is returned.
     * A {@code null} string input will return {@code null}.
     * </p>
     *
     * <pre>
     * StringUtils.substring(null, *)   = null
     * StringUtils.substring("", *)     = ""
     * StringUtils.substring("abc", 0)  = abc
     * StringUtils.substring("abc", 2)  = c
     * StringUtils.substring("abc", 4)  = ""
     * StringUtils.substring("abc", -2) = bc
     * </pre>
     *
     * @param s     the String to get the substring from, may be null
     * @param start the position to start from
     * @return the substring from the start position,
     * {@code null} if null String input
     */
    public static String substring(final String s, int start) {
        if (s == null) {
            return null;
        }
        if (start < 0) {
            // A negative start counts back from the end: "abc" with -2 becomes 1, giving "bc".
            // Values still negative after this are clamped to 0 below.
            start += s.length();
        }
        if (start < 0) {
            start = 0;
        }
        // start equal to s.length() is allowed and gives "" through substring. Only values past
        // the end take this early return.
        if (start > s.length()) {
            return EMPTY;
        }
        return s.substring(start);
    }

    /**
     * <p>
     * Gets the substring between the start and end positions.
     * Negative positions count back from the end of the string.
     * An end greater than s.length is treated as s.length.
     * If start is greater than end, "" is returned.
     * A {@code null} string input will return {@code null}.
     * </p>
     *
     * <pre>
     * StringUtils.substring(null, *, *)   = null
     * StringUtils.substring("", *, *)     = ""
     * StringUtils.substring("abc", 0, 2)  = "ab"
     * StringUtils.substring("abc", 2, 0)  = ""
     * </pre>
     *
     * @param s     the String to get the substring from, may be null
     * @param start the substring start
     * @param end   the substring end
     * @return the substring between start and end,
     * {@code null} if null String input
     */
    public static String substring(final String s, int start, int end) {
        if (s == null) {
            return null;
        }
        // Both ends are shifted from the end before the start > end test, so ("abc", -2, -1)
        // becomes (1, 2) and gives "b".
        if (end < 0) {
            end += s.length();
        }
        if (start < 0) {
            start += s.length();
        }
        if (end > s.length()) {
            end = s.length();
        }
        // This runs before negatives are clamped to 0. For example ("abc", -5, -4) becomes (-2,
        // -1), passes this test, and is clamped to (0, 0), giving "".
        if (start > end) {
            return EMPTY;
        }
        if (start < 0) {
            start = 0;
        }
        if (end < 0) {
            end = 0;
        }
        return s.substring(start, end);
    }


    /**
     * <p>
     * Gets the leftmost {@code len} characters of a String.
     * </p>
     * <p/>
     * <p>
     * If {@code len} characters are not available, or the String
     * is {@code null}, the String will be returned without an exception.
     * An empty String is returned if len is negative.
     * </p>
     *
     * <pre>
     * StringUtils.left(null, *)    = null
     * StringUtils.left(?, -ve)     = ""
     * StringUtils.left("", *)      = ""
     * StringUtils.left("abc", 0)   = ""
     * StringUtils.left("abc", 2)   = "ab"
     * StringUtils.left("abc", 4)   = "abc"
     * </pre>
     *
     * @param str the String to get the leftmost characters from, may be null
     * @param len the length of the required String
     * @return the leftmost characters, {@code null} if null String input
     */
    public static String left(final String str, final int len) {
        if (str == null) {
            return null;
        }
        if (len < 0) {
            return EMPTY;
        }
        // A len of 0 takes this branch and gives "". A len at or beyond the length returns the
        // same instance.
        if (str.length() > len) {
            return str.substring(0, len);
        }
        return str;
    }

    /**
     * <p>
     * Gets the rightmost {@code len} characters of a String.
     * </p>
     * <p/>
     * <p>
     * If {@code len} characters are not available, or the
     * String is {@code null}, the String will be returned without
     * an an exception. An empty String is returned if len is negative.
     * </p>
     *
     * <pre>
     * StringUtils.right(null, *)    = null
     * StringUtils.right(?, -ve)     = ""
     * StringUtils.right("", *)      = ""
     * StringUtils.right("abc", 0)   = ""
     * StringUtils.right("abc", 2)   = "bc"
     * StringUtils.right("abc", 4)   = "abc"
     * </pre>
     *
     * @param str the String to get the rightmost characters from, may be null
     * @param len the length of the required String
     * @return the rightmost characters, {@code null} if null String input
     */
    public static String right(final String str, final int len) {
        if (str == null) {
            return null;
        }
        if (len < 0) {
            return EMPTY;
        }
        if (str.length() > len) {
            // For "abc" with len 2 the substring starts at index 1, giving "bc".
            return str.substring(str.length() - len);
        }
        return str;
    }

    // Cut a string off at the first or last occurrence of some string or char.
    //-----------------------------------------------------------------------

    /**
     * <p>
     * Returns the part of the String before the first occurrence of the given string.
     * If it is not found, the String is returned unchanged.
     * </p>
     * <p/>
     * <p>
     * A {@code null} String or search string returns the String unchanged.
     * </p>
     *
     * <pre>
     * StringUtils.removeStart(null, *)        = null
     * StringUtils.removeStart(*, null)        = *
     * StringUtils.removeStart("queued", "ue") = "q"
     * StringUtils.removeStart("queued", "zz") = "queued"
     * </pre>
     *
     * <pre>
     * StringUtils.removeStartLast("queued", "ue") = "que"
     * StringUtils.removeStartLast("queued", "zz") = "queued"
     * </pre>
     *
     * @param s            String to search
     * @param removeString string to search for
     * @return the part before the found string,
     * or the String unchanged if not found
     */
    public static String removeStart(final String s, final String removeString) {
        // The result keeps only the text before the match, not after it. A null s or removeString
        // yields -1, so the input comes back unchanged, including null.
        int b = indexOf(s, removeString);
        if (b >= 0) {
            return s.substring(0, b);
        }
        return s;
    }

    public static String removeStartLast(final String s, final String removeString) {
        // This cuts at the last occurrence, so ("queued", "ue") keeps "que", while removeStart
        // keeps "q".
        int b = lastIndexOf(s, removeString);
        if (b >= 0) {
            return s.substring(0, b);
        }
        return s;
    }

    /**
     * <p>
     * Returns the part of the String before the first occurrence of the given char.
     * If it is not found, or s is {@code null}, the String is returned unchanged.
     * </p>
     *
     * <pre>
     * StringUtils.removeStart(null, *)       = null
     * StringUtils.removeStart("", *)         = ""
     * StringUtils.removeStart("queued", 'd') = "queue"
     * </pre>
     *
     * @param s  String to search
     * @param ch char to search for
     * @return the part before the found char,
     * {@code null} if null String input is passed to it.
     */
    public static String removeStart(final String s, int ch) {
        // An empty s gives -1 from indexOf, so it is returned unchanged.
        int b = indexOf(s, ch);
        if (b >= 0) {
            return s.substring(0, b);
        }
        return s;
    }

    public static String removeStartLast(final String s, int ch) {
        int b = lastIndexOf(s, ch);
        if (b >= 0) {
            return s.substring(0, b);
        }
        return s;
    }


    /**
     * <p>
     * Convert string to Integer if string is a number else return the defaultValue.
     * If the string is {@code null} or empty ("") after trim, return the defaultValue.
     * </p>
     *
     * @param str
     * @return an Integer value. If can't parse the defaultValue.
     */
    public static Integer stringToInteger(String str, Integer defaultValue) {
        Integer integerTrun = defaultValue;
        // The value is trimmed first so that padded input like " 42 " parses. Null or blank input
        // leaves the default.
        str = trimToNull(str);
        if (str != null) {
            try {
                // Values out of range or non-numeric text throw here and are swallowed, so the
                // default is returned, e.g. "99999999999".
                integerTrun = Integer.parseInt(str);
            } catch (Exception e) {
            }
        }
        return integerTrun;
    }

    /**
     * <p>
     * Convert string to Long if string is a number else return the defaultValue.
     * If the string is {@code null} or empty ("") after trim, return the defaultValue.
     * </p>
     *
     * @param str
     * @return a Long value. If can't parse the defaultValue.
     */
    public static Long stringToLong(String str, Long defaultValue) {
        Long longTrun = defaultValue;
        str = trimToNull(str);
        if (str != null) {
            try {
                // Overflow and bad text are swallowed, so the default is returned.
                longTrun = Long.parseLong(str);
            } catch (Exception e) {
            }
        }
        return longTrun;
    }

    /**
     * <p>
     * Convert string to Byte if string is a number else return the defaultValue.
     * If the string is {@code null} or empty ("") after trim, return the defaultValue.
     * </p>
     *
     * @param str
     * @return a Byte value. If can't parse the defaultValue.
     */
    public static Byte stringToByte(String str, Byte defaultValue) {
        Byte byteTrun = defaultValue;
        str = trimToNull(str);
        if (str != null) {
            try {
                // Byte only accepts -128..127, so "200" returns the default.
                byteTrun = Byte.parseByte(str);
            } catch (Exception e) {
            }
        }
        return byteTrun;
    }

    /**
     * <p>
     * Convert string to Float if string is a number else return the defaultValue.
     * If the string is {@code null} or empty ("") after trim, return the defaultValue.
     * </p>
     *
     * @param str
     * @return a Float value. If can't parse the defaultValue.
     */
    public static Float stringToFloat(String str, Float defaultValue) {
        Float floatTrun = defaultValue;
        str = trimToNull(str);
        if (str != null) {
            try {
                // parseFloat accepts forms such as "1e3" and "NaN", so these do not fall back to
                // the default.
                floatTrun = Float.parseFloat(str);
            } catch (Exception e) {
            }
        }
        return floatTrun;
    }


    /**
     * <p>
     * transform some basic value type to String.
     * If the input is {@code null}, then return null.
     * </p>
     *
     * @param newValue
     * @return
     */
    public static String IntegerToString(Integer newValue) {
        return newValue == null ? null : String.valueOf(newValue);
    }

    public static String LongToString(Long newValue) {
        return newValue == null ? null : String.valueOf(newValue);
    }

    public static String ByteToString(Byte newValue) {
        return newValue == null ? null : String.valueOf(newValue);
    }

    public static String FloatToString(Float newValue) {
        return newValue == null ? null : String.valueOf(newValue);
    }

    /**
     * <p>
     * Split a string to String[].
     * If the orginString is {@code null}, an empty ("") or white space,will return {@code null}
     * </p>
     *
     * @param origString is a source string that <em>Need</em> to split
     * @param spliter    is split string.
     * @return
     */
    public static String[] splitToStrings(String origString, String spliter) {
        String[] strings = null;
        if (!isEmptyOrWhitespace(origString)) {
            // spliter is a regular expression, so "." or "|" must be escaped to split literally.
            // Trailing empty strings are dropped by split.
            strings = origString.split(spliter);
            // split never returns null; a zero-length result, e.g. from splitting "," by ",",
            // becomes null here.
            if (strings == null || strings.length <= 0) {
                strings = null;
            }
        }
        return strings;
    }

    /**
     * <p>
     * Split a string to int[].
     * If the orginString is {@code null}, an empty ("") or white space ,will return {@code null}
     * If one origString can't be parsed to Integer value, then deal next one.
     * </p>
     *
     * @param origString is a source string that <em>Need</em> to split
     * @param spliter    is split string.
     * @return
     */
    public static int[] splitToIntegers(String origString, String spliter) {
        int[] numbers = null;
        if (!isEmptyOrWhitespace(origString)) {
            // Pieces are not trimmed, so "1, 2" split by "," skips " 2" because it fails to parse.
            String[] strings = origString.split(spliter);
            if (strings != null && strings.length > 0) {
                List<Integer> listNumberes = new ArrayList<Integer>();
                for (String str : strings) {
                    try {
                        // Unparseable or empty pieces are skipped silently, so the array can be
                        // shorter than the piece count.
                        listNumberes.add(Integer.parseInt(str));
                    } catch (Exception e) {

                    }
                }
                // If no piece parses, the result is null, not an empty array.
                if (listNumberes.size() > 0) {
                    numbers = new int[listNumberes.size()];
                    for (int i = 0; i < numbers.length; i++) {
                        numbers[i] = listNumberes.get(i);
                    }
                }
            }
        }
        return numbers;
    }

    /**
     * <p>
     * Split a string to long[].
     * If the orginString is {@code null}, an empty ("") or white space , will return {@code null}
     * If one origString can't be parsed to Long value, then deal next one.
     * </p>
     *
     * @param origString is a source string that <em>Need</em> to split
     * @param spliter    is split string.
     * @return
     */
    public static long[] splitToLongs(String origString, String spliter) {
        long[] numbers = null;
        if (!isEmptyOrWhitespace(origString)) {
            String[] strings = origString.split(spliter);
            if (strings != null && strings.length > 0) {
                List<Long> listNumberes = new ArrayList<Long>();
                for (String str : strings) {
                    try {
                        // Pieces that fail to parse, including ones with spaces, are skipped.
                        listNumberes.add(Long.parseLong(str));
                    } catch (Exception e) {

                    }
                }
                // Null is returned when nothing parses.
                if (listNumberes.size() > 0) {
                    numbers = new long[listNumberes.size()];
                    for (int i = 0; i < numbers.length; i++) {
                        numbers[i] = listNumberes.get(i);
                    }
                }
            }
        }
        return numbers;
    }


    /**
     * <p>
     * Combine a Integer[] to string, using spliter.
     * If items is {@code null}, return empty("");If items[i] is {@code null}, ignore this item.
     * The length of string is 0, return emty string("");
     * The last character of the result is dropped to remove the trailing spliter.
     * </p>
     *
     * @param items
     * @param spliter
     * @return
     */
    public static String combine(Integer[] items, String spliter) {
        String resultString = "";
        if (items != null && items.length > 0 ) {
            StringBuffer sbResult = new StringBuffer();
            for (Integer item : items) {
                // Null items are skipped without adding a spliter, so {1,null,2} gives "1,2".
                if(item==null){
                    continue;
                }
                sbResult.append(item);
                sbResult.append(spliter);
            }
            if(sbResult.length()>0) {
                // Only the last char is removed, so a multi-char spliter leaves its leading chars
                // at the end: items {1,2} with ", " give "1, 2,".
                sbResult.deleteCharAt(sbResult.length() - 1);
            }
            resultString = sbResult.toString();
        }
        return resultString;
    }

    /**
     * <p>
     * Combine a int[] to string, using spliter.
     * If items is {@code null} or empty, return empty("");
     * The last character of the result is dropped to remove the trailing spliter.
     * </p>
     *
     * @param items
     * @param spliter
     * @return
     */
    public static String combine(int[] items, String spliter) {
        String resultString = "";
        if (items != null && items.length > 0) {
            StringBuffer sbResult = new StringBuffer();
            // Each int is boxed to Integer here; append then prints the same digits as for a plain
            // int.
            for (Integer item : items) {
                sbResult.append(item);
                sbResult.append(spliter);
            }
            // No null check is needed here because a non-empty int[] always appends at least one
            // item and one spliter. An empty spliter makes this drop the last digit of the last
            // number, e.g. {12,3} with "" gives "12" instead of "123".
            sbResult.deleteCharAt(sbResult.length() - 1);
            resultString = sbResult.toString();
        }
        return resultString;
    }

    /**
     * <p>
     * Combine a Long[] to string, using spliter.
     * If items is {@code null}, return empty("");If items[i] is {@code null}, ignore this item.
     * The length of string is 0, return emty string("");
     * The last character of the result is dropped to remove the trailing spliter.
     * </p>
     *
     * @param items
     * @param spliter
     * @return
     */
    public static String combine(Long[] items, String spliter) {
        String resultString = "";
        if (items != null && items.length > 0 ) {
            StringBuffer sbResult = new StringBuffer();
            for (Long item : items) {
                // Null items are skipped without adding a spliter.
                if(item==null){
                    continue;
                }
                sbResult.append(item);
                sbResult.append(spliter);
            }
            if(sbResult.length()>0) {
                // This guard matters when every element is null, since the buffer is then empty
                // and deleteCharAt(-1) would throw.
                sbResult.deleteCharAt(sbResult.length() - 1);
            }
            resultString = sbResult.toString();
        }
        return resultString;
    }

    /**
     * <p>
     * Combine a long[] to string, using spliter.
     * If items is {@code null} or empty, return empty("");
     * The last character of the result is dropped to remove the trailing spliter.
     * </p>
     *
     * @param items
     * @param spliter
     * @return
     */
    public static String combine(long[] items, String spliter) {
        String resultString = "";
        if (items != null && items.length > 0) {
            StringBuffer sbResult = new StringBuffer();
            for (long item : items) {
                sbResult.append(item);
                sbResult.append(spliter);
            }
            // The buffer is never empty here because every long is appended. With an empty spliter
            // this deletes the last digit of the last number.
            sbResult.deleteCharAt(sbResult.length() - 1);
            resultString = sbResult.toString();
        }
        return resultString;
    }

    /**
     * <p>
     * Combine a List&lt;T&gt; to string, using spliter.
     * If items is {@code null}, return empty("");If an item is {@code null}, ignore this item.
     * The length of string is 0, return emty string("");
     * The last character of the result is dropped to remove the trailing spliter.
     * </p>
     *
     * @param items
     * @param spliter
     * @return
     */
    public static <T> String combine(List<T> items, String spliter) {
        String resultString = "";
        if (items != null && items.size() > 0 ) {
            StringBuffer sbResult = new StringBuffer();
            for (T item : items) {
                // Null elements are skipped along with their spliter.
                if(item==null){
                    continue;
                }
                sbResult.append(item);
                sbResult.append(spliter);
            }
            if(sbResult.length()>0) {
                // Only one char is removed, so a spliter longer than one char leaves part of
                // itself at the end. Each item is rendered by its own toString through append.
                sbResult.deleteCharAt(sbResult.length() - 1);
            }
            resultString = sbResult.toString();
        }
        return resultString;
    }

    // Others Methods
    //-----------------------------------------------------------------------
    public static boolean isGuid(final String str) {
        // Only the length and the three dash positions are checked. Hex digits and the fourth dash
        // at index 23 are not checked, so any 36-char text with dashes at 8, 13 and 18 passes.
        if (str != null && str.length() == 36) {
            if (str.charAt(8) == '-' && str.charAt(13) == '-' && str.charAt(18) == '-' ) {
                return true;
            }
        }
        return false;
    }




    /**
     * <p>
     * Check a string is only with number, or not.
     * </p>
     *
     * @param text is String that need to check.
     * @return true or false
     */
    public static boolean isNumber(String text) {
        boolean isNumberBoolean = false;
            // The "*" lets an empty string match, so "" is reported as a number. A null text
            // throws from matcher.
            Pattern pattern = Pattern.compile("[0-9]*");
        if (pattern.matcher(text).matches()) {
            isNumberBoolean = true;
        }
        return isNumberBoolean;
    }

    /**
     * <p>
     * Check a string is a single letter (a-z or A-Z).
     * </p>
     *
     * @param text is String that need to check.
     * @return true or false
     */
    public static boolean isCharacter(String text) {
        boolean isCharacterBoolean = false;
            // matches() requires the whole input, so exactly one ASCII letter passes.
            Pattern pattern = Pattern.compile("[a-zA-Z]");
        if (pattern.matcher(text).matches()) {
            isCharacterBoolean = true;
        }
        return isCharacterBoolean;
    }

    /**
     * <p>
     * Check a string is a single Chinese character.
     * </p>
     *
     * @param text
     * @return true or false
     */
    public static boolean isChineseCharacter(String text) {
        boolean isChineseBoolean = false;
            // The whole text must be exactly one char in this range.
            Pattern pattern = Pattern.compile("[\u4E00-\u9FA5]");
        if (pattern.matcher(text).matches()) {
            isChineseBoolean = true;
        }
        return isChineseBoolean;
    }

    /**
     * <p>
     * Check a string contains only numbers, letters, Chinese characters, '_' or '-'.
     * </p>
     *
     * @param text
     * @return true or false
     */
    public static boolean isNumberOrChineseChar(String text) {
        boolean isNumberOrChineseCharBoolean = false;
        // "{0,}" means the empty string also passes. The "-" is last in the class, so it is
        // literal.
        Pattern pattern = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_-]{0,}$");
        if (pattern.matcher(text).matches()) {
            isNumberOrChineseCharBoolean = true;
        }
        return isNumberOrChineseCharBoolean;
    }


    /**
     * <p>
     * calculate the length of the string in GB2312 bytes.
     * Chinese eq two ,others eq one
     * </p>
     *
     * @param str
     * @return length
     */
    public static int getBytesStrLength(String str) {
        String temp = "";
        try {
            // Each gb2312 byte is mapped to one ISO-8859-1 char, so the length equals the byte
            // count: "a中" gives 3. If the charset is unsupported, temp stays "" and 0 is returned.
            temp = new String(str.getBytes("gb2312"), "iso-8859-1");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return temp.length();
    }


    /**
     * <p>
     * calculate length.
     * <p/>
     * Chinese eq two ,others eq one
     * </p>
     *
     * @param str
     * @return length
     */
    public static int getChineseLength(String str) {
        int valueLength = 0;
        // This range covers much more than Chinese, including Greek letters and full-width forms,
        // so all of these count as 2.
        String chinese = "[\u0391-\uFFE5]";
        /* Each Chinese character counts as 2, any other character as 1 */
        for (int i = 0; i < str.length(); i++) {
            /* Take one character */
            String temp = str.substring(i, i + 1);
            /* Check whether it is a Chinese character */
            if (temp.matches(chinese)) {
                valueLength += 2;
            } else {
                valueLength += 1;
            }
        }
        return valueLength;
    }

    /**
     * <p>
     * calculate length.
     * <p/>
     * Characters outside \x00-\xff count as two, others as one
     * </p>
     *
     * @param validateStr
     * @return length
     */
    public static int getRegExpLength(String validateStr) {
        String chinese = "[^\\x00-\\xff]";
        // Every char above \xff becomes two chars, so "a中" gives 3.
        String temp = validateStr.replaceAll(chinese, "**");
        return temp.length();
    }


    /**
     * null or blank string
     */
    public static final String EMPTY = "";

    /**
     * Index returned when nothing is found.
     */
    public static final int INDEX_NOT_FOUND = -1;
}

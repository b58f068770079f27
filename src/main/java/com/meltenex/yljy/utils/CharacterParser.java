package com.meltenex.yljy.utils;

import android.icu.text.Transliterator;

/**
 * Turns Chinese text into its pinyin (lower case, no tones, no spaces), for sorting and searching
 * names by letter; other characters stay as they are.
 */
public class CharacterParser {

    private static CharacterParser instance;
    private final Transliterator transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");

    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    public String getSelling(String chs) {
        if (chs == null) {
            return "";
        }
        return transliterator.transliterate(chs).replace(" ", "").toLowerCase();
    }
}

package com.meltenex.yljy.utils;

import com.meltenex.yljy.bean.Friend;

import java.util.Comparator;

/**
 * Orders the phone contacts by their sort letter, the "#" group last.
 */
public class PinyinComparatorContact implements Comparator<Friend> {

    @Override
    public int compare(Friend o1, Friend o2) {
        if (String.valueOf(o1.getSortLetters()).equals(String.valueOf(o2.getSortLetters()))) {
            return 0;
        } else if ("@".equals(o1.getSortLetters()) || "#".equals(o2.getSortLetters())) {
            return -1;
        } else if ("#".equals(o1.getSortLetters()) || "@".equals(o2.getSortLetters())) {
            return 1;
        } else {
            return String.valueOf(o1.getSortLetters()).compareTo(String.valueOf(o2.getSortLetters()));
        }
    }
}

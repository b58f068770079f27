package com.meltenex.yljy.utils;

import com.meltenex.yljy.ui.personalCenter.model.FriendCenterSortModel;

import java.util.Comparator;

/**
 * Orders the friend list's rows by their sort letter, the "#" group last.
 */
public class PinyinComparatorFriendCenter implements Comparator<FriendCenterSortModel> {

    @Override
    public int compare(FriendCenterSortModel o1, FriendCenterSortModel o2) {
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        } else if (o1.getSortLetters().equals("@") || o2.getSortLetters().equals("#")) {
            return -1;
        } else if (o1.getSortLetters().equals("#") || o2.getSortLetters().equals("@")) {
            return 1;
        } else {
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }
}

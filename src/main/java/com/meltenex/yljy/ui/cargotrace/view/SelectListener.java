/*
 * Callback shared by these chooser views: each passes an int type code (1, 2, 4 or 6 in the shown
 * views) and one or more strings.
 */
package com.meltenex.yljy.ui.cargotrace.view;

public interface SelectListener {
    void onSelect(int type,String... object);

}

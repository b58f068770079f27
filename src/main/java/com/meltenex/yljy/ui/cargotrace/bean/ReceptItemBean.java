/*
 * Holds a single package-private path string with no accessors.
 */
package com.meltenex.yljy.ui.cargotrace.bean;

public class ReceptItemBean {
    String path;

}

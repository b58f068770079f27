/*
 * Holds one package-private path string, with no accessors or other behavior.
 */
package com.meltenex.yljy.cargotrace.bean;

public class ReceptItemBean {

    String path;
}

package com.meltenex.yljy.ui.cargotrace.bean;

import lombok.Getter;

/**
 * A photo of a sheet: its path and type (0 goods, -1 information fee, 1 receipt, -5 unload, -7 load).
 */
@Getter
public class PhotoBean {
    private String photo;
    private int phototype;
}

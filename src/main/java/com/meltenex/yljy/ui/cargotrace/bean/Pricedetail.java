package com.meltenex.yljy.ui.cargotrace.bean;

import lombok.Getter;

/**
 * One line of a price breakdown: title and value.
 */
@Getter
public class Pricedetail {
    private String title;
    private String value;
}

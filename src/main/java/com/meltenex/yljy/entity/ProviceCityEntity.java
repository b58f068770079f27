/*
 * Maps the "provice_city" table, one row per region entry. Each row holds an `int` key, a code,
 * display text, an order value and a parent code. The field names differ from the column names, so
 * the `@Column` strings alone carry the mapping. The class is serializable, so entries can be
 * passed along whole.
 */
package com.meltenex.yljy.entity;

import com.meltenex.base.db.orm.annotation.Column;
import com.meltenex.base.db.orm.annotation.Id;
import com.meltenex.base.db.orm.annotation.Table;

import java.io.Serializable;

/**
 * 省市县
 *
 */
@Table(name = "provice_city")
public class ProviceCityEntity implements Serializable {

    private static final long serialVersionUID = -2720077078415489842L;

    @Column(name = "id")
    @Id
    private int id;

    /**
     * Field `codeNo` is stored in column `codeno`.
     */
    @Column(name = "codeno")
    private String codeNo;

    /**
     * Display text, stored in column `name_text`.
     */
    @Column(name = "name_text")
    private String nameText;

    /**
     * Kept as a string, so any sorting on it is textual: "10" comes before "9" unless callers
     * convert it.
     */
    @Column(name = "order_com")
    private String orderCom;

    /**
     * The field is `parentCodeNo` but the column is `pcodeno`. Both names must be kept in step
     * when renaming.
     */
    @Column(name = "pcodeno")
    private String parentCodeNo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCodeNo() {
        return codeNo;
    }

    public void setCodeNo(String codeNo) {
        this.codeNo = codeNo;
    }

    public String getNameText() {
        return nameText;
    }

    public void setNameText(String nameText) {
        this.nameText = nameText;
    }

    public String getOrderCom() {
        return orderCom;
    }

    public void setOrderCom(String orderCom) {
        this.orderCom = orderCom;
    }

    public String getParentCodeNo() {
        return parentCodeNo;
    }

    public void setParentCodeNo(String parentCodeNo) {
        this.parentCodeNo = parentCodeNo;
    }

}

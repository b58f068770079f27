/*
 * Maps the "search_history" table. Each row holds an `int` key, a type, the query text, the key
 * that was uploaded with the search and a user code. Unlike `Friend` and `ProviceCityEntity` it
 * does not implement `Serializable`. All access goes through plain getters and setters.
 */
package com.meltenex.yljy.entity;

import com.meltenex.base.db.orm.annotation.Column;
import com.meltenex.base.db.orm.annotation.Id;
import com.meltenex.base.db.orm.annotation.Table;

/**
 * 搜索历史
 *
 */
@Table(name = "search_history")
public class SearchHistory {

    @Column(name = "id")
    @Id
    private int id;

    /**
     * Free-form string; nothing here limits its values.
     */
    @Column(name = "type")
    private String type;

    /**
     * Query text, stored in column `qtext`.
     */
    @Column(name = "qtext")
    private String qtext;

    @Column(name = "qkey")
    private String qkey; // 搜索上传的key

    /**
     * Stored as text alongside the query, so a user's rows can be picked out by matching this
     * column.
     */
    @Column(name = "qusercode")
    private String qusercode;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getQtext() {
        return qtext;
    }

    public void setQtext(String qtext) {
        this.qtext = qtext;
    }

    public String getQkey() {
        return qkey;
    }

    public void setQkey(String qkey) {
        this.qkey = qkey;
    }

    public String getQusercode() {
        return qusercode;
    }

    public void setQusercode(String qusercode) {
        this.qusercode = qusercode;
    }

}

/*
 * Maps the "authorize_info" table as two string columns: an authorize value and its overdue time.
 */
package com.meltenex.yljy.entity;

import com.meltenex.base.db.orm.annotation.Column;
import com.meltenex.base.db.orm.annotation.Table;

/**
 * 源数据授权时间
 *
 */
@Table(name = "authorize_info")
public class AuthorizeInfo {

    @Column(name = "authorize")
    private String authorize;

    /**
     * The field name is `overdueTime` but the column is `overdue_time`, so the annotation string
     * carries the mapping.
     */
    @Column(name = "overdue_time")
    private String overdueTime;


    public String getAuthorize() {
        return authorize;
    }

    public void setAuthorize(String authorize) {
        this.authorize = authorize;
    }

    public String getOverdueTime() {
        return overdueTime;
    }

    public void setOverdueTime(String overdueTime) {
        this.overdueTime = overdueTime;
    }

}

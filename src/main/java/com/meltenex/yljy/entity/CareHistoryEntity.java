package com.meltenex.yljy.entity;

import com.meltenex.base.db.orm.annotation.Column;
import com.meltenex.base.db.orm.annotation.Id;
import com.meltenex.base.db.orm.annotation.Table;

/**
 * A care request seen by this user: the other user's code and what was done with it.
 */
@Table(name = "care_history")
public class CareHistoryEntity {

    @Column(name = "id")
    @Id
    private int id;

    @Column(name = "code")
    private String code;

    @Column(name = "opreaName")
    private String opreaName;

    public void setOpreaName(String opreaName) {
        this.opreaName = opreaName;
    }
}

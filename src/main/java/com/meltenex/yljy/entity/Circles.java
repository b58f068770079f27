package com.meltenex.yljy.entity;

import com.meltenex.base.db.orm.annotation.Column;
import com.meltenex.base.db.orm.annotation.Id;
import com.meltenex.base.db.orm.annotation.Table;

/**
 * 圈子: a row of the circles table kept by CirclesDao.
 */
@Table(name = "circles")
public class Circles {

    @Column(name = "id")
    @Id
    private int id;
}

package com.meltenex.base.db.orm.dao;

import com.meltenex.base.db.orm.AbSDDBHelper;

/**
 * The data access object of one entity class over the app database.
 */
public class AbDBDaoImpl<T> {

    protected final AbSDDBHelper dbHelper;
    protected final Class<T> clazz;

    public AbDBDaoImpl(AbSDDBHelper dbHelper, Class<T> clazz) {
        this.dbHelper = dbHelper;
        this.clazz = clazz;
    }
}

/*
 * Gives data access to `Circles` rows through the generic `AbDBDaoImpl`, over a `DBSDHelper` built
 * from the context passed in.
 */
package com.meltenex.yljy.dao;

import android.content.Context;

import com.meltenex.base.db.orm.dao.AbDBDaoImpl;
import com.meltenex.yljy.db.DBSDHelper;
import com.meltenex.yljy.entity.Circles;

/**
 * 圈子对象dao
 *
 */
public class CirclesDao extends AbDBDaoImpl<Circles> {

    /**
     * 构造函数中传入主要解析的clazz，内部实现对表的初始化操作
     *
     * @param ctx
     */
    public CirclesDao(Context ctx) {
        // The entity class tells the base DAO which mapped table to work on.
        super(new DBSDHelper(ctx), Circles.class);
    }

}

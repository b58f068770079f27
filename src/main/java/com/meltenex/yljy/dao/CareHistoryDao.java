/*
 * Gives data access to the stored `CareHistoryEntity` rows through the generic `AbDBDaoImpl`,
 * backed by a `DBSDHelper` built from the given context.
 */
package com.meltenex.yljy.dao;

import android.content.Context;

import com.meltenex.base.db.orm.dao.AbDBDaoImpl;
import com.meltenex.yljy.db.DBSDHelper;
import com.meltenex.yljy.entity.CareHistoryEntity;

/**
 * 订车历史对象dao
 *
 */
public class CareHistoryDao extends AbDBDaoImpl<CareHistoryEntity> {

    /**
     * 构造函数中传入主要解析的clazz，内部实现对表的初始化操作
     *
     * @param ctx
     */
    public CareHistoryDao(Context ctx) {
        // A new `DBSDHelper` is created for every DAO instance.
        super(new DBSDHelper(ctx), CareHistoryEntity.class);
    }

}

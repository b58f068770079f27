/*
 * Gives data access to `DictEntity` rows through `AbDBDaoImpl`, over a fresh `DBSDHelper` built
 * from the given context.
 */
package com.meltenex.yljy.dao;

import android.content.Context;

import com.meltenex.base.db.orm.dao.AbDBDaoImpl;
import com.meltenex.yljy.db.DBSDHelper;
import com.meltenex.yljy.bean.DictEntity;

/**
 * 数据字典表
 *
 */
public class DictDao extends AbDBDaoImpl<DictEntity> {

    /**
     * 构造函数中传入主要解析的clazz，内部实现对表的初始化操作
     *
     * @param ctx
     */
    public DictDao(Context ctx) {
        // `DictEntity` lives in the bean package, but it is listed in `DBSDHelper`'s tables like
        // the others.
        super(new DBSDHelper(ctx), DictEntity.class);
    }

}

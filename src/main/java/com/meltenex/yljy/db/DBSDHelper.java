/*
 * Configures the single database that every DAO here opens. It hands `AbSDDBHelper` the location
 * strings, a version number and the eight entity classes whose tables it holds. Each DAO builds
 * its own instance from a `Context`.
 */
package com.meltenex.yljy.db;

import android.content.Context;

import com.meltenex.base.db.orm.AbSDDBHelper;
import com.meltenex.yljy.entity.AuthorizeInfo;
import com.meltenex.yljy.entity.CareHistoryEntity;
import com.meltenex.yljy.entity.Circles;
import com.meltenex.yljy.bean.DictEntity;
import com.meltenex.yljy.bean.Friend;
import com.meltenex.yljy.entity.ProviceCityEntity;
import com.meltenex.yljy.entity.SearchHistory;
import com.meltenex.yljy.bean.UserInfo;

/**
 * 这个类主要负责管理数据库的版本，这里只有一个数据库
 *
 */
public class DBSDHelper extends AbSDDBHelper {
	// 数据库的名称和路径
	public static final String DBNAME = "msyh.db";
	/**
	 * Passed to the base helper for both of the first two string arguments.
	 */
	public static final String DBPATH = "MSYHDB";
	// 数据库的版本
	private static final int DBVERSION = 28;
	// 这个数据库中包含的表
	private static final Class<?>[] clazz = { Circles.class,
			SearchHistory.class, AuthorizeInfo.class,
			UserInfo.class, Friend.class, DictEntity.class, ProviceCityEntity.class,
			CareHistoryEntity.class };

	/**
	 * Every DAO passes its context here, so all of them share one version and one table list.
	 */
	public DBSDHelper(Context context) {
		// The null argument and the version 28 go straight to `AbSDDBHelper`. Adding an entity to
		// `clazz` goes together with this version number.
		super(context, DBPATH, DBPATH, null, DBVERSION, clazz);
	}
}

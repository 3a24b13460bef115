package com.bralaren.util;

/**
 *  数据库访问方式枚举类型
 * 区分每个方法访问的具体SQL
 */
public enum SQLMethEnum {
	
	// 查询数据库连接信息
	qryDATABASE_INTERFACE,
	// 保存数据表集合，存放数据表名称，对应类名
	saveTAB_TABLES,
	// 批量保存各个数据表中的数据
	saveTAB_TABLESData
}

package com.bralaren.entity;

/**
 * 包装类型（initPackageType.do 的 typeName）与物品类型（getGoodsType.do 的 goodsName）
 */
public class PackageTypeEntity {

	// 包装类型名称
	private String typeName;
	// 物品类型名称
	private String goodsName;

	public String getTypeName() {
		return typeName;
	}

	public String getGoodsName() {
		return goodsName;
	}
}

/*
 * Carries four count values for a summary screen as strings, with no parsing, so callers must
 * convert them to numbers. Every field starts null, and the setters store whatever they receive.
 */
package com.bralaren.entity;

/**
 * 预分拣首页统计实体
 */
public class CountEntity {

	// 出港待发的数据量
	private String piece;

	// 子单号件数数
	private String pieceSub;

	// 回单正常件待打包量
	private String pieceReturn;

	// 运单号数量
	private String billCode;

	public String getPiece() {
		return piece;
	}

	public void setPiece(String piece) {
		this.piece = piece;
	}

	public String getPieceSub() {
		return pieceSub;
	}

	public void setPieceSub(String pieceSub) {
		this.pieceSub = pieceSub;
	}

	public String getPieceReturn() {
		return pieceReturn;
	}

	public void setPieceReturn(String pieceReturn) {
		this.pieceReturn = pieceReturn;
	}

	public String getBillCode() {
		return billCode;
	}

	public void setBillCode(String billCode) {
		this.billCode = billCode;
	}

	

}

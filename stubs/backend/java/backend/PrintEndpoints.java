/*
 * Part of the backend stand-in (see Backend): the printing endpoint. selectBill.do answers the bill
 * billCode as entity.PrintEntity (field names as the app's), read from TAB_BILL with its sending
 * and dispatch sites' centres; printNumSub counts the sub-bill copies TAB_PRINT_COUNT holds for it.
 * The print query, BL_PRINT and TAB_PRINT_COUNT go through the gateway (see Gateway).
 * Replies have the shape of entity.Message {stauts, msg, data}.
 */
package backend;

import java.sql.Connection;
import java.util.List;
import java.util.Map;

class PrintEndpoints {

	/** 运单，字段名为 entity.PrintEntity 的字段名 */
	static final String BILL_SQL = "select t.BILL_CODE as \"billCode\", to_char(t.SEND_DATE, 'yyyy-mm-dd hh24:mi:ss') as \"sendDate\","
			+ " nvl(t.SEND_SITE, t.REGISTER_SITE) as \"sendSite\", t.DISPATCH_SITE as \"dispatchSite\", t.DESTINATION as \"destination\","
			+ " d.SUPERIOR_CENTER as \"destinationCenter\", d.SUPERIOR_CENTER as \"superiorCenterDisp\", d.SUPERIOR_CENTER_CODE as \"superiorCenterDispCode\","
			+ " s.SUPERIOR_CENTER as \"superiorCenterSend\", s.SUPERIOR_CENTER_CODE as \"superiorCenterSendCode\","
			+ " t.PIECE_NUMBER as \"pieceNumber\", to_char(t.SETTLEMENT_WEIGHT) as \"settlementWeight\", to_char(t.VOLUME) as \"volume\","
			+ " to_char(t.VOLUME) as \"cube\", t.SEND_MAN as \"sendMan\", t.SEND_MAN_PHONE as \"sendManPhone\", t.SEND_MAN_COMPANY as \"sendManCompany\","
			+ " t.SEND_MAN_ADDRESS as \"sendManAddress\", t.ACCEPT_MAN as \"acceptMan\", t.ACCEPT_MAN_PHONE as \"acceptManPhone\","
			+ " t.ACCEPT_MAN_COMPANY as \"acceptManCompany\", t.ACCEPT_MAN_ADDRESS as \"acceptManAddress\", t.FREIGHT as \"freight\","
			+ " t.TOPAYMENT as \"topayment\", to_char(t.GOODS_PAYMENT) as \"goodsPayment\", t.PAYMENT_TYPE as \"paymentType\","
			+ " t.GOODS_NAME as \"goodsName\", t.PACK_TYPE as \"packageType\", t.DISPATCH_MODE as \"dispatchMode\", t.R_BILLCODE as \"rBillcode\","
			+ " case when t.R_BILLCODE is null then '0' else '1' end as \"blIndenture\", t.BILL_CODE_SUB as \"billCodeSub\","
			+ " t.REMARK as \"remark\", t.TAKE_PIECE_EMPLOYEE as \"takePieceEmployee\","
			+ " to_char((select count(*) from TAB_PRINT_COUNT p where p.MAIN_BILL_CODE = t.BILL_CODE and p.BILL_TYPE = '子单')) as \"printNumSub\""
			+ " from TAB_BILL t left join TAB_SITE s on s.SITE_CODE = t.REGISTER_SITE_CODE"
			+ " left join TAB_SITE d on d.SITE_CODE = t.DISPATCH_SITE_CODE where t.BILL_CODE = ?";

	static void register(Backend b) {
		b.on("m8/selectBill.do", PrintEndpoints::selectBill);
	}

	/** 单号 billCode 的运单：4 并回运单，没有此单时 5 */
	static Object selectBill(Backend.Request r, Connection c) throws Exception {
		String billCode = r.get("billCode") == null ? "" : r.get("billCode").trim();
		List<Map<String, Object>> bills = Backend.rows(c, false, BILL_SQL, billCode);
		if (bills.isEmpty()) {
			return Backend.message(Backend.FAILED, "没有此单信息", null);
		}
		return Backend.message(Backend.SUCCESS, "查询成功", bills.get(0));
	}
}

-- Seed data for printing: the sites' card positions and two bills that 李文员 (1001002) registered
-- today and has not printed yet: one with a return bill code, one with two sub-bills, a third-party
-- code and an e-commerce logistics id.

update TAB_SITE set CARD_POSITION = 'A03' where SITE_CODE = '100100';
update TAB_SITE set CARD_POSITION = 'H12' where SITE_CODE = '200100';

insert into TAB_BILL (BILL_CODE, REGISTER_DATE, SEND_DATE, REGISTER_SITE, REGISTER_SITE_CODE, SEND_SITE, REGISTER_MAN, REGISTER_MAN_CODE,
		DISPATCH_SITE, DISPATCH_SITE_CODE, DISPATCH_UNDERLING_SITE, DISPATCH_UNDERLING_SITE_CODE, DESTINATION, PIECE_NUMBER, SETTLEMENT_WEIGHT, VOLUME,
		SEND_MAN, SEND_MAN_PHONE, SEND_MAN_COMPANY, SEND_MAN_ADDRESS, ACCEPT_MAN, ACCEPT_MAN_PHONE, ACCEPT_MAN_COMPANY, ACCEPT_MAN_ADDRESS,
		FREIGHT, TOPAYMENT, GOODS_PAYMENT, PAYMENT_TYPE, GOODS_TYPE, GOODS_NAME, PACK_TYPE, DISPATCH_MODE, R_BILLCODE, BILL_CODE_SUB,
		THIRDPARTY_CODE, REMARK, TAKE_PIECE_EMPLOYEE, BL_PRINT) values
	('300000001', sysdate, sysdate, '天河网点', '100100', '天河网点', '李文员', '1001002',
		'浦东网点', '200100', '浦东网点', '200100', '上海浦东', 1, 2.5, 0.01,
		'郑寄件', '13700000011', '天河贸易公司', '广州市天河区体育东路10号', '钱收件', '13600000011', '浦东科技公司', '上海市浦东新区陆家嘴环路1号',
		18, 0, 0, '现付', '物品', '衣服', '纸箱', '派送', '9900000001', null,
		null, '轻放', '李文员', 0),
	('300000002', sysdate, dateadd('HOUR', -1, sysdate), '天河网点', '100100', '天河网点', '李文员', '1001002',
		'浦东网点', '200100', '浦东网点', '200100', '上海浦东', 3, 12, 0.05,
		'冯寄件', '13700000012', '天河电器行', '广州市天河区龙口西路20号', '陈收件', '13600000012', '张江电子公司', '上海市浦东新区张江高科路88号',
		30, 25, 100, '到付', '物品', '电器', '木箱', '自提', null, '300000002;300000002-1;300000002-2',
		'TB20261217001', '易碎', '李文员', 0);

insert into TAB_TAOBAO_BILL (BILL_CODE, TX_LOGISTIC_ID) values
	('300000002', 'LP300000002');

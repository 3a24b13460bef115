-- Seed data of the backend stand-in for waybill entry and edit (see schema-bill.sql).

insert into TAB_PACKAGE_TYPE (ID, TYPE_NAME) values
	(1, '纸箱'), (2, '编织袋'), (3, '托盘'), (4, '木箱');

insert into TAB_BILL_CUSTOMER (CUSTOMER_CODE, CUSTOMER_NAME, CUSTOMER_FULL_NAME, OWNER_SITE_CODE, SEND_MAN, SEND_MAN_PHONE, SEND_MAN_ADDRESS, SEND_MAN_COMPANY) values
	('C1001', '华南电子', '华南电子有限公司', '100100', '陈发货', '13500000001', '广州市天河区科韵路10号', '华南电子'),
	('C1002', '天河服饰', '天河服饰贸易有限公司', '100100', '何发货', '13500000002', '广州市天河区体育东路20号', '天河服饰'),
	('C2001', '浦东食品', '浦东食品有限公司', '200100', '徐发货', '13500000003', '上海市浦东新区川沙路30号', '浦东食品');

insert into TAB_BILL_STOCK (ID, USE_SITE_CODE, BILL_TYPE, PREFIX, NEXT_NO, END_NO) values
	(1, '100100', '电子面单', '', 880001, 880100),
	(2, '100100', '子单', '', 890001, 890100),
	(3, '100100', '回单', '', 9910000001, 9910000050),
	(4, '88888', '回单', '', 9900000001, 9900000100),
	(5, '200100', '电子面单', '', 881001, 881010);

-- 88888 为总部；100100 天河网点；1001004 为天河网点的承包区员工
insert into TAB_PRICE_RULE (ID, FEE_NAME, RECEIVE_CODE, PAY_CODE, DESTINATION_CODE, SOON_PIECE_TYPE, GOODS_TYPE, DISPATCH_MODE, FIRST_WEIGHT, FIRST_PRICE, ADD_PRICE) values
	(1, '中转费', '88888', '100100', null, null, null, null, 1, 2, 1),
	(2, '发展基金', '88888', '100100', null, null, null, null, 0, 0.5, 0),
	(3, '收派费', '88888', '100100', null, null, null, null, 1, 3, 0.5),
	(4, '片区中转费', '88888', '100100', 'D2001', null, null, null, 0, 1, 0),
	(5, '托盘费', '88888', '100100', null, null, null, null, 0, 0, 5),
	(6, '加收派费', '100100', '100100', null, null, null, '派送', 0, 1.5, 0),
	(7, '操作费', '88888', '100100', null, null, null, null, 0, 0.8, 0),
	(8, '收回单费', '88888', '100100', null, null, null, null, 0, 2, 0),
	(9, '电子单使用费', '88888', '100100', null, null, null, null, 0, 0.3, 0),
	(10, '干线费', '88888', '100100', 'D2001', null, null, null, 1, 4, 2),
	(11, '干线费', '88888', '100100', 'D1001', null, null, null, 1, 1, 0.5),
	(12, '扫描费', '88888', '100100', null, null, null, null, 0, 0.2, 0),
	(13, '到付款上限', '88888', '100100', null, null, null, null, 0, 500, 0),
	(14, '中转费(承包区)', '100100', '1001004', null, null, null, null, 0, 1, 0),
	(15, '扫描费(承包区)', '100100', '1001004', null, null, null, null, 0, 0.1, 0),
	(16, '收派费(承包区)', '100100', '1001004', null, null, null, null, 0, 2, 0),
	(17, '操作费(承包区)', '100100', '1001004', null, null, null, null, 0, 0.5, 0),
	(18, '干线费', '88888', '100100', 'D2001', '香港件', null, null, 1, 40, 20);

insert into TAB_VOLUME_RULE (ID, SITE_CODE, DISPATCH_SITE_CODE, KG_PER_CUBE) values
	(1, null, null, 200),
	(2, '100100', '100100', 150);

merge into TAB_BALANCE_ACCOUNT (SITE_NAME_CODE, SITE_NAME, CUR_MONEY, WATCH_MONEY, BL_OPEN) key (SITE_NAME_CODE) values
	('100100', '天河网点', 10000, 1000, '1'),
	('200100', '浦东网点', 50, 100, '1');

-- 运单修改用：天河网点寄出的两票（660901 已在广州中心到件，费用锁定）与浦东网点寄出的一票
insert into TAB_BILL (BILL_CODE, REGISTER_DATE, REGISTER_SITE, REGISTER_SITE_CODE, SEND_SITE, SEND_SITE_CODE, DISPATCH_SITE, DISPATCH_SITE_CODE,
	DESTINATION, DESTINATION_CODE, PIECE_NUMBER, SETTLEMENT_WEIGHT, VOLUME, CUSTOMER_NAME, SEND_MAN, SEND_MAN_PHONE, SEND_MAN_ADDRESS,
	ACCEPT_MAN, ACCEPT_MAN_PHONE, ACCEPT_MAN_ADDRESS, ACCEPT_PROVINCE, ACCEPT_CITY, ACCEPT_COUNTY, FREIGHT, GOODS_PAYMENT, PAYMENT_TYPE,
	GOODS_TYPE, GOODS_NAME, PACK_TYPE, DISPATCH_MODE, SOON_PIECE_TYPE, R_BILLCODE, REMARK) values
	('660900', to_date('2026-12-10 09:00:00', 'yyyy-mm-dd hh24:mi:ss'), '天河网点', '100100', '天河网点', '100100', '浦东网点', '200100',
	 '上海浦东', 'D2001', 1, 3, 0.01, '华南电子', '陈发货', '13500000001', '广州市天河区科韵路10号',
	 '周收件', '13600000010', '上海市上海市浦东新区世纪大道100号', '上海市', '上海市', '浦东新区', 15, 0, '现金',
	 '物品', '鞋子', '纸箱', '派送', '外省件', '', ''),
	('660901', to_date('2026-12-10 10:00:00', 'yyyy-mm-dd hh24:mi:ss'), '天河网点', '100100', '天河网点', '100100', '浦东网点', '200100',
	 '上海浦东', 'D2001', 1, 2, 0.01, '华南电子', '陈发货', '13500000001', '广州市天河区科韵路10号',
	 '吴收件', '13600000011', '上海市上海市浦东新区川沙路5号', '上海市', '上海市', '浦东新区', 12, 0, '现金',
	 '物品', '书', '纸箱', '派送', '外省件', '', ''),
	('200901', to_date('2026-12-10 11:00:00', 'yyyy-mm-dd hh24:mi:ss'), '浦东网点', '200100', '浦东网点', '200100', '天河网点', '100100',
	 '广州天河', 'D1001', 1, 1, 0.01, '浦东食品', '徐发货', '13500000003', '上海市浦东新区川沙路30号',
	 '郑收件', '13600000012', '广东省广州市天河区天河路9号', '广东省', '广州市', '天河区', 10, 0, '现金',
	 '物品', '茶叶', '纸箱', '派送', '广东件', '', '');

insert into TAB_SCAN_COME (BILL_CODE, SCAN_TYPE, SCAN_DATE, SCAN_SITE, SCAN_SITE_CODE, SCAN_MAN, SCAN_MAN_CODE, DATA_FROM) values
	('660901', '到件', to_date('2026-12-11 06:00:00', 'yyyy-mm-dd hh24:mi:ss'), '广州中心', '100000', '陈中心', '1000001', 'PDA');

-- 揽收用的订单（寄件信息由订单明细带到录单）
insert into TAB_ORDER (ORDER_BILL, BILL_CODE, ORDER_TYPE, REGISTER_SITE, REGISTER_SITE_CODE, BUSINESS_SITE, BUSINESS_SITE_CODE,
	BUSINESS_EMPLOYEE, BUSINESS_EMPLOYEE_CODE, ORDER_STATUS, HAVE_PUSH) values
	('DD6600001', null, '上门取件', '天河网点', '100100', '天河网点', '100100', '张经理', '1001001', '已接单', 1);

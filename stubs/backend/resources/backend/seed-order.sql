-- Seed data of the backend stand-in for orders, delivery tasks and fees. Orders and bills are
-- registered at load time (today), so that the screens' default time ranges find them.

-- 订单：张经理(1001001) 两单已分业务员、两单已接单；王快递(1001003) 一单已分业务员、一单已接单
insert into TAB_ORDER (ORDER_BILL, BILL_CODE, ORDER_TYPE, REGISTER_DATE, REGISTER_SITE, REGISTER_SITE_CODE, BUSINESS_SITE, BUSINESS_SITE_CODE,
		BUSINESS_EMPLOYEE, BUSINESS_EMPLOYEE_CODE, ORDER_STATUS, HAVE_PUSH, TRANSFER_CODE, CUSTOMER_NAME,
		SEND_MAN, SEND_MAN_PHONE, SEND_MAN_MOBILE, SEND_PROVINCE, SEND_CITY, SEND_COUNTY, SEND_TOWN, SEND_MAN_ADDRESS,
		ACCEPT_MAN, ACCEPT_MAN_PHONE, ACCEPT_MAN_COMPANY, ACCEPT_PROVINCE, ACCEPT_CITY, ACCEPT_COUNTY, ACCEPT_TOWN, ACCEPT_MAN_ADDRESS,
		GOODS_NAME, PAYMENT_MODE, DELIVERY_SITE, DELIVERY_MODE, PACKING_PIECE, GOODS_WEIGHT, GOODS_VOLUME, TOPAYMENT, GOODS_PAYMENT) values
	('DD1001', '200001', '普通', dateadd('MINUTE', -50, sysdate), '天河网点', '100100', '天河网点', '100100', '张经理', '1001001', '已分业务员', 0, 'JD0001', '天河商贸',
		'刘寄件', '13700001001', '13700001001', '广东省', '广州市', '天河区', '石牌街道', '体育东路1号',
		'黄收件', '13600001001', '浦东科技', '上海市', '上海市', '浦东新区', '张江镇', '张江路8号',
		'服装', '现付', '天河网点', '上门取件', 1, 2.5, 0.01, 0, 0),
	('DD1002', '200002', '普通', dateadd('MINUTE', -40, sysdate), '天河网点', '100100', '天河网点', '100100', '张经理', '1001001', '已分业务员', 0, '', '',
		'陈寄件', '13700001002', '13700001002', '广东省', '广州市', '天河区', '林和街道', '林和西路2号',
		'周收件', '13600001002', '', '广东省', '深圳市', '南山区', '粤海街道', '科技园3号',
		'文件', '到付', '天河网点', '上门取件', 1, 0.5, 0, 12, 0),
	('DD1003', '200003', '普通', dateadd('MINUTE', -30, sysdate), '天河网点', '100100', '天河网点', '100100', '张经理', '1001001', '已接单', 1, '', '',
		'吴寄件', '13700001003', '13700001003', '广东省', '广州市', '天河区', '员村街道', '员村二横路3号',
		'郑收件', '13600001003', '', '上海市', '上海市', '闵行区', '莘庄镇', '莘松路4号',
		'电子产品', '现付', '天河网点', '上门取件', 2, 4, 0.02, 0, 300),
	('DD1004', '200004', '普通', dateadd('MINUTE', -20, sysdate), '天河网点', '100100', '天河网点', '100100', '张经理', '1001001', '已接单', 1, '', '',
		'冯寄件', '13700001004', '13700001004', '广东省', '广州市', '天河区', '猎德街道', '猎德大道5号',
		'何收件', '13600001004', '', '广东省', '广州市', '白云区', '太和镇', '太和路6号',
		'食品', '月结', '天河网点', '上门取件', 1, 1, 0, 0, 0),
	('DD1005', '200005', '普通', dateadd('MINUTE', -10, sysdate), '天河网点', '100100', '天河网点', '100100', '王快递', '1001003', '已分业务员', 0, '', '',
		'许寄件', '13700001005', '13700001005', '广东省', '广州市', '天河区', '天园街道', '中山大道7号',
		'吕收件', '13600001005', '', '上海市', '上海市', '浦东新区', '陆家嘴', '世纪大道8号',
		'鞋子', '现付', '天河网点', '上门取件', 1, 1.2, 0, 0, 0),
	('DD1006', '200006', '普通', dateadd('MINUTE', -5, sysdate), '天河网点', '100100', '天河网点', '100100', '王快递', '1001003', '已接单', 1, '', '',
		'施寄件', '13700001006', '13700001006', '广东省', '广州市', '天河区', '车陂街道', '车陂路9号',
		'张收件', '13600001006', '', '广东省', '广州市', '海珠区', '琶洲街道', '会展路10号',
		'书籍', '现付', '天河网点', '上门取件', 1, 3, 0, 0, 0);

-- 派件任务：天河网点派送的运单（3000000001 有子单，3000000003 已派件，3000000004 已签收）
insert into TAB_BILL (BILL_CODE, REGISTER_DATE, REGISTER_SITE, REGISTER_SITE_CODE, DISPATCH_SITE, DISPATCH_SITE_CODE, DESTINATION, PIECE_NUMBER,
		SETTLEMENT_WEIGHT, SEND_MAN, SEND_MAN_PHONE, ACCEPT_MAN, ACCEPT_MAN_PHONE, ACCEPT_MAN_ADDRESS,
		GOODS_PAYMENT, TOPAYMENT, BILL_CODE_SUB, DISPATCH_UNDERLING_SITE_CODE) values
	('3000000001', dateadd('HOUR', -1, sysdate), '浦东网点', '200100', '天河网点', '100100', '广州天河', 2,
		3, '钱寄件', '13700003001', '孔收件', '13600003001', '广州市天河区珠江新城1号', 100, 0, '3000000001;3000000001-2', '100100'),
	('3000000002', dateadd('HOUR', -2, sysdate), '浦东网点', '200100', '浦东网点', '200100', '广州天河', 1,
		1, '孙寄件', '13700003002', '曹收件', '13600003002', '广州市天河区体育西路2号', 0, 15, '', '100100'),
	('3000000003', dateadd('HOUR', -3, sysdate), '浦东网点', '200100', '天河网点', '100100', '广州天河', 1,
		1, '李寄件', '13700003003', '严收件', '13600003003', '广州市天河区天河北路3号', 0, 0, '', '100100'),
	('3000000004', dateadd('HOUR', -4, sysdate), '浦东网点', '200100', '天河网点', '100100', '广州天河', 1,
		1, '周寄件', '13700003004', '华收件', '13600003004', '广州市天河区龙口西路4号', 0, 0, '', '100100');

insert into TAB_SCAN_DISP (BILL_CODE, SCAN_TYPE, SCAN_DATE, SCAN_SITE, SCAN_SITE_CODE, SCAN_MAN, SCAN_MAN_CODE, DATA_FROM) values
	('3000000003', '派件', dateadd('MINUTE', -90, sysdate), '天河网点', '100100', '王快递', '1001003', 'APP'),
	('3000000004', '派件', dateadd('MINUTE', -120, sysdate), '天河网点', '100100', '王快递', '1001003', 'APP');

insert into TAB_SCAN_SIGN (BILL_CODE, SIGN_MAN, SIGN_DATE, SCAN_SITE, SCAN_SITE_CODE) values
	('3000000004', '华收件', dateadd('MINUTE', -60, sysdate), '天河网点', '100100');

insert into TAB_FEE_APPLY_TYPE (TYPE_CODE, TYPE_NAME, TYPE_NOTE) values
	('F01', '运费更改', '更改运单运费'),
	('F02', '代收货款更改', '更改代收货款金额'),
	('F03', '付款方式更改', '更改运单付款方式');

insert into TAB_PAY_MODE (MODE_CODE, MODE_NAME) values
	('P01', '现付'), ('P02', '到付'), ('P03', '月结');

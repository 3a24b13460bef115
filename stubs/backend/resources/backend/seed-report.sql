-- Seed data of the backend stand-in for the reports and problem replies: a site of its own
-- (白云网点) with a boss, a clerk and a courier, its waybills, scans, signs, problems, a picture,
-- a fine and its commission rates. Times are relative to today (T = trunc(sysdate)), so that the
-- reports of today, of the business day (T-1 08:00 to T 08:00), of the last seven days and of
-- last month have figures to compute.

insert into TAB_SITE (SITE_CODE, SITE_NAME, SUPERIOR_SITE, SUPERIOR_SITE_CODE, SUPERIOR_CENTER, SUPERIOR_CENTER_CODE, TYPE, PROVINCE, CITY, COUNTY, ADDRESS, PHONE, PRINCIPAL) values
	('100200', '白云网点', '广州中心', '100000', '广州中心', '100000', '网点', '广东省', '广州市', '白云区', '广州市白云区机场路6号', '020-82000000', '周老板');

insert into TAB_EMPLOYEE (EMPLOYEE_CODE, EMPLOYEE_NAME, OWNER_SITE, OWNER_SITE_CODE, BAR_PASSWORD, PHONE, DEPT_NAME, ADDRESS, EMPLOYEE_TYPE, SEND_NOTICE_M8, BL_WENYUAN, BL_EXPRESS) values
	('1002001', '周老板', '白云网点', '100200', '123456', '13800000201', '管理部', '广州市白云区机场路6号', '网点负责人', '1', '0', '0'),
	('1002002', '吴文员', '白云网点', '100200', '123456', '13800000202', '客服部', '广州市白云区机场路6号', '文员', '0', '1', '0'),
	('1002003', '郑快递', '白云网点', '100200', '123456', '13800000203', '派送部', '广州市白云区机场路6号', '业务员', '0', '0', '1');

insert into TAB_APP_AUTHORITYREL (EMPLOYEE_CODE, EMPLOYEE_AUTHORITY) values
	('1002001', '问题件;问题件查询;运单查询'),
	('1002002', '问题件;问题件查询;运单查询'),
	('1002003', '签收;问题件;派件;收件;运单查询');

insert into TAB_BILL_CUSTOMER (CUSTOMER_CODE, CUSTOMER_NAME, CUSTOMER_FULL_NAME, OWNER_SITE_CODE) values
	('C1003', '白云商贸', '白云商贸有限公司', '100200');

-- 白云网点寄出（1、2、3、6、7、10）与派送（4、5、8、9）的运单；7 的回单为 8
insert into TAB_BILL (BILL_CODE, REGISTER_DATE, REGISTER_SITE, REGISTER_SITE_CODE, DISPATCH_SITE, DISPATCH_SITE_CODE, DESTINATION, PIECE_NUMBER, SETTLEMENT_WEIGHT, SEND_MAN, ACCEPT_MAN, FREIGHT, GOODS_PAYMENT, PAYMENT_TYPE, CUSTOMER_NAME, R_BILLCODE) values
	('8100000001', dateadd('HOUR', 9, dateadd('DAY', -1, trunc(sysdate))), '白云网点', '100200', '浦东网点', '200100', '上海浦东', 2, 3.5, '白云商贸', '黄收件', 20, 100, '月结', '白云商贸', null),
	('8100000002', dateadd('HOUR', 6, trunc(sysdate)), '白云网点', '100200', '浦东网点', '200100', '上海浦东', 1, 1.0, '李寄件', '林收件', 12, null, '到付', null, null),
	('8100000003', dateadd('HOUR', 8, trunc(sysdate)), '白云网点', '100200', '浦东网点', '200100', '上海浦东', 1, 0.5, '何寄件', '罗收件', 8, null, '寄付', null, null),
	('8100000010', dateadd('HOUR', 9, trunc(sysdate)), '白云网点', '100200', '浦东网点', '200100', '上海浦东', 1, 1.5, '邓寄件', '萧收件', 9, null, '寄付', null, null),
	('8100000004', dateadd('HOUR', 10, dateadd('DAY', -2, trunc(sysdate))), '浦东网点', '200100', '白云网点', '100200', '广州白云', 1, 2.0, '孔寄件', '曹收件', 15, 50, '到付', null, null),
	('8100000005', dateadd('HOUR', 11, dateadd('DAY', -2, trunc(sysdate))), '浦东网点', '200100', '白云网点', '100200', '广州白云', 3, 6.0, '严寄件', '华收件', 30, null, '寄付', null, null),
	('8100000009', dateadd('HOUR', 12, dateadd('DAY', -1, trunc(sysdate))), '浦东网点', '200100', '白云网点', '100200', '广州白云', 2, 4.0, '金寄件', '魏收件', 18, null, '寄付', null, null),
	('8100000006', dateadd('HOUR', 10, dateadd('DAY', 4, dateadd('MONTH', -1, date_trunc('MONTH', sysdate)))), '白云网点', '100200', '浦东网点', '200100', '上海浦东', 1, 1.0, '白云商贸', '陶收件', 10, null, '月结', '白云商贸', null),
	('8100000007', dateadd('HOUR', 10, dateadd('DAY', 9, dateadd('MONTH', -1, date_trunc('MONTH', sysdate)))), '白云网点', '100200', '浦东网点', '200100', '上海浦东', 2, 3.0, '白云商贸', '姜收件', 25, null, '月结', '白云商贸', '8100000008'),
	('8100000008', dateadd('HOUR', 10, dateadd('DAY', 12, dateadd('MONTH', -1, date_trunc('MONTH', sysdate)))), '浦东网点', '200100', '白云网点', '100200', '广州白云', 1, 0.2, '姜收件', '白云商贸', 5, null, '月结', '白云商贸', null);

-- 郑快递的收件，吴文员收的 10
insert into TAB_SCAN_REC (BILL_CODE, SCAN_TYPE, SCAN_DATE, SCAN_SITE, SCAN_SITE_CODE, SCAN_MAN, SCAN_MAN_CODE, DATA_FROM) values
	('8100000001', '收件', dateadd('HOUR', 10, dateadd('DAY', -1, trunc(sysdate))), '白云网点', '100200', '郑快递', '1002003', 'PDA'),
	('8100000002', '收件', dateadd('HOUR', 7, trunc(sysdate)), '白云网点', '100200', '郑快递', '1002003', 'PDA'),
	('8100000003', '收件', dateadd('HOUR', 9, trunc(sysdate)), '白云网点', '100200', '郑快递', '1002003', 'PDA'),
	('8100000006', '收件', dateadd('HOUR', 11, dateadd('DAY', 4, dateadd('MONTH', -1, date_trunc('MONTH', sysdate)))), '白云网点', '100200', '郑快递', '1002003', 'PDA'),
	('8100000007', '收件', dateadd('HOUR', 11, dateadd('DAY', 9, dateadd('MONTH', -1, date_trunc('MONTH', sysdate)))), '白云网点', '100200', '郑快递', '1002003', 'PDA'),
	('8100000010', '收件', dateadd('HOUR', 10, trunc(sysdate)), '白云网点', '100200', '吴文员', '1002002', 'PDA');

-- 到件、派件、签收
insert into TAB_SCAN_COME (BILL_CODE, SCAN_TYPE, SCAN_DATE, SCAN_SITE, SCAN_SITE_CODE, SCAN_MAN, SCAN_MAN_CODE, PRE_OR_NEXT_STATION, PRE_OR_NEXT_STATION_CODE, DATA_FROM) values
	('8100000004', '到件', dateadd('HOUR', 20, dateadd('DAY', -1, trunc(sysdate))), '白云网点', '100200', '郑快递', '1002003', '广州中心', '100000', 'PDA'),
	('8100000005', '到件', dateadd('HOUR', 20, dateadd('DAY', -1, trunc(sysdate))), '白云网点', '100200', '郑快递', '1002003', '广州中心', '100000', 'PDA');

insert into TAB_SCAN_DISP (BILL_CODE, SCAN_TYPE, SCAN_DATE, SCAN_SITE, SCAN_SITE_CODE, SCAN_MAN, SCAN_MAN_CODE, DATA_FROM) values
	('8100000004', '派件', dateadd('HOUR', 7, trunc(sysdate)), '白云网点', '100200', '郑快递', '1002003', 'PDA'),
	('8100000005', '派件', dateadd('HOUR', 7, trunc(sysdate)), '白云网点', '100200', '郑快递', '1002003', 'PDA');

insert into TAB_SCAN_SIGN (BILL_CODE, SIGN_MAN, SIGN_DATE, SCAN_SITE, SCAN_SITE_CODE, SCAN_MAN, SCAN_MAN_CODE, DATA_FROM) values
	('8100000004', '本人', dateadd('MINUTE', 450, trunc(sysdate)), '白云网点', '100200', '郑快递', '1002003', 'PDA');

-- 问题件：浦东网点登记、通知白云网点的两件（未回复），白云网点登记的一件
insert into TAB_PROBLEM (BILL_CODE, PROBLEM_TYPE, PROBLEM_REASON, NOTIFY_SITE, NOTIFY_SITE_CODE, REGISTER_SITE, REGISTER_SITE_CODE, REGISTER_MAN, REGISTER_MAN_CODE, REGISTER_DATE, DATA_FROM) values
	('8100000001', '地址不详', '收件地址缺门牌号', '白云网点', '100200', '浦东网点', '200100', '孙快递', '2001001', dateadd('HOUR', 15, dateadd('DAY', -1, trunc(sysdate))), 'PDA'),
	('8100000002', '电话错误', '收件人电话是空号', '白云网点', '100200', '浦东网点', '200100', '孙快递', '2001001', dateadd('HOUR', 15, dateadd('DAY', -2, trunc(sysdate))), 'PDA'),
	('8100000004', '外包装破损', '外箱压坏', '浦东网点', '200100', '白云网点', '100200', '郑快递', '1002003', dateadd('HOUR', 7, trunc(sysdate)), 'PDA');

-- 收件照片（文件名以单号开头）
insert into TAB_PIC (KIND, SITE, FILE_NAME, UPLOAD_DATE) values
	('rec', '白云网点', '8100000002_1002003.jpg', dateadd('HOUR', 7, trunc(sysdate)));

insert into TAB_FINE (SITE_CODE, BILL_CODE, FINE_MONEY, FINE_TYPE, FINE_WHY, REGISTER_DATE) values
	('100200', '8100000005', 20, '延误', '派件超时', dateadd('HOUR', 8, trunc(sysdate)));

insert into TAB_COMMISSION (SITE_CODE, REC_RATE, DISP_RATE) values
	('100200', 0.1, 0.05);

-- Seed data of the backend stand-in: a small network to log in to and work with.

insert into TAB_SITE (SITE_CODE, SITE_NAME, SUPERIOR_SITE, SUPERIOR_SITE_CODE, SUPERIOR_CENTER, SUPERIOR_CENTER_CODE, TYPE, PROVINCE, CITY, COUNTY, ADDRESS, PHONE, PRINCIPAL, MODIFY_DATE) values
	('100000', '广州中心', null, null, null, null, '分拨中心', '广东省', '广州市', '白云区', '广州市白云区太和镇1号', '020-80000000', '陈中心', to_date('2026-01-01 08:00:00', 'yyyy-mm-dd hh24:mi:ss')),
	('100100', '天河网点', '广州中心', '100000', '广州中心', '100000', '网点', '广东省', '广州市', '天河区', '广州市天河区天河路2号', '020-81000000', '张经理', to_date('2026-01-02 08:00:00', 'yyyy-mm-dd hh24:mi:ss')),
	('200000', '上海中心', null, null, null, null, '分拨中心', '上海市', '上海市', '闵行区', '上海市闵行区莘庄3号', '021-60000000', '周中心', to_date('2026-01-03 08:00:00', 'yyyy-mm-dd hh24:mi:ss')),
	('200100', '浦东网点', '上海中心', '200000', '上海中心', '200000', '网点', '上海市', '上海市', '浦东新区', '上海市浦东新区世纪大道4号', '021-61000000', '吴经理', to_date('2026-01-04 08:00:00', 'yyyy-mm-dd hh24:mi:ss'));

insert into TAB_EMPLOYEE (EMPLOYEE_CODE, EMPLOYEE_NAME, OWNER_SITE, OWNER_SITE_CODE, BAR_PASSWORD, PHONE, DEPT_NAME, ADDRESS, EMPLOYEE_TYPE, SEND_NOTICE_M8, BL_WENYUAN, BL_EXPRESS, CUR_MONEY_HK, CUR_MONEY_YFK, CREATE_DATE) values
	('1001001', '张经理', '天河网点', '100100', '123456', '13800000001', '管理部', '广州市天河区天河路2号', '网点负责人', '1', '0', '0', 5000, 2000, to_date('2025-06-01 09:00:00', 'yyyy-mm-dd hh24:mi:ss')),
	('1001002', '李文员', '天河网点', '100100', '123456', '13800000002', '客服部', '广州市天河区天河路2号', '文员', '0', '1', '0', 0, 0, to_date('2025-06-02 09:00:00', 'yyyy-mm-dd hh24:mi:ss')),
	('1001003', '王快递', '天河网点', '100100', '123456', '13800000003', '派送部', '广州市天河区天河路2号', '业务员', '0', '0', '1', 0, 0, to_date('2025-06-03 09:00:00', 'yyyy-mm-dd hh24:mi:ss')),
	('1001004', '赵承包', '天河网点', '100100', '654321', '13800000004', '承包区', '广州市天河区体育西路5号', '承包区业务员', '0', '0', '1', 800, 300, to_date('2025-06-04 09:00:00', 'yyyy-mm-dd hh24:mi:ss')),
	('2001001', '孙快递', '浦东网点', '200100', '123456', '13900000001', '派送部', '上海市浦东新区世纪大道4号', '业务员', '0', '0', '1', 0, 0, to_date('2025-07-01 09:00:00', 'yyyy-mm-dd hh24:mi:ss'));

insert into TAB_APP_AUTHORITYREL (EMPLOYEE_CODE, EMPLOYEE_AUTHORITY) values
	('1001001', '录单;签收;问题件;派件任务;订单接收;打印;二维码;到件;发件;称重发件;派件;收件;留仓件;运单查询;问题件查询;区域查询;扫描查询'),
	('1001002', '录单;打印;问题件;到件;发件;运单查询;扫描查询'),
	('1001003', '签收;问题件;派件任务;订单接收;派件;收件;运单查询'),
	('1001004', '录单;签收;派件任务;订单接收;打印;派件;收件'),
	('2001001', '签收;问题件;派件任务;派件;收件;运单查询');

insert into T_BASE_SHARE_SET (ID, SHARE_NAME, SHARE_VALUE, SHARE_DESC) values
	(1, '运单号规则', '^\d{6,17}|[F]\d{6,17}$', '运单号：6到17位数字，或F加6到17位数字'),
	(2, '子单号规则', '^\d{6,17}-\d{1,3}$', '子单号：运单号-序号'),
	(3, '退回单号规则', '^99[0-9]{8}$', '退回单号：99开头的10位数字'),
	(4, '总单号规则', '^[0-9]{6}$', '总单号：6位数字');

insert into TAB_DESTINATION (DESTINATION_CODE, DESTINATION_NAME, SITE_NAME, SITE_CODE, DESTINATION_CENTER, DEST_CENTER_CODE) values
	('D1001', '广州天河', '天河网点', '100100', '广州中心', '100000'),
	('D1002', '广州白云', '广州中心', '100000', '广州中心', '100000'),
	('D2001', '上海浦东', '浦东网点', '200100', '上海中心', '200000'),
	('D2002', '上海闵行', '上海中心', '200000', '上海中心', '200000');

insert into TAB_GOODS_TYPE (ID, GOODS_TYPE) values
	(1, '文件'), (2, '物品'), (3, '生鲜'), (4, '易碎品');

insert into TAB_PROBLEM_TYPE (GUID, PROBLEM_CODE, PROBLEM) values
	('P01', '01', '地址不详'), ('P02', '02', '电话错误'), ('P03', '03', '客户拒收'), ('P04', '04', '外包装破损'), ('P05', '05', '超派送范围');

insert into TAB_CITY (CITY_CODE, CITY_NAME, PROVINCE) values
	('020', '广州市', '广东省'), ('0755', '深圳市', '广东省'), ('021', '上海市', '上海市');

insert into T_CURRENCY (CURRENCY_CODE, CURRENCY_NAME, EXCHANGE_RATE) values
	('CNY', '人民币', 1), ('HKD', '港币', 0.92);

insert into TAB_COUNTY (COUNTY_CODE, PROVINCE, CITY_NAME, COUNTY_NAME) values
	('440106', '广东省', '广州市', '天河区'),
	('440111', '广东省', '广州市', '白云区'),
	('440305', '广东省', '深圳市', '南山区'),
	('310115', '上海市', '上海市', '浦东新区'),
	('310112', '上海市', '上海市', '闵行区');

-- APK_FILE: the stored package that the download URL serves (here an empty zip archive)
insert into T_APP_VERSION (ID, VERSION, URL, APK_FILE, CREATE_DATE) values
	(1, '1.0', '/AndroidServiceGTKY/apk/M8.apk', X'504B0506000000000000000000000000000000000000', to_date('2026-01-01 00:00:00', 'yyyy-mm-dd hh24:mi:ss'));

insert into TAB_BALANCE_ACCOUNT_EMP (SITE_NAME_CODE, CUR_MONEY, WATCH_MONEY) values
	('1001004', 800, 100);

insert into TAB_TRUCK (TRUCK_CODE, TRUCK_NUMBER, SITE_CODE) values
	('T1001', '粤A12345', '100100'),
	('T1002', '粤A67890', '100100'),
	('T1000', '粤A00001', '100000'),
	('T2001', '沪B12345', '200100');

insert into TAB_LIUCANG_TYPE (PROBLEM_CODE, PROBLEM, TYPE_CODE, TYPE_NAME) values
	('L01', '客户要求改日派送', 'LC', '留仓件'),
	('L02', '收件人电话无人接听', 'LC', '留仓件'),
	('L03', '节假日无法派送', 'LC', '留仓件');

insert into TAB_BILL (BILL_CODE, REGISTER_DATE, REGISTER_SITE, REGISTER_SITE_CODE, DISPATCH_SITE, DISPATCH_SITE_CODE, DESTINATION, PIECE_NUMBER, SETTLEMENT_WEIGHT, SEND_MAN, SEND_MAN_PHONE, ACCEPT_MAN, ACCEPT_MAN_PHONE, ACCEPT_MAN_ADDRESS) values
	('1000000001', to_date('2026-12-01 10:00:00', 'yyyy-mm-dd hh24:mi:ss'), '天河网点', '100100', '浦东网点', '200100', '上海浦东', 1, 1.5, '刘寄件', '13700000001', '黄收件', '13600000001', '上海市浦东新区张江路8号'),
	('1000000002', to_date('2026-12-02 11:00:00', 'yyyy-mm-dd hh24:mi:ss'), '浦东网点', '200100', '天河网点', '100100', '广州天河', 2, 3.2, '马寄件', '13700000002', '林收件', '13600000002', '广州市天河区珠江新城9号');

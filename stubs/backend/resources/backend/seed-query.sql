-- Seed data of the backend stand-in for queries and tracking: three bills with their
-- scans, a receive photo, and the sites' dispatch ranges.
--   3100000001 天河网点 → 浦东网点: sent, through 广州中心; a waybill photo.
--   3100000002 浦东网点 → 天河网点, 2 pieces: one piece arrived at 天河网点, not yet dispatched.
--   3100000003 浦东网点 → 天河网点, 1 piece: arrived and dispatched by 王快递.

update TAB_SITE set DISPATCH_RANGE = '天河区全境：天河路、体育西路、珠江新城、石牌', NOT_DISPATCH_RANGE = '天河区龙洞以北', REMARK = '周日正常派送' where SITE_CODE = '100100';
update TAB_SITE set DISPATCH_RANGE = '白云区：太和镇、人和镇', REMARK = '' where SITE_CODE = '100000';
update TAB_SITE set DISPATCH_RANGE = '浦东新区：世纪大道、张江、陆家嘴', NOT_DISPATCH_RANGE = '临港新城', REMARK = '' where SITE_CODE = '200100';

insert into TAB_BILL (BILL_CODE, REGISTER_DATE, REGISTER_SITE, REGISTER_SITE_CODE, DISPATCH_SITE, DISPATCH_SITE_CODE, DESTINATION, PIECE_NUMBER, SETTLEMENT_WEIGHT, VOLUME, TOPAYMENT, GOODS_PAYMENT, SEND_MAN, SEND_MAN_PHONE, ACCEPT_MAN, ACCEPT_MAN_PHONE, ACCEPT_MAN_ADDRESS, REMARK) values
	('3100000001', to_date('2026-11-20 10:00:00', 'yyyy-mm-dd hh24:mi:ss'), '天河网点', '100100', '浦东网点', '200100', '上海浦东', 1, 2.5, 0.01, 0, 0, '周寄件', '13700000011', '郑收件', '13600000011', '上海市浦东新区陆家嘴环路1号', '易碎'),
	('3100000002', to_date('2026-11-21 09:00:00', 'yyyy-mm-dd hh24:mi:ss'), '浦东网点', '200100', '天河网点', '100100', '广州天河', 2, 6, 0.05, 15, 100, '钱寄件', '13700000012', '冯收件', '13600000012', '广州市天河区体育西路7号', ''),
	('3100000003', to_date('2026-11-21 10:00:00', 'yyyy-mm-dd hh24:mi:ss'), '浦东网点', '200100', '天河网点', '100100', '广州天河', 1, 1, 0.002, 0, 0, '孙寄件', '13700000013', '陈收件', '13600000013', '广州市天河区石牌东路3号', '');

insert into TAB_SCAN_SEND (BILL_CODE, SCAN_TYPE, SCAN_DATE, SCAN_SITE, SCAN_SITE_CODE, SCAN_MAN, SCAN_MAN_CODE, PRE_OR_NEXT_STATION, PRE_OR_NEXT_STATION_CODE, WEIGHT, DATA_FROM) values
	('3100000001', '发件', to_date('2026-11-20 18:00:00', 'yyyy-mm-dd hh24:mi:ss'), '天河网点', '100100', '李文员', '1001002', '广州中心', '100000', 2.5, 'PDA'),
	('3100000001', '发件', to_date('2026-11-21 03:00:00', 'yyyy-mm-dd hh24:mi:ss'), '广州中心', '100000', '陈中心', '1000001', '上海中心', '200000', 2.5, 'PDA');

insert into TAB_SCAN_COME (BILL_CODE, SCAN_TYPE, SCAN_DATE, SCAN_SITE, SCAN_SITE_CODE, SCAN_MAN, SCAN_MAN_CODE, PRE_OR_NEXT_STATION, PRE_OR_NEXT_STATION_CODE, DATA_FROM) values
	('3100000001', '到件', to_date('2026-11-20 23:00:00', 'yyyy-mm-dd hh24:mi:ss'), '广州中心', '100000', '陈中心', '1000001', '天河网点', '100100', 'PDA'),
	('3100000002-1', '到件', to_date('2026-11-22 09:30:00', 'yyyy-mm-dd hh24:mi:ss'), '天河网点', '100100', '李文员', '1001002', '广州中心', '100000', 'PDA'),
	('3100000003', '到件', to_date('2026-11-22 10:00:00', 'yyyy-mm-dd hh24:mi:ss'), '天河网点', '100100', '李文员', '1001002', '广州中心', '100000', 'PDA');

insert into TAB_SCAN_DISP (BILL_CODE, SCAN_TYPE, SCAN_DATE, SCAN_SITE, SCAN_SITE_CODE, SCAN_MAN, SCAN_MAN_CODE, DATA_FROM) values
	('3100000003', '派件', to_date('2026-11-22 11:00:00', 'yyyy-mm-dd hh24:mi:ss'), '天河网点', '100100', '王快递', '1001003', 'PDA');

-- the receive photo of 3100000001 as pic/uploadRecPic.do keeps it (file <bill>_<employee>.jpg; here a 2x2 PNG)
insert into TAB_PIC (KIND, SITE, FILE_NAME, CONTENT, UPLOAD_DATE) values
	('rec', '天河网点', '3100000001_1001002.jpg', X'89504E470D0A1A0A0000000D4948445200000002000000020802000000FDD49A730000001249444154789C63F8CFC0C000C20CFF8100001FEE05FB0BD9688B0000000049454E44AE426082', to_date('2026-11-20 10:05:00', 'yyyy-mm-dd hh24:mi:ss'));

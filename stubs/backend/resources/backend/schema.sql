-- Schema of the backend stand-in (H2 in Oracle mode). Table and column names are the ones the
-- app's SQL and its *.do endpoints use; the primary keys are the keys the app's _UPT writes use.
-- H2 has no Oracle ROWID pseudo-column: a table that the app's SQL selects rowid from carries a
-- real ROWID column (a generated unique text) so that the SQL runs as the app writes it.

-- 网点
create table TAB_SITE (
	SITE_CODE varchar2(20) primary key,
	SITE_NAME varchar2(100) not null unique,
	SUPERIOR_SITE varchar2(100),
	SUPERIOR_SITE_CODE varchar2(20),
	SUPERIOR_CENTER varchar2(100),
	SUPERIOR_CENTER_CODE varchar2(20),
	TYPE varchar2(20),
	PROVINCE varchar2(50),
	CITY varchar2(50),
	COUNTY varchar2(50),
	ADDRESS varchar2(200),
	PHONE varchar2(50),
	PRINCIPAL varchar2(50),
	BL_OPEN number(1) default 1,
	MODIFY_DATE date default sysdate
);

-- 员工
create table TAB_EMPLOYEE (
	EMPLOYEE_CODE varchar2(20) primary key,
	ROWID varchar2(40) default random_uuid(),
	EMPLOYEE_NAME varchar2(50),
	OWNER_SITE varchar2(100),
	OWNER_SITE_CODE varchar2(20),
	BAR_PASSWORD varchar2(50),
	PHONE varchar2(50),
	DEPT_NAME varchar2(50),
	ADDRESS varchar2(200),
	EMPLOYEE_TYPE varchar2(50),
	SEND_NOTICE_M8 varchar2(1) default '0',
	BL_WENYUAN varchar2(1) default '0',
	BL_EXPRESS varchar2(1) default '0',
	WATCH_MONEY number(12,2) default 0,
	CONFIRM_MONEY number(12,2) default 0,
	CUR_MONEY_HK number(12,2) default 0,
	CONFIRM_MONEY_HK number(12,2) default 0,
	CUR_MONEY_YFK number(12,2) default 0,
	CONFIRM_MONEY_YFK number(12,2) default 0,
	BL_OPEN number(1) default 1,
	CREATE_DATE date default sysdate
);

-- 员工的 APP 权限，名称以 ; 分隔
create table TAB_APP_AUTHORITYREL (
	EMPLOYEE_CODE varchar2(20) primary key,
	EMPLOYEE_AUTHORITY varchar2(1000)
);

-- 单号规则（按 ID 顺序：运单号、子单号、退回单号、总单号）
create table T_BASE_SHARE_SET (
	ID number(10) primary key,
	SHARE_NAME varchar2(100),
	SHARE_VALUE varchar2(200),
	SHARE_DESC varchar2(200)
);

-- 目的地与派送网点
create table TAB_DESTINATION (
	DESTINATION_CODE varchar2(20) primary key,
	DESTINATION_NAME varchar2(100) not null,
	SITE_NAME varchar2(100),
	SITE_CODE varchar2(20),
	DESTINATION_CENTER varchar2(100),
	DEST_CENTER_CODE varchar2(20),
	BL_OPEN number(1) default 1
);

-- 物品类型
create table TAB_GOODS_TYPE (
	ID number(10) primary key,
	GOODS_TYPE varchar2(50) not null
);

-- 问题件类型
create table TAB_PROBLEM_TYPE (
	GUID varchar2(40) primary key,
	PROBLEM_CODE varchar2(20),
	PROBLEM varchar2(100) not null
);

-- 城市
create table TAB_CITY (
	CITY_CODE varchar2(20) primary key,
	CITY_NAME varchar2(50) not null,
	PROVINCE varchar2(50)
);

-- 币种
create table T_CURRENCY (
	CURRENCY_CODE varchar2(10) primary key,
	CURRENCY_NAME varchar2(50) not null,
	EXCHANGE_RATE number(12,4) default 1
);

-- 省市区县
create table TAB_COUNTY (
	COUNTY_CODE varchar2(20) primary key,
	PROVINCE varchar2(50),
	CITY_NAME varchar2(50),
	COUNTY_NAME varchar2(50)
);

-- APP 版本（最新一条为当前版本；URL 为下载地址，以 / 开头时按请求的主机补全，该地址回 APK_FILE）
create table T_APP_VERSION (
	ID number(10) primary key,
	VERSION varchar2(20) not null,
	URL varchar2(200),
	APK_FILE blob,
	CREATE_DATE date default sysdate
);

-- 员工（承包区）账户余额
create table TAB_BALANCE_ACCOUNT_EMP (
	SITE_NAME_CODE varchar2(20) primary key,
	ROWID varchar2(40) default random_uuid(),
	CUR_MONEY number(12,2) default 0,
	WATCH_MONEY number(12,2) default 0,
	BL_OPEN varchar2(1) default '1'
);

-- 订单
create table TAB_ORDER (
	ORDER_BILL varchar2(30) primary key,
	ROWID varchar2(40) default random_uuid(),
	BILL_CODE varchar2(30),
	ORDER_TYPE varchar2(20),
	REGISTER_DATE date default sysdate,
	REGISTER_SITE varchar2(100),
	REGISTER_SITE_CODE varchar2(20),
	BUSINESS_SITE varchar2(100),
	BUSINESS_SITE_CODE varchar2(20),
	BUSINESS_EMPLOYEE varchar2(50),
	BUSINESS_EMPLOYEE_CODE varchar2(20),
	ORDER_STATUS varchar2(20),
	HAVE_PUSH number(1) default 0,
	MODIFIER varchar2(50),
	MODIFIER_CODE varchar2(20),
	MODIFY_DATE date,
	MODIFY_SITE varchar2(100),
	MODIFY_SITE_CODE varchar2(20)
);

-- 设备登录：login.do 记下设备（imeiVersion）登录的员工，上传扫描时以此认定扫描人和网点
create table TAB_PDA_LOGIN (
	IMEI_VERSION varchar2(60) primary key,
	EMPLOYEE_CODE varchar2(20) not null,
	SITE_CODE varchar2(20) not null,
	LOGIN_DATE date default sysdate
);

-- 车辆
create table TAB_TRUCK (
	TRUCK_CODE varchar2(20) primary key,
	TRUCK_NUMBER varchar2(30) not null,
	SITE_CODE varchar2(20),
	BL_OPEN number(1) default 1
);

-- 留仓件类型与原因
create table TAB_LIUCANG_TYPE (
	PROBLEM_CODE varchar2(20) primary key,
	PROBLEM varchar2(100) not null,
	TYPE_CODE varchar2(20),
	TYPE_NAME varchar2(50)
);

-- 运单（录单的问题由运单的议题补全其余各列）
create table TAB_BILL (
	BILL_CODE varchar2(30) primary key,
	REGISTER_DATE date default sysdate,
	REGISTER_SITE varchar2(100),
	REGISTER_SITE_CODE varchar2(20),
	DISPATCH_SITE varchar2(100),
	DISPATCH_SITE_CODE varchar2(20),
	DESTINATION varchar2(100),
	PIECE_NUMBER number(6) default 1,
	SETTLEMENT_WEIGHT number(10,2),
	SEND_MAN varchar2(50),
	SEND_MAN_PHONE varchar2(50),
	ACCEPT_MAN varchar2(50),
	ACCEPT_MAN_PHONE varchar2(50),
	ACCEPT_MAN_ADDRESS varchar2(200),
	BL_PRINT number(1) default 0
);

-- 到件扫描
create table TAB_SCAN_COME (
	GUID varchar2(40) default random_uuid() primary key,
	BILL_CODE varchar2(30) not null,
	SCAN_TYPE varchar2(20),
	SCAN_DATE date,
	SCAN_SITE varchar2(100),
	SCAN_SITE_CODE varchar2(20),
	SCAN_MAN varchar2(50),
	SCAN_MAN_CODE varchar2(20),
	PRE_OR_NEXT_STATION varchar2(100),
	PRE_OR_NEXT_STATION_CODE varchar2(20),
	TRUCK_CODE varchar2(30),
	WEIGHT number(10,2),
	REGISTER_DATE date default sysdate,
	DATA_FROM varchar2(20),
	DEVICE_NAME varchar2(50),
	PHONE_MODEL varchar2(50)
);

-- 发件扫描
create table TAB_SCAN_SEND (
	GUID varchar2(40) default random_uuid() primary key,
	BILL_CODE varchar2(30) not null,
	SCAN_TYPE varchar2(20),
	SCAN_DATE date,
	SCAN_SITE varchar2(100),
	SCAN_SITE_CODE varchar2(20),
	SCAN_MAN varchar2(50),
	SCAN_MAN_CODE varchar2(20),
	PRE_OR_NEXT_STATION varchar2(100),
	PRE_OR_NEXT_STATION_CODE varchar2(20),
	TRUCK_CODE varchar2(30),
	WEIGHT number(10,2),
	REGISTER_DATE date default sysdate,
	DATA_FROM varchar2(20),
	DEVICE_NAME varchar2(50),
	PHONE_MODEL varchar2(50)
);

-- 派件扫描
create table TAB_SCAN_DISP (
	GUID varchar2(40) default random_uuid() primary key,
	BILL_CODE varchar2(30) not null,
	SCAN_TYPE varchar2(20),
	SCAN_DATE date,
	SCAN_SITE varchar2(100),
	SCAN_SITE_CODE varchar2(20),
	SCAN_MAN varchar2(50),
	SCAN_MAN_CODE varchar2(20),
	REGISTER_DATE date default sysdate,
	DATA_FROM varchar2(20),
	DEVICE_NAME varchar2(50),
	PHONE_MODEL varchar2(50)
);

-- 留仓件扫描
create table TAB_SCAN_OTHER (
	GUID varchar2(40) default random_uuid() primary key,
	BILL_CODE varchar2(30) not null,
	SCAN_TYPE varchar2(20),
	SCAN_DATE date,
	SCAN_SITE varchar2(100),
	SCAN_SITE_CODE varchar2(20),
	SCAN_MAN varchar2(50),
	SCAN_MAN_CODE varchar2(20),
	PROBLEM_TYPE varchar2(100),
	REGISTER_DATE date default sysdate,
	DATA_FROM varchar2(20),
	DEVICE_NAME varchar2(50),
	PHONE_MODEL varchar2(50)
);

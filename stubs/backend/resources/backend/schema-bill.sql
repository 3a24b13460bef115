-- Schema of the backend stand-in for waybill entry and edit (BillEndpoints): the waybill's further
-- columns, the address books, package types, customers, the number stock of e-waybill, sub- and
-- return-bill numbers, the price table, the volume-weight rules and the prepaid accounts, and the
-- stored functions the app's SQL calls (H2 aliases over static methods of backend.BillEndpoints).

-- 运单的其余各列（录单 insertBill.do 与运单修改 TAB_BILL_UPT 写入的列）
alter table TAB_BILL add column if not exists BILL_CODE_SUB varchar2(4000);
alter table TAB_BILL add column if not exists BILL_CODE_SUB1 varchar2(4000);
alter table TAB_BILL add column if not exists SEND_SITE varchar2(100);
alter table TAB_BILL add column if not exists SEND_SITE_CODE varchar2(20);
alter table TAB_BILL add column if not exists REGISTER_MAN varchar2(50);
alter table TAB_BILL add column if not exists REGISTER_MAN_CODE varchar2(20);
alter table TAB_BILL add column if not exists CUSTOMER_NAME varchar2(100);
alter table TAB_BILL add column if not exists SEND_MAN_COMPANY varchar2(100);
alter table TAB_BILL add column if not exists SEND_MAN_ADDRESS varchar2(200);
alter table TAB_BILL add column if not exists ACCEPT_MAN_COMPANY varchar2(100);
alter table TAB_BILL add column if not exists ACCEPT_PROVINCE varchar2(50);
alter table TAB_BILL add column if not exists ACCEPT_CITY varchar2(50);
alter table TAB_BILL add column if not exists ACCEPT_COUNTY varchar2(50);
alter table TAB_BILL add column if not exists DESTINATION_CODE varchar2(20);
alter table TAB_BILL add column if not exists DISPATCH_UNDERLING_SITE varchar2(100);
alter table TAB_BILL add column if not exists DISPATCH_UNDERLING_SITE_CODE varchar2(20);
alter table TAB_BILL add column if not exists FEE_WEIGHT number(10,2);
alter table TAB_BILL add column if not exists BILL_WEIGHT number(10,2);
alter table TAB_BILL add column if not exists VOLUME number(12,4);
alter table TAB_BILL add column if not exists FREIGHT number(12,2);
alter table TAB_BILL add column if not exists TOPAYMENT number(12,2);
alter table TAB_BILL add column if not exists GOODS_PAYMENT number(12,2);
alter table TAB_BILL add column if not exists PAYMENT_TYPE varchar2(20);
alter table TAB_BILL add column if not exists GOODS_TYPE varchar2(50);
alter table TAB_BILL add column if not exists GOODS_NAME varchar2(100);
alter table TAB_BILL add column if not exists PACK_TYPE varchar2(50);
alter table TAB_BILL add column if not exists DISPATCH_MODE varchar2(20);
alter table TAB_BILL add column if not exists SOON_PIECE_TYPE varchar2(20);
alter table TAB_BILL add column if not exists R_BILLCODE varchar2(30);
alter table TAB_BILL add column if not exists REMARK varchar2(200);
alter table TAB_BILL add column if not exists BL_MESSAGE number(1);
alter table TAB_BILL add column if not exists BL_CHECK number(1);
alter table TAB_BILL add column if not exists INVOICE_NUMBER varchar2(50);
alter table TAB_BILL add column if not exists CLASSES varchar2(20);
alter table TAB_BILL add column if not exists ORDER_BILL varchar2(30);
alter table TAB_BILL add column if not exists SEND_DATE date;
alter table TAB_BILL add column if not exists DEVICE_NAME varchar2(50);
alter table TAB_BILL add column if not exists PHONE_MODEL varchar2(50);
alter table TAB_BILL add column if not exists MODIFIER_CODE varchar2(20);
alter table TAB_BILL add column if not exists MODIFY_DATE date;
alter table TAB_BILL add column if not exists MODIFY_SITE varchar2(100);
alter table TAB_BILL add column if not exists MODIFY_SITE_CODE varchar2(20);

-- 目的地是否暂停录入（地址匹配后的检查）
alter table TAB_SITE add column if not exists BL_NOT_INPUT number(1) default 0;

-- 寄件人地址簿
create table TAB_FIN_SEND (
	GUID varchar2(40) default random_uuid() primary key,
	LOGIN_ID varchar2(20),
	NET_ID varchar2(20),
	MOBILE varchar2(50),
	FULL_ADDRESS varchar2(200),
	COMPANY_ID varchar2(100),
	CUSTOMER_NAME varchar2(100),
	SEND_NAME varchar2(50),
	UPLOAD_DATE date,
	CREATE_NAME varchar2(50),
	CREATE_DATE date,
	UPDATE_NAME varchar2(50),
	UDPATE_DATE date
);

-- 收件人地址簿
create table TAB_FIN_RECEIPT (
	GUID varchar2(40) default random_uuid() primary key,
	LOGIN_ID varchar2(20),
	NET_ID varchar2(20),
	MOBILE varchar2(50),
	PROVINCE varchar2(50),
	CITY varchar2(50),
	AREA varchar2(50),
	TOWN varchar2(50),
	FULL_ADDRESS varchar2(200),
	COMPANY_ID varchar2(100),
	DESTINATION varchar2(100),
	DESTINATION_NET_ID varchar2(100),
	RECEIPT_NAME varchar2(50),
	DZ varchar2(100),
	DZ_ID varchar2(20),
	UPLOAD_DATE date,
	CREATE_NAME varchar2(50),
	CREATE_DATE date,
	UPDATE_NAME varchar2(50),
	UDPATE_DATE date
);

-- 包装类型
create table TAB_PACKAGE_TYPE (
	ID number(10) primary key,
	TYPE_NAME varchar2(50) not null
);

-- 网点的维护客户及其默认寄件信息
create table TAB_BILL_CUSTOMER (
	CUSTOMER_CODE varchar2(20) primary key,
	CUSTOMER_NAME varchar2(100) not null,
	CUSTOMER_FULL_NAME varchar2(200),
	OWNER_SITE_CODE varchar2(20),
	SEND_MAN varchar2(50),
	SEND_MAN_PHONE varchar2(50),
	SEND_MAN_ADDRESS varchar2(200),
	SEND_MAN_COMPANY varchar2(100)
);

-- 单号库存：网点（或总部 88888）领用的号段，按 NEXT_NO 顺序发出，至 END_NO 为止
create table TAB_BILL_STOCK (
	ID number(10) primary key,
	USE_SITE_CODE varchar2(20) not null,
	BILL_TYPE varchar2(20) not null,
	PREFIX varchar2(10) default '',
	NEXT_NO number(18) not null,
	END_NO number(18) not null
);

-- 价格表：费用名、收方与付方编码、目的地、快件类型、物品类型、派送方式（空为任意），
-- 首重与首重价、续重单价（按整公斤向上取整），生效期间
create table TAB_PRICE_RULE (
	ID number(10) primary key,
	FEE_NAME varchar2(50) not null,
	RECEIVE_CODE varchar2(20),
	PAY_CODE varchar2(20),
	DESTINATION_CODE varchar2(20),
	SOON_PIECE_TYPE varchar2(20),
	GOODS_TYPE varchar2(50),
	DISPATCH_MODE varchar2(20),
	FIRST_WEIGHT number(10,2) default 0,
	FIRST_PRICE number(12,2) default 0,
	ADD_PRICE number(12,2) default 0,
	START_DATE date default date '2000-01-01',
	END_DATE date default date '2099-12-31'
);

-- 体积重量：寄件网点与派件网点（空为任意）的每立方米折算公斤数
create table TAB_VOLUME_RULE (
	ID number(10) primary key,
	SITE_CODE varchar2(20),
	DISPATCH_SITE_CODE varchar2(20),
	KG_PER_CUBE number(10,2) not null
);

-- 网点预付款账户
create table if not exists TAB_BALANCE_ACCOUNT (
	SITE_NAME_CODE varchar2(20) primary key,
	SITE_NAME varchar2(100),
	CUR_MONEY number(12,2) default 0,
	WATCH_MONEY number(12,2) default 0,
	BL_OPEN varchar2(1) default '1'
);

create alias Calc_Price for "backend.BillEndpoints.calcPrice";
create alias F_GET_VOLWEIGHT for "backend.BillEndpoints.volumeWeight";
create alias F_CHECK_BALANCE_ACCOUNT for "backend.BillEndpoints.checkBalanceAccount";
create alias f_get_ReturnBill_code for "backend.BillEndpoints.returnBillCode";

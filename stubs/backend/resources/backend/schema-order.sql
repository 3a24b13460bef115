-- Schema of the backend stand-in for orders, delivery tasks and fees (runs after schema.sql/seed.sql).
-- Columns that the screens read from the shared tables are added only where still missing.

-- 订单：寄件人、收件人、货物（OrderRecviceActivity 的关键字查询与 OrderDetailActivity 显示的列）
alter table TAB_ORDER add column if not exists TRANSFER_CODE varchar2(30);
alter table TAB_ORDER add column if not exists CUSTOMER_NAME varchar2(100);
alter table TAB_ORDER add column if not exists SEND_MAN varchar2(50);
alter table TAB_ORDER add column if not exists SEND_MAN_PHONE varchar2(50);
alter table TAB_ORDER add column if not exists SEND_MAN_MOBILE varchar2(50);
alter table TAB_ORDER add column if not exists SEND_PROVINCE varchar2(50);
alter table TAB_ORDER add column if not exists SEND_CITY varchar2(50);
alter table TAB_ORDER add column if not exists SEND_COUNTY varchar2(50);
alter table TAB_ORDER add column if not exists SEND_TOWN varchar2(50);
alter table TAB_ORDER add column if not exists SEND_MAN_ADDRESS varchar2(200);
alter table TAB_ORDER add column if not exists ACCEPT_MAN varchar2(50);
alter table TAB_ORDER add column if not exists ACCEPT_MAN_PHONE varchar2(50);
alter table TAB_ORDER add column if not exists ACCEPT_MAN_COMPANY varchar2(100);
alter table TAB_ORDER add column if not exists ACCEPT_PROVINCE varchar2(50);
alter table TAB_ORDER add column if not exists ACCEPT_CITY varchar2(50);
alter table TAB_ORDER add column if not exists ACCEPT_COUNTY varchar2(50);
alter table TAB_ORDER add column if not exists ACCEPT_TOWN varchar2(50);
alter table TAB_ORDER add column if not exists ACCEPT_MAN_ADDRESS varchar2(200);
alter table TAB_ORDER add column if not exists GOODS_NAME varchar2(100);
alter table TAB_ORDER add column if not exists PAYMENT_MODE varchar2(20);
alter table TAB_ORDER add column if not exists DELIVERY_SITE varchar2(100);
alter table TAB_ORDER add column if not exists DELIVERY_MODE varchar2(20);
alter table TAB_ORDER add column if not exists PACKING_PIECE number(6);
alter table TAB_ORDER add column if not exists GOODS_WEIGHT number(10,2);
alter table TAB_ORDER add column if not exists GOODS_VOLUME number(10,3);
alter table TAB_ORDER add column if not exists TOPAYMENT number(12,2);
alter table TAB_ORDER add column if not exists GOODS_PAYMENT number(12,2);

-- 运单：代收货款、到付款、子单号，派送的下属网点（派件任务按它查询）
alter table TAB_BILL add column if not exists GOODS_PAYMENT number(12,2);
alter table TAB_BILL add column if not exists TOPAYMENT number(12,2);
alter table TAB_BILL add column if not exists BILL_CODE_SUB varchar2(2000);
alter table TAB_BILL add column if not exists DISPATCH_UNDERLING_SITE_CODE varchar2(20);

-- 签收：派件任务的 SQL 读 tab_sign，签收上传写在 TAB_SCAN_SIGN（schema-sign.sql）
create view TAB_SIGN as select GUID, BILL_CODE, SIGN_MAN, SIGN_DATE, SCAN_SITE as SIGN_SITE,
	SCAN_SITE_CODE as SIGN_SITE_CODE, REGISTER_DATE from TAB_SCAN_SIGN;

-- 费用申请类型（initfeeApplyType.do）
create table TAB_FEE_APPLY_TYPE (
	TYPE_CODE varchar2(20) primary key,
	TYPE_NAME varchar2(50) not null,
	TYPE_NOTE varchar2(200)
);

-- 支付方式（initPayMode.do）
create table TAB_PAY_MODE (
	MODE_CODE varchar2(20) primary key,
	MODE_NAME varchar2(50) not null
);

-- 费用申请（uploadFeeApply.do 写入，qryFeeApply.do 查询，updateFeeApply.do 由目的网点确认）
create table TAB_FEE_APPLY (
	GUID varchar2(40) default random_uuid() primary key,
	BILL_CODE varchar2(30) not null,
	APPLY_TYPE varchar2(50),
	FEE number(12,2),
	APPLY_SITE varchar2(100),
	APPLY_SITE_CODE varchar2(20),
	DEST_SITE varchar2(100),
	DEST_SITE_CODE varchar2(20),
	APPLYER varchar2(50),
	APPLY_DATE date,
	APPLY_MEMO varchar2(500),
	OLD_VALUE varchar2(50),
	NEW_VALUE varchar2(50),
	NEW_PAYMENT_TYPE varchar2(50),
	OLD_PAYMENT_TYPE varchar2(50),
	BL_CONFIRMED number(1) default 0,
	DEST_CONFIRM_DATE date,
	DEST_CONFIRMER varchar2(50),
	SAVE_DATE date default sysdate
);

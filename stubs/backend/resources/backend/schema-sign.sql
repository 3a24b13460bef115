-- Backend stand-in (see Backend): tables of the receive, sign and problem uploads and of the
-- uploaded pictures, and the waybill columns that the delivery-slip preview (qryBillSub.do) reads.

-- 运单：子单号（以 ; 分隔）、寄件地址、代收货款、运费、付款方式
alter table TAB_BILL add column if not exists BILL_CODE_SUB varchar2(2000);
alter table TAB_BILL add column if not exists SEND_MAN_ADDRESS varchar2(200);
alter table TAB_BILL add column if not exists GOODS_PAYMENT number(12,2);
alter table TAB_BILL add column if not exists FREIGHT number(12,2);
alter table TAB_BILL add column if not exists PAYMENT_TYPE varchar2(20);

-- 收件扫描
create table TAB_SCAN_REC (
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

-- 签收（一个单号签收一次）
create table TAB_SCAN_SIGN (
	GUID varchar2(40) default random_uuid() primary key,
	BILL_CODE varchar2(30) not null unique,
	SIGN_MAN varchar2(50),
	SIGN_DATE date,
	DESTINATION varchar2(100),
	DESTINATION_CODE varchar2(20),
	SCAN_SITE varchar2(100),
	SCAN_SITE_CODE varchar2(20),
	SCAN_MAN varchar2(50),
	SCAN_MAN_CODE varchar2(20),
	REGISTER_DATE date default sysdate,
	DATA_FROM varchar2(20),
	DEVICE_NAME varchar2(50),
	PHONE_MODEL varchar2(50)
);

-- 问题件：登记网点与登记人，通知网点
create table TAB_PROBLEM (
	GUID varchar2(40) default random_uuid() primary key,
	BILL_CODE varchar2(30) not null,
	PROBLEM_TYPE varchar2(100),
	PROBLEM_REASON varchar2(500),
	NOTIFY_SITE varchar2(100),
	NOTIFY_SITE_CODE varchar2(20),
	REGISTER_SITE varchar2(100),
	REGISTER_SITE_CODE varchar2(20),
	REGISTER_MAN varchar2(50),
	REGISTER_MAN_CODE varchar2(20),
	REGISTER_DATE date default sysdate,
	DATA_FROM varchar2(20),
	DEVICE_NAME varchar2(50),
	PHONE_MODEL varchar2(50)
);

-- 上传的图片：KIND 为 rec（收件）、sign（签收）、pro（问题件、未签收）；SITE 为上传时的 siteCode 参数
create table TAB_PIC (
	GUID varchar2(40) default random_uuid() primary key,
	KIND varchar2(10) not null,
	SITE varchar2(100),
	FILE_NAME varchar2(200) not null,
	CONTENT blob,
	UPLOAD_DATE date default sysdate
);

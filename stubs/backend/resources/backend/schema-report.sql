-- Backend stand-in (see Backend): what the reports and the problem replies need beyond the other
-- schema files. The report endpoints (ReportEndpoints) compute their figures from the waybill,
-- scan, sign and problem tables; these are the columns and the two small tables they also read.

-- 运单：客户、回单号、运费、代收货款、付款方式（其他表文件可能已加）
alter table TAB_BILL add column if not exists CUSTOMER_NAME varchar2(100);
alter table TAB_BILL add column if not exists R_BILLCODE varchar2(30);
alter table TAB_BILL add column if not exists FREIGHT number(12,2);
alter table TAB_BILL add column if not exists GOODS_PAYMENT number(12,2);
alter table TAB_BILL add column if not exists PAYMENT_TYPE varchar2(20);

-- 问题件：通知网点的回复、回复人与回复时间（未回复时为空）
alter table TAB_PROBLEM add column if not exists REVERSION varchar2(500);
alter table TAB_PROBLEM add column if not exists REVERSION_MAN varchar2(50);
alter table TAB_PROBLEM add column if not exists REVERSION_DATE date;

-- 罚款记录（运营考核的罚票率）
create table if not exists TAB_FINE (
	GUID varchar2(40) default random_uuid() primary key,
	SITE_CODE varchar2(20) not null,
	BILL_CODE varchar2(30) not null,
	FINE_MONEY number(12,2),
	FINE_TYPE varchar2(50),
	FINE_WHY varchar2(200),
	REGISTER_DATE date default sysdate
);

-- 网点的提成比例：业务员得收件运费的 REC_RATE、派件运费的 DISP_RATE，其余归网点
create table if not exists TAB_COMMISSION (
	SITE_CODE varchar2(20) primary key,
	REC_RATE number(6,4) default 0,
	DISP_RATE number(6,4) default 0
);

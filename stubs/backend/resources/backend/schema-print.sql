-- Schema of the backend stand-in for printing (PrintEndpoints and the gateway's print SQL): the
-- waybill columns the print query (tab_bill t.*) and selectBill.do read, the sites' sorting card
-- position, the e-commerce (Taobao) logistics ids of bills, and the record of printed copies.

-- 运单上打印所读的列（与其他部分共用的列同样定义，已有则不加）
alter table TAB_BILL add column if not exists BILL_CODE_SUB varchar2(4000);
alter table TAB_BILL add column if not exists SEND_SITE varchar2(100);
alter table TAB_BILL add column if not exists REGISTER_MAN varchar2(50);
alter table TAB_BILL add column if not exists REGISTER_MAN_CODE varchar2(20);
alter table TAB_BILL add column if not exists SEND_MAN_COMPANY varchar2(100);
alter table TAB_BILL add column if not exists SEND_MAN_ADDRESS varchar2(200);
alter table TAB_BILL add column if not exists ACCEPT_MAN_COMPANY varchar2(100);
alter table TAB_BILL add column if not exists DISPATCH_UNDERLING_SITE varchar2(100);
alter table TAB_BILL add column if not exists DISPATCH_UNDERLING_SITE_CODE varchar2(20);
alter table TAB_BILL add column if not exists VOLUME number(12,4);
alter table TAB_BILL add column if not exists FREIGHT number(12,2);
alter table TAB_BILL add column if not exists TOPAYMENT number(12,2);
alter table TAB_BILL add column if not exists GOODS_PAYMENT number(12,2);
alter table TAB_BILL add column if not exists PAYMENT_TYPE varchar2(20);
alter table TAB_BILL add column if not exists GOODS_TYPE varchar2(50);
alter table TAB_BILL add column if not exists GOODS_NAME varchar2(100);
alter table TAB_BILL add column if not exists PACK_TYPE varchar2(50);
alter table TAB_BILL add column if not exists DISPATCH_MODE varchar2(20);
alter table TAB_BILL add column if not exists R_BILLCODE varchar2(30);
alter table TAB_BILL add column if not exists REMARK varchar2(200);
alter table TAB_BILL add column if not exists SEND_DATE date;
-- 第三方单号、取件员
alter table TAB_BILL add column if not exists THIRDPARTY_CODE varchar2(50);
alter table TAB_BILL add column if not exists TAKE_PIECE_EMPLOYEE varchar2(50);

-- 网点的分拣格口（面单上的大字）
alter table TAB_SITE add column if not exists CARD_POSITION varchar2(20);

-- 电商（淘宝）运单的物流号
create table if not exists TAB_TAOBAO_BILL (
	BILL_CODE varchar2(30) primary key,
	TX_LOGISTIC_ID varchar2(50) not null,
	CREATE_DATE date default sysdate
);

-- 打印记录：每打一联一行（主单、子单、回单）
create table if not exists TAB_PRINT_COUNT (
	GUID varchar2(40) primary key,
	BILL_CODE varchar2(30) not null,
	MAIN_BILL_CODE varchar2(30),
	BILL_TYPE varchar2(20),
	PRINT_TYPE varchar2(20),
	CREATE_DATE date,
	CREATE_SITE varchar2(100),
	CREATE_SITE_CODE varchar2(20),
	CREATE_MAN varchar2(50),
	CREATE_MAN_CODE varchar2(20),
	DATA_FROM varchar2(20)
);

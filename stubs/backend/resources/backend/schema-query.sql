-- Schema of the backend stand-in for queries and tracking (QueryEndpoints): the waybill and site
-- columns that the query endpoints and the app's tab_bill query read (defined as the other parts
-- define them; already there, they are not added). The bills' photos are the uploads in TAB_PIC.

alter table TAB_BILL add column if not exists VOLUME number(12,4);
alter table TAB_BILL add column if not exists TOPAYMENT number(12,2);
alter table TAB_BILL add column if not exists GOODS_PAYMENT number(12,2);
alter table TAB_BILL add column if not exists R_BILLCODE varchar2(30);
alter table TAB_BILL add column if not exists REMARK varchar2(200);

-- 网点是否停用录入、派送范围、不派送范围与公开备注（区域查询按关键字查派送范围）
alter table TAB_SITE add column if not exists BL_NOT_INPUT number(1) default 0;
alter table TAB_SITE add column if not exists DISPATCH_RANGE varchar2(1000);
alter table TAB_SITE add column if not exists NOT_DISPATCH_RANGE varchar2(1000);
alter table TAB_SITE add column if not exists REMARK varchar2(200);

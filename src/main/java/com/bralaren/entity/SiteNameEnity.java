package com.bralaren.entity;

/**
 * 下一站点（getNextStation.do 返回列表的一项）；调用方只看返回状态，不读其中的字段
 */
public class SiteNameEnity {
}

/*
 * Holds one shipment order record as a mutable JavaBean: private fields for bill numbers, sender
 * and receiver details, sites and centers, goods measures, money amounts and integer flags, each
 * read and written only through its own public get/set pair. No method computes or validates
 * anything; a setter stores its argument as given and the matching getter returns it, so the
 * object carries whatever the last caller set. Fields start at defaults a caller may see before
 * any set: most strings at "", the four amount strings at "0", the int flags at 0, the selection
 * boolean at false, and two strings at null. The class is Serializable with no transient fields,
 * so every field goes into its serialized form. No serialVersionUID is declared, so the runtime
 * derives one from the class shape; changing fields or non-private methods changes that value, and
 * streams written before the change then fail to deserialize.
 */
package com.bralaren.entity;

import java.io.Serializable;

// 货物订单Bean
public class TabOrderBean implements Serializable {
  /**
   * Most string fields start as "" rather than null, so a getter called on a freshly built bean
   * returns an empty string; a setter passed null still replaces that default with null, since no
   * setter checks its argument.
   */
  private String ORDER_BILL = ""; // 运单号
  private String BILL_CODE = "";  //签单返还单据号
  /**
   * ORDER_TYPE and the other code fields hold their code as a string; the bean keeps no list of
   * allowed codes and accepts any value.
   */
  private String ORDER_TYPE = ""; // 规则类型编码
  private String ABOUT_CAR_CODE = "";
  /**
   * Many fields come in name and code pairs such as REGISTER_SITE and REGISTER_SITE_CODE; the two
   * are stored independently, so a caller that changes one must also set the other to keep them
   * matching.
   */
  private String REGISTER_SITE = ""; // 寄件服务所
  private String REGISTER_SITE_CODE = "";
  /**
   * REGISTER_DATE and DELIVERY_TIME are plain strings, so the bean applies no date format;
   * whatever text a caller sets is what later readers must parse.
   */
  private String REGISTER_DATE = ""; // 寄件日期
  private String REGISTER_MAN = ""; // 寄件录入员
  private String REGISTER_MAN_CODE = "";
  private String DELIVERY_TIME = ""; // 送货时间
  private String DELIVERY_STATUS = ""; // 送货状态编码
  private String DELIVERY_MODE = ""; // 送货方式编码
  private String SEND_PROVINCE = ""; // 寄件人所在省
  private String SEND_CITY = ""; // 寄件人所在市
  private String SEND_COUNTY = ""; // 寄件人所在区/县
  private String SEND_MAN_ADDRESS = ""; // 寄件人地址
  private String SEND_MAN = ""; // 寄件人姓名
  private String SEND_MAN_PHONE = ""; // 寄件人固定电话
  private String SEND_MAN_MOBILE = ""; // 寄件人手机号
  private String ACCEPT_PROVINCE = ""; // 收件人所在省
  private String ACCEPT_CITY = ""; // 收件人所在市
  private String ACCEPT_COUNTY = ""; // 收件人所在区/县
  private String ACCEPT_MAN = ""; // 收件人姓名
  private String ACCEPT_MAN_PHONE = ""; // 收件人固定电话
  private String ACCEPT_MAN_MOBILE = ""; // 收件人电话
  /**
   * Weight, piece count and volume are strings, not numbers, so any arithmetic on them needs
   * parsing by the caller, and nothing here keeps them non-negative or consistent with each other.
   */
  private String GOODS_WEIGHT = ""; // 重量
  private String PACKING_PIECE = ""; // 件数
  private String DATA_FROM = ""; // 数据来源编码
  /**
   * ORDER_STATUS, BILL_STATUS, DELIVERY_STATUS and STATUS are four independent fields; setting one
   * never updates another.
   */
  private String ORDER_STATUS = ""; // 运单状态编码
  private String F_GET_ORDER_CODE = ""; // 揽货任务单编码
  /**
   * SEND_SITE and REGISTER_SITE are separate fields with separate accessors, so filling one leaves
   * the other at its default.
   */
  private String SEND_SITE = ""; // 寄件服务所
  private String SEND_SITE_CODE = ""; // 始发服务所编码
  private String DELIVERY_SITE = ""; // 送货服务所
  private String CUSTOMER_NAME = ""; // 寄件人公司
  private String GOODS_VOLUME = ""; // 体积
  private String GOODS_NAME = ""; // 货物描述
  private String ACCEPT_MAN_ADDRESS = ""; // 收件人地址
  private String SEND_TOWN = ""; // 寄件人乡镇
  private String ACCEPT_TOWN = ""; // 收件人乡镇
  private String DISPATCH_SITE = ""; // 目的地服务所
  private String DISPATCH_SITE_CODE = ""; // 目的地服务所编码
  private String F_GET_ELECTRONIC_BILL = ""; // 回收电子面单号
  private String PAYMENT_TYPE = ""; // 付款类型编码
  private String BILL_STATUS = ""; // 单据状态编码
  private String TRANSFER_CODE = ""; // 中转备注
  private String SIGN_MAN = ""; // 签收人
  /**
   * The amount strings default to "0" instead of "", so a caller that converts them with
   * Double.parseDouble on an untouched bean gets 0.0.
   */
  private String TOPAYMENT = "0"; // 代收货款金额
  private String FREIGHT = "0"; // 总运费
  private String GOODS_PAYMENT = "0"; // 总货款
  private String START_CROSS_CODE = ""; // 运单始发交叉编码
  private String END_CROSS_CODE = ""; // 运单目的地交叉编码
  private String START_CENTER_NAME = ""; // 寄件网点所属中心
  private String START_CENTER_NAME_CODE = ""; // 寄件网点所属中心编码
  private String DEST_CENTER_NAME = ""; // 目的网点所属中心
  private String DEST_CENTER_NAME_CODE = ""; // 目的网点所属中心编码
  private String ROAD = ""; // 路由
  private String START_TABLETROLLEY_CODE = "";
  private String END_TABLETROLLEY_CODE = "";
  private String JD_DISPATCH_SITE = ""; // 京东目的地
  private String JD_DISPATCH_SITE_CODE = ""; // 京东目的地编码
  /**
   * Like TOPAYMENT, FREIGHT and GOODS_PAYMENT, INSURED_VALUE starts at "0" rather than "".
   */
  private String INSURED_VALUE = "0"; // 总保价金额
  private String CUSTOMER_CODE = ""; // 客户编码(查询必填项)
  private String STATUS = "";
  private String GUID = ""; // GUID
  /**
   * Integer flags such as BL_REC, IS_SEND and IS_COME start at 0; the setters take any int, so the
   * yes/no meaning in the field comments is kept by callers, not by this class.
   */
  private int BL_REC = 0; // 是否上传
  private String PACKAGE_NO = ""; // 袋号
  private String DESTINATION_CENTER = ""; // 目的中心
  private String DESTINATION_CENTER_CODE = ""; // 目的中心编码
  private int IS_SEND = 0; // 是否发件
  private int IS_COME = 0; // 是否来件
  private String AREA_CODE = ""; // 分区编码
  private String AREA_NAME = ""; // 分区名称
  private String SHARE_VALUE = ""; // 快递费分摊
  /**
   * isChoose is an int marker separate from the boolean isSelected declared further down; the two
   * are set through different accessors and never change each other.
   */
  private int isChoose = 0; // 是否圈中 0：未圈中，1：圈中

  /**
   * These accessors come before the IS_DISP declaration; Java resolves instance fields by name
   * across the whole class body, so this order has no effect on behaviour.
   */
  public int getIS_DISP() {
    return IS_DISP;
  }

  public void setIS_DISP(int iS_DISP) {
    IS_DISP = iS_DISP;
  }

  private int IS_DISP = 0; // 是否发车

  private int IS_RECEIPT = 0; // 签单返还标志 0 未下载， 1 已下载

  /**
   * ACCEPT_MAN_COMPANY and PAYMENT_MODE have no initializer, so unlike the neighbouring strings
   * they read as null until set, and callers that call methods on the returned value must handle
   * that.
   */
  private String ACCEPT_MAN_COMPANY; // 收件人公司
  private String PAYMENT_MODE; // 付款方式编码

  private int IS_SIGN = 0; // 是否签收

  /**
   * BILL_CODE_SUB is distinct from BILL_CODE and R_BILLCODE; each has its own accessor pair and
   * none is derived from another.
   */
  private String BILL_CODE_SUB = ""; // 签收单据号

  private String SUPERIOR_CENTER_CODE = ""; // 上级中心编码

  private String SUPERIOR_CENTER = ""; // 上级中心

  private String DESTINATION = ""; // 目的地简称

  private String DESTINATION_CODE = ""; // 目的地简称编码

  /**
   * PIECE_NUMBER is a separate string from PACKING_PIECE; the bean does not compare or synchronise
   * them.
   */
  private String PIECE_NUMBER = ""; // 勾选数量

  /**
   * SETTLEMENT_WEIGHT is held apart from GOODS_WEIGHT and not computed from it here; for example,
   * setting GOODS_WEIGHT to "2.5" leaves SETTLEMENT_WEIGHT at "".
   */
  private String SETTLEMENT_WEIGHT = ""; // 结算重量

  private String GOODS_TYPE = ""; // 物品类型

  private String VOLUME = ""; // 轻抛货

  private String PACK_TYPE = ""; // 包装方式

  private String DISPATCH_MODE = ""; // 投递方式

  private String SOON_PIECE_TYPE = ""; // 出港单类型

  private String R_BILLCODE = "";

  private int BL_ELECTRONIC = 0; // 是否电子签名

  private String SEND_MAN_COMPANY = ""; // 托运人公司名称

  private String REMARK = ""; // 备注

  public String getREMARK() {
    return REMARK;
  }

  /**
   * The parameter has the same name as the field, so this. is needed; without it the assignment
   * would write the parameter to itself and the field would keep its old value.
   */
  public void setREMARK(String REMARK) {
    this.REMARK = REMARK;
  }

  /**
   * Under the JavaBeans naming rule a name whose first two letters are capitals is not
   * decapitalised, so this pair exposes a property called SEND_MAN_COMPANY; renaming an accessor
   * renames the property that bean introspection sees.
   */
  public String getSEND_MAN_COMPANY() {
    return SEND_MAN_COMPANY;
  }

  /**
   * The parameter differs from the field only in the case of its first letter, so the bare name on
   * the left is the field and no this. is needed; renaming the parameter to match the field would
   * turn the line into a self-assignment.
   */
  public void setSEND_MAN_COMPANY(String sEND_MAN_COMPANY) {
    SEND_MAN_COMPANY = sEND_MAN_COMPANY;
  }

  public String getPIECE_NUMBER() {
    return PIECE_NUMBER;
  }

  public void setPIECE_NUMBER(String pIECE_NUMBER) {
    PIECE_NUMBER = pIECE_NUMBER;
  }

  public String getSETTLEMENT_WEIGHT() {
    return SETTLEMENT_WEIGHT;
  }

  public void setSETTLEMENT_WEIGHT(String sETTLEMENT_WEIGHT) {
    SETTLEMENT_WEIGHT = sETTLEMENT_WEIGHT;
  }

  public String getGOODS_TYPE() {
    return GOODS_TYPE;
  }

  public void setGOODS_TYPE(String gOODS_TYPE) {
    GOODS_TYPE = gOODS_TYPE;
  }

  public String getVOLUME() {
    return VOLUME;
  }

  public void setVOLUME(String vOLUME) {
    VOLUME = vOLUME;
  }

  public String getPACK_TYPE() {
    return PACK_TYPE;
  }

  public void setPACK_TYPE(String pACK_TYPE) {
    PACK_TYPE = pACK_TYPE;
  }

  /**
   * DISPATCH_MODE and DELIVERY_MODE are separate fields; this setter touches only DISPATCH_MODE.
   */
  public String getDISPATCH_MODE() {
    return DISPATCH_MODE;
  }

  public void setDISPATCH_MODE(String dISPATCH_MODE) {
    DISPATCH_MODE = dISPATCH_MODE;
  }

  public String getSOON_PIECE_TYPE() {
    return SOON_PIECE_TYPE;
  }

  public void setSOON_PIECE_TYPE(String sOON_PIECE_TYPE) {
    SOON_PIECE_TYPE = sOON_PIECE_TYPE;
  }

  public String getR_BILLCODE() {
    return R_BILLCODE;
  }

  public void setR_BILLCODE(String r_BILLCODE) {
    R_BILLCODE = r_BILLCODE;
  }

  /**
   * BL_ELECTRONIC is an int, not a boolean, so callers compare it with numbers; any int set is
   * returned unchanged.
   */
  public int getBL_ELECTRONIC() {
    return BL_ELECTRONIC;
  }

  public void setBL_ELECTRONIC(int bL_ELECTRONIC) {
    BL_ELECTRONIC = bL_ELECTRONIC;
  }

  /**
   * DESTINATION, DESTINATION_CENTER and DISPATCH_SITE are each stored on their own; none of their
   * getters falls back to another when empty.
   */
  public String getDESTINATION() {
    return DESTINATION;
  }

  public void setDESTINATION(String dESTINATION) {
    DESTINATION = dESTINATION;
  }

  public String getDESTINATION_CODE() {
    return DESTINATION_CODE;
  }

  public void setDESTINATION_CODE(String dESTINATION_CODE) {
    DESTINATION_CODE = dESTINATION_CODE;
  }

  public int getIS_COME() {
    return IS_COME;
  }

  public void setIS_COME(int iS_COME) {
    IS_COME = iS_COME;
  }

  public String getBILL_CODE_SUB() {
    return BILL_CODE_SUB;
  }

  public void setBILL_CODE_SUB(String bILL_CODE_SUB) {
    BILL_CODE_SUB = bILL_CODE_SUB;
  }

  /**
   * SUPERIOR_CENTER_CODE and SUPERIOR_CENTER are written by separate setters, so the bean can hold
   * a code and a name that do not belong together if a caller sets only one.
   */
  public String getSUPERIOR_CENTER_CODE() {
    return SUPERIOR_CENTER_CODE;
  }

  public void setSUPERIOR_CENTER_CODE(String sUPERIOR_CENTER_CODE) {
    SUPERIOR_CENTER_CODE = sUPERIOR_CENTER_CODE;
  }

  public String getSUPERIOR_CENTER() {
    return SUPERIOR_CENTER;
  }

  public void setSUPERIOR_CENTER(String sUPERIOR_CENTER) {
    SUPERIOR_CENTER = sUPERIOR_CENTER;
  }

  public int getIS_SIGN() {
    return IS_SIGN;
  }

  public void setIS_SIGN(int iS_SIGN) {
    IS_SIGN = iS_SIGN;
  }

  public String getORDER_BILL() {
    return ORDER_BILL;
  }

  public void setORDER_BILL(String oRDER_BILL) {
    ORDER_BILL = oRDER_BILL;
  }

  public String getORDER_TYPE() {
    return ORDER_TYPE;
  }

  public void setORDER_TYPE(String oRDER_TYPE) {
    ORDER_TYPE = oRDER_TYPE;
  }

  public String getABOUT_CAR_CODE() {
    return ABOUT_CAR_CODE;
  }

  public void setABOUT_CAR_CODE(String aBOUT_CAR_CODE) {
    ABOUT_CAR_CODE = aBOUT_CAR_CODE;
  }

  public String getREGISTER_SITE() {
    return REGISTER_SITE;
  }

  public void setREGISTER_SITE(String rEGISTER_SITE) {
    REGISTER_SITE = rEGISTER_SITE;
  }

  public String getREGISTER_SITE_CODE() {
    return REGISTER_SITE_CODE;
  }

  public void setREGISTER_SITE_CODE(String rEGISTER_SITE_CODE) {
    REGISTER_SITE_CODE = rEGISTER_SITE_CODE;
  }

  public String getREGISTER_DATE() {
    return REGISTER_DATE;
  }

  public void setREGISTER_DATE(String rEGISTER_DATE) {
    REGISTER_DATE = rEGISTER_DATE;
  }

  public String getREGISTER_MAN() {
    return REGISTER_MAN;
  }

  public void setREGISTER_MAN(String rEGISTER_MAN) {
    REGISTER_MAN = rEGISTER_MAN;
  }

  public String getREGISTER_MAN_CODE() {
    return REGISTER_MAN_CODE;
  }

  public void setREGISTER_MAN_CODE(String rEGISTER_MAN_CODE) {
    REGISTER_MAN_CODE = rEGISTER_MAN_CODE;
  }

  public String getDELIVERY_TIME() {
    return DELIVERY_TIME;
  }

  public void setDELIVERY_TIME(String dELIVERY_TIME) {
    DELIVERY_TIME = dELIVERY_TIME;
  }

  public String getDELIVERY_STATUS() {
    return DELIVERY_STATUS;
  }

  public void setDELIVERY_STATUS(String dELIVERY_STATUS) {
    DELIVERY_STATUS = dELIVERY_STATUS;
  }

  public String getDELIVERY_MODE() {
    return DELIVERY_MODE;
  }

  public void setDELIVERY_MODE(String dELIVERY_MODE) {
    DELIVERY_MODE = dELIVERY_MODE;
  }

  public String getSEND_PROVINCE() {
    return SEND_PROVINCE;
  }

  public void setSEND_PROVINCE(String sEND_PROVINCE) {
    SEND_PROVINCE = sEND_PROVINCE;
  }

  public String getSEND_CITY() {
    return SEND_CITY;
  }

  public void setSEND_CITY(String sEND_CITY) {
    SEND_CITY = sEND_CITY;
  }

  public String getSEND_COUNTY() {
    return SEND_COUNTY;
  }

  public void setSEND_COUNTY(String sEND_COUNTY) {
    SEND_COUNTY = sEND_COUNTY;
  }

  public String getSEND_MAN_ADDRESS() {
    return SEND_MAN_ADDRESS;
  }

  public void setSEND_MAN_ADDRESS(String sEND_MAN_ADDRESS) {
    SEND_MAN_ADDRESS = sEND_MAN_ADDRESS;
  }

  public String getSEND_MAN() {
    return SEND_MAN;
  }

  public void setSEND_MAN(String sEND_MAN) {
    SEND_MAN = sEND_MAN;
  }

  public String getSEND_MAN_PHONE() {
    return SEND_MAN_PHONE;
  }

  public void setSEND_MAN_PHONE(String sEND_MAN_PHONE) {
    SEND_MAN_PHONE = sEND_MAN_PHONE;
  }

  public String getSEND_MAN_MOBILE() {
    return SEND_MAN_MOBILE;
  }

  public void setSEND_MAN_MOBILE(String sEND_MAN_MOBILE) {
    SEND_MAN_MOBILE = sEND_MAN_MOBILE;
  }

  public String getACCEPT_PROVINCE() {
    return ACCEPT_PROVINCE;
  }

  public void setACCEPT_PROVINCE(String aCCEPT_PROVINCE) {
    ACCEPT_PROVINCE = aCCEPT_PROVINCE;
  }

  public String getACCEPT_CITY() {
    return ACCEPT_CITY;
  }

  public void setACCEPT_CITY(String aCCEPT_CITY) {
    ACCEPT_CITY = aCCEPT_CITY;
  }

  public String getACCEPT_COUNTY() {
    return ACCEPT_COUNTY;
  }

  public void setACCEPT_COUNTY(String aCCEPT_COUNTY) {
    ACCEPT_COUNTY = aCCEPT_COUNTY;
  }

  public String getACCEPT_MAN() {
    return ACCEPT_MAN;
  }

  public void setACCEPT_MAN(String aCCEPT_MAN) {
    ACCEPT_MAN = aCCEPT_MAN;
  }

  public String getACCEPT_MAN_PHONE() {
    return ACCEPT_MAN_PHONE;
  }

  public void setACCEPT_MAN_PHONE(String aCCEPT_MAN_PHONE) {
    ACCEPT_MAN_PHONE = aCCEPT_MAN_PHONE;
  }

  public String getACCEPT_MAN_MOBILE() {
    return ACCEPT_MAN_MOBILE;
  }

  public void setACCEPT_MAN_MOBILE(String aCCEPT_MAN_MOBILE) {
    ACCEPT_MAN_MOBILE = aCCEPT_MAN_MOBILE;
  }

  public String getGOODS_WEIGHT() {
    return GOODS_WEIGHT;
  }

  public void setGOODS_WEIGHT(String gOODS_WEIGHT) {
    GOODS_WEIGHT = gOODS_WEIGHT;
  }

  public String getPACKING_PIECE() {
    return PACKING_PIECE;
  }

  public void setPACKING_PIECE(String pACKING_PIECE) {
    PACKING_PIECE = pACKING_PIECE;
  }

  public String getDATA_FROM() {
    return DATA_FROM;
  }

  public void setDATA_FROM(String dATA_FROM) {
    DATA_FROM = dATA_FROM;
  }

  public String getORDER_STATUS() {
    return ORDER_STATUS;
  }

  public void setORDER_STATUS(String oRDER_STATUS) {
    ORDER_STATUS = oRDER_STATUS;
  }

  /**
   * As a boolean field with no initializer, isSelected starts false.
   */
  private boolean isSelected;

  /**
   * Because the getter is isSelected() and the setter setSelected, bean introspection sees a
   * boolean property named selected, not isSelected.
   */
  public boolean isSelected() {
    return isSelected;
  }

  /**
   * The parameter shadows the field, so this. is required for the write to reach the field.
   */
  public void setSelected(boolean isSelected) {
    this.isSelected = isSelected;
  }

  public String getF_GET_ORDER_CODE() {
    return F_GET_ORDER_CODE;
  }

  public void setF_GET_ORDER_CODE(String f_GET_ORDER_CODE) {
    F_GET_ORDER_CODE = f_GET_ORDER_CODE;
  }

  public String getSEND_SITE() {
    return SEND_SITE;
  }

  public void setSEND_SITE(String sEND_SITE) {
    SEND_SITE = sEND_SITE;
  }

  public String getSEND_SITE_CODE() {
    return SEND_SITE_CODE;
  }

  public void setSEND_SITE_CODE(String sEND_SITE_CODE) {
    SEND_SITE_CODE = sEND_SITE_CODE;
  }

  public String getDELIVERY_SITE() {
    return DELIVERY_SITE;
  }

  public void setDELIVERY_SITE(String dELIVERY_SITE) {
    DELIVERY_SITE = dELIVERY_SITE;
  }

  public String getCUSTOMER_NAME() {
    return CUSTOMER_NAME;
  }

  public void setCUSTOMER_NAME(String cUSTOMER_NAME) {
    CUSTOMER_NAME = cUSTOMER_NAME;
  }

  public String getGOODS_VOLUME() {
    return GOODS_VOLUME;
  }

  public void setGOODS_VOLUME(String gOODS_VOLUME) {
    GOODS_VOLUME = gOODS_VOLUME;
  }

  public String getGOODS_NAME() {
    return GOODS_NAME;
  }

  public void setGOODS_NAME(String gOODS_NAME) {
    GOODS_NAME = gOODS_NAME;
  }

  public String getACCEPT_MAN_ADDRESS() {
    return ACCEPT_MAN_ADDRESS;
  }

  public void setACCEPT_MAN_ADDRESS(String aCCEPT_MAN_ADDRESS) {
    ACCEPT_MAN_ADDRESS = aCCEPT_MAN_ADDRESS;
  }

  public String getSEND_TOWN() {
    return SEND_TOWN;
  }

  public void setSEND_TOWN(String sEND_TOWN) {
    SEND_TOWN = sEND_TOWN;
  }

  public String getACCEPT_TOWN() {
    return ACCEPT_TOWN;
  }

  public void setACCEPT_TOWN(String aCCEPT_TOWN) {
    ACCEPT_TOWN = aCCEPT_TOWN;
  }

  public String getDISPATCH_SITE() {
    return DISPATCH_SITE;
  }

  public void setDISPATCH_SITE(String dISPATCH_SITE) {
    DISPATCH_SITE = dISPATCH_SITE;
  }

  public String getDISPATCH_SITE_CODE() {
    return DISPATCH_SITE_CODE;
  }

  public void setDISPATCH_SITE_CODE(String dISPATCH_SITE_CODE) {
    DISPATCH_SITE_CODE = dISPATCH_SITE_CODE;
  }

  public String getBILL_CODE() {
    return BILL_CODE;
  }

  public void setBILL_CODE(String bILL_CODE) {
    BILL_CODE = bILL_CODE;
  }

  public String getF_GET_ELECTRONIC_BILL() {
    return F_GET_ELECTRONIC_BILL;
  }

  public void setF_GET_ELECTRONIC_BILL(String f_GET_ELECTRONIC_BILL) {
    F_GET_ELECTRONIC_BILL = f_GET_ELECTRONIC_BILL;
  }

  public String getPAYMENT_TYPE() {
    return PAYMENT_TYPE;
  }

  public void setPAYMENT_TYPE(String pAYMENT_TYPE) {
    PAYMENT_TYPE = pAYMENT_TYPE;
  }

  public String getBILL_STATUS() {
    return BILL_STATUS;
  }

  public void setBILL_STATUS(String bILL_STATUS) {
    BILL_STATUS = bILL_STATUS;
  }

  public String getTRANSFER_CODE() {
    return TRANSFER_CODE;
  }

  public void setTRANSFER_CODE(String tRANSFER_CODE) {
    TRANSFER_CODE = tRANSFER_CODE;
  }

  public String getSIGN_MAN() {
    return SIGN_MAN;
  }

  public void setSIGN_MAN(String sIGN_MAN) {
    SIGN_MAN = sIGN_MAN;
  }

  /**
   * Returns "0" rather than "" when never set, matching FREIGHT, GOODS_PAYMENT and INSURED_VALUE.
   */
  public String getTOPAYMENT() {
    return TOPAYMENT;
  }

  public void setTOPAYMENT(String tOPAYMENT) {
    TOPAYMENT = tOPAYMENT;
  }

  public String getGOODS_PAYMENT() {
    return GOODS_PAYMENT;
  }

  public void setGOODS_PAYMENT(String gOODS_PAYMENT) {
    GOODS_PAYMENT = gOODS_PAYMENT;
  }

  public String getSTART_CROSS_CODE() {
    return START_CROSS_CODE;
  }

  public void setSTART_CROSS_CODE(String sTART_CROSS_CODE) {
    START_CROSS_CODE = sTART_CROSS_CODE;
  }

  public String getEND_CROSS_CODE() {
    return END_CROSS_CODE;
  }

  public void setEND_CROSS_CODE(String eND_CROSS_CODE) {
    END_CROSS_CODE = eND_CROSS_CODE;
  }

  /**
   * START_CENTER_NAME and START_CENTER_NAME_CODE mirror the DEST_CENTER pair below; the start and
   * destination values are kept apart and never copied between them.
   */
  public String getSTART_CENTER_NAME() {
    return START_CENTER_NAME;
  }

  public void setSTART_CENTER_NAME(String sTART_CENTER_NAME) {
    START_CENTER_NAME = sTART_CENTER_NAME;
  }

  public String getSTART_CENTER_NAME_CODE() {
    return START_CENTER_NAME_CODE;
  }

  public void setSTART_CENTER_NAME_CODE(String sTART_CENTER_NAME_CODE) {
    START_CENTER_NAME_CODE = sTART_CENTER_NAME_CODE;
  }

  public String getDEST_CENTER_NAME() {
    return DEST_CENTER_NAME;
  }

  public void setDEST_CENTER_NAME(String dEST_CENTER_NAME) {
    DEST_CENTER_NAME = dEST_CENTER_NAME;
  }

  public String getDEST_CENTER_NAME_CODE() {
    return DEST_CENTER_NAME_CODE;
  }

  public void setDEST_CENTER_NAME_CODE(String dEST_CENTER_NAME_CODE) {
    DEST_CENTER_NAME_CODE = dEST_CENTER_NAME_CODE;
  }

  public String getROAD() {
    return ROAD;
  }

  public void setROAD(String rOAD) {
    ROAD = rOAD;
  }

  public String getJD_DISPATCH_SITE() {
    return JD_DISPATCH_SITE;
  }

  public void setJD_DISPATCH_SITE(String jD_DISPATCH_SITE) {
    JD_DISPATCH_SITE = jD_DISPATCH_SITE;
  }

  public String getJD_DISPATCH_SITE_CODE() {
    return JD_DISPATCH_SITE_CODE;
  }

  public void setJD_DISPATCH_SITE_CODE(String jD_DISPATCH_SITE_CODE) {
    JD_DISPATCH_SITE_CODE = jD_DISPATCH_SITE_CODE;
  }

  public String getINSURED_VALUE() {
    return INSURED_VALUE;
  }

  public void setINSURED_VALUE(String iNSURED_VALUE) {
    INSURED_VALUE = iNSURED_VALUE;
  }

  public String getCUSTOMER_CODE() {
    return CUSTOMER_CODE;
  }

  public void setCUSTOMER_CODE(String cUSTOMER_CODE) {
    CUSTOMER_CODE = cUSTOMER_CODE;
  }

  public String getSTATUS() {
    return STATUS;
  }

  public void setSTATUS(String sTATUS) {
    STATUS = sTATUS;
  }

  /**
   * BL_REC is returned as stored; the bean does not change it when other fields change.
   */
  public int getBL_REC() {
    return BL_REC;
  }

  public void setBL_REC(int bL_REC) {
    BL_REC = bL_REC;
  }

  public String getGUID() {
    return GUID;
  }

  /**
   * GUID is whatever a caller sets; the bean does not generate one, so a new instance returns "".
   */
  public void setGUID(String gUID) {
    GUID = gUID;
  }

  public String getPACKAGE_NO() {
    return PACKAGE_NO;
  }

  public void setPACKAGE_NO(String pACKAGE_NO) {
    PACKAGE_NO = pACKAGE_NO;
  }

  public String getDESTINATION_CENTER() {
    return DESTINATION_CENTER;
  }

  public void setDESTINATION_CENTER(String dESTINATION_CENTER) {
    DESTINATION_CENTER = dESTINATION_CENTER;
  }

  public String getDESTINATION_CENTER_CODE() {
    return DESTINATION_CENTER_CODE;
  }

  public void setDESTINATION_CENTER_CODE(String dESTINATION_CENTER_CODE) {
    DESTINATION_CENTER_CODE = dESTINATION_CENTER_CODE;
  }

  public int getIS_SEND() {
    return IS_SEND;
  }

  public void setIS_SEND(int iS_SEND) {
    IS_SEND = iS_SEND;
  }

  public String getFREIGHT() {
    return FREIGHT;
  }

  public void setFREIGHT(String fREIGHT) {
    FREIGHT = fREIGHT;
  }

  public String getAREA_CODE() {
    return AREA_CODE;
  }

  public void setAREA_CODE(String aREA_CODE) {
    AREA_CODE = aREA_CODE;
  }

  public String getAREA_NAME() {
    return AREA_NAME;
  }

  public void setAREA_NAME(String aREA_NAME) {
    AREA_NAME = aREA_NAME;
  }

  /**
   * SHARE_VALUE is a string like the amount fields but defaults to "" rather than "0", so callers
   * cannot rely on it reading as a number when unset.
   */
  public String getSHARE_VALUE() {
    return SHARE_VALUE;
  }

  public void setSHARE_VALUE(String sHARE_VALUE) {
    SHARE_VALUE = sHARE_VALUE;
  }

  public String getSTART_TABLETROLLEY_CODE() {
    return START_TABLETROLLEY_CODE;
  }

  public void setSTART_TABLETROLLEY_CODE(String sTART_TABLETROLLEY_CODE) {
    START_TABLETROLLEY_CODE = sTART_TABLETROLLEY_CODE;
  }

  public String getEND_TABLETROLLEY_CODE() {
    return END_TABLETROLLEY_CODE;
  }

  public void setEND_TABLETROLLEY_CODE(String eND_TABLETROLLEY_CODE) {
    END_TABLETROLLEY_CODE = eND_TABLETROLLEY_CODE;
  }

  /**
   * With getIsChoose and setIsChoose the introspected property is named isChoose, unlike
   * isSelected whose property drops the prefix.
   */
  public int getIsChoose() {
    return isChoose;
  }

  /**
   * this. is needed because the parameter and the field share the name isChoose.
   */
  public void setIsChoose(int isChoose) {
    this.isChoose = isChoose;
  }

  /**
   * Returns null, not "", when never set, because the field has no initializer.
   */
  public String getACCEPT_MAN_COMPANY() {
    return ACCEPT_MAN_COMPANY;
  }

  public void setACCEPT_MAN_COMPANY(String aCCEPT_MAN_COMPANY) {
    ACCEPT_MAN_COMPANY = aCCEPT_MAN_COMPANY;
  }

  /**
   * As with ACCEPT_MAN_COMPANY, this returns null until setPAYMENT_MODE has been called.
   */
  public String getPAYMENT_MODE() {
    return PAYMENT_MODE;
  }

  public void setPAYMENT_MODE(String pAYMENT_MODE) {
    PAYMENT_MODE = pAYMENT_MODE;
  }

  /**
   * The 0 and 1 values in the field comment are not enforced; for example, after setIS_RECEIPT(2)
   * this returns 2.
   */
  public int getIS_RECEIPT() {
    return IS_RECEIPT;
  }

  public void setIS_RECEIPT(int iS_RECEIPT) {
    IS_RECEIPT = iS_RECEIPT;
  }

}

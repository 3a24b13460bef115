/*
 * Holds one record of personal, address and customer data as twenty-seven String properties, each
 * read and written only through its own getter and setter pair. No method reads or changes more
 * than one field, so the object keeps no rule across fields and accepts any mix of nulls and
 * values. It implements Serializable, and since every field is a String, standard Java
 * serialization can write the whole object without extra code.
 */
package com.bralaren.entity;

import java.io.Serializable;

public class PerInfoBean implements Serializable{
	/**
	 * Every field has no initializer, so each getter returns null until its setter has been
	 * called; callers must expect null rather than an empty string.
	 */
	private String VOLWEIGHT;
	private String RECEIPT_NAME;
	private String DESTINATION;
	private String DESTINATION_NET_ID;
	private String DZ;
	private String DZ_ID;
	private String GUID;
	private String LOGIN_ID;
	private String NET_ID;
	private String MOBILE;
	private String PROVINCE;
	private String CITY;
	private String AREA;
	private String TOWN;
	private String FULL_ADDRESS;
	/**
	 * Date values are kept as plain strings with no parsing or format check, so any text,
	 * including an empty string, is accepted and returned unchanged.
	 */
	private String UPLOAD_DATE;
	private String COMPANY_ID;
	private String CUSTOMER_NAME;
	private String CUSTOMER_ID;
	private String SEND_NAME;
	private String CUSTOMER_TYPE;
	private String CERTIFICATE_ID;
	private String CREATE_NAME;
	private String CREATE_DATE;
	private String UPDATE_NAME;
	/**
	 * The field and its accessors spell the name UDPATE_DATE; any code that refers to this
	 * property by name, such as reflection-based mapping, must use that same spelling.
	 */
	private String UDPATE_DATE;
	private String RESULT;
	
	public String getVOLWEIGHT() {
		return VOLWEIGHT;
	}
	/**
	 * Setters assign to the field without this., which works only because the parameter name
	 * differs from the field in the case of its first letter; giving the parameter the field's
	 * exact name would turn the line into a self-assignment and leave the field unchanged.
	 */
	public void setVOLWEIGHT(String vOLWEIGHT) {
		VOLWEIGHT = vOLWEIGHT;
	}
	public String getRECEIPT_NAME() {
		return RECEIPT_NAME;
	}
	public void setRECEIPT_NAME(String rECEIPT_NAME) {
		RECEIPT_NAME = rECEIPT_NAME;
	}
	public String getDESTINATION() {
		return DESTINATION;
	}
	public void setDESTINATION(String dESTINATION) {
		DESTINATION = dESTINATION;
	}
	public String getDESTINATION_NET_ID() {
		return DESTINATION_NET_ID;
	}
	public void setDESTINATION_NET_ID(String dESTINATION_NET_ID) {
		DESTINATION_NET_ID = dESTINATION_NET_ID;
	}
	public String getDZ() {
		return DZ;
	}
	public void setDZ(String dZ) {
		DZ = dZ;
	}
	public String getDZ_ID() {
		return DZ_ID;
	}
	public void setDZ_ID(String dZ_ID) {
		DZ_ID = dZ_ID;
	}
	public String getGUID() {
		return GUID;
	}
	public void setGUID(String gUID) {
		GUID = gUID;
	}
	public String getLOGIN_ID() {
		return LOGIN_ID;
	}
	public void setLOGIN_ID(String lOGIN_ID) {
		LOGIN_ID = lOGIN_ID;
	}
	public String getNET_ID() {
		return NET_ID;
	}
	public void setNET_ID(String nET_ID) {
		NET_ID = nET_ID;
	}
	public String getMOBILE() {
		return MOBILE;
	}
	public void setMOBILE(String mOBILE) {
		MOBILE = mOBILE;
	}
	public String getPROVINCE() {
		return PROVINCE;
	}
	public void setPROVINCE(String pROVINCE) {
		PROVINCE = pROVINCE;
	}
	public String getCITY() {
		return CITY;
	}
	public void setCITY(String cITY) {
		CITY = cITY;
	}
	public String getAREA() {
		return AREA;
	}
	public void setAREA(String aREA) {
		AREA = aREA;
	}
	public String getTOWN() {
		return TOWN;
	}
	public void setTOWN(String tOWN) {
		TOWN = tOWN;
	}
	public String getFULL_ADDRESS() {
		return FULL_ADDRESS;
	}
	public void setFULL_ADDRESS(String fULL_ADDRESS) {
		FULL_ADDRESS = fULL_ADDRESS;
	}
	public String getUPLOAD_DATE() {
		return UPLOAD_DATE;
	}
	public void setUPLOAD_DATE(String uPLOAD_DATE) {
		UPLOAD_DATE = uPLOAD_DATE;
	}
	public String getCOMPANY_ID() {
		return COMPANY_ID;
	}
	public void setCOMPANY_ID(String cOMPANY_ID) {
		COMPANY_ID = cOMPANY_ID;
	}
	public String getCUSTOMER_NAME() {
		return CUSTOMER_NAME;
	}
	public void setCUSTOMER_NAME(String cUSTOMER_NAME) {
		CUSTOMER_NAME = cUSTOMER_NAME;
	}
	public String getCUSTOMER_ID() {
		return CUSTOMER_ID;
	}
	public void setCUSTOMER_ID(String cUSTOMER_ID) {
		CUSTOMER_ID = cUSTOMER_ID;
	}
	public String getSEND_NAME() {
		return SEND_NAME;
	}
	public void setSEND_NAME(String sEND_NAME) {
		SEND_NAME = sEND_NAME;
	}
	public String getCUSTOMER_TYPE() {
		return CUSTOMER_TYPE;
	}
	public void setCUSTOMER_TYPE(String cUSTOMER_TYPE) {
		CUSTOMER_TYPE = cUSTOMER_TYPE;
	}
	public String getCERTIFICATE_ID() {
		return CERTIFICATE_ID;
	}
	public void setCERTIFICATE_ID(String cERTIFICATE_ID) {
		CERTIFICATE_ID = cERTIFICATE_ID;
	}
	public String getCREATE_NAME() {
		return CREATE_NAME;
	}
	public void setCREATE_NAME(String cREATE_NAME) {
		CREATE_NAME = cREATE_NAME;
	}
	public String getCREATE_DATE() {
		return CREATE_DATE;
	}
	public void setCREATE_DATE(String cREATE_DATE) {
		CREATE_DATE = cREATE_DATE;
	}
	public String getUPDATE_NAME() {
		return UPDATE_NAME;
	}
	public void setUPDATE_NAME(String uPDATE_NAME) {
		UPDATE_NAME = uPDATE_NAME;
	}
	public String getUDPATE_DATE() {
		return UDPATE_DATE;
	}
	public void setUDPATE_DATE(String uDPATE_DATE) {
		UDPATE_DATE = uDPATE_DATE;
	}
	public String getRESULT() {
		return RESULT;
	}
	public void setRESULT(String rESULT) {
		RESULT = rESULT;
	}
}

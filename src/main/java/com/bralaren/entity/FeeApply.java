/*
 * Carries one fee application as a flat record: a bill code, apply type and FEE, plus fields named
 * for the applying, destination and center-audit sites and their codes. It also holds people and
 * dates for applying, confirming and auditing, old and new values and payment types, a refuse
 * reason and a remark. Each getter and setter returns or stores its value unchanged, with no
 * validation and no link between fields. Any ordering of states, or agreement among the fields, is
 * left to the code that fills the record.
 */
package com.bralaren.entity;

public class FeeApply {

	/**
	 * There is no constructor or initializer, so every field starts as null and a new instance
	 * returns null from all thirty-one getters.
	 */
	private String BILL_CODE;
	private String APPLY_TYPE;
	/**
	 * FEE is a boxed Double and can be null. Unboxing it to double before setFEE has been called
	 * throws NullPointerException.
	 */
	private Double FEE;
	private String APPLY_SITE;
	private String DEST_SITE;
	private String APPLYER;
	/**
	 * Date fields such as APPLY_DATE, DEST_CONFIRM_DATE and SAVE_DATE are plain Strings. No format
	 * is enforced, and none of them are parsed or compared here.
	 */
	private String APPLY_DATE;
	private String APPLY_MEMO;
	/**
	 * The four BL_ fields are boxed Long, so each can hold null as well as any long value. Nothing
	 * here limits them to 0 and 1.
	 */
	private Long BL_CONFIRMED;
	private String DEST_CONFIRM_DATE;
	private String DEST_CONFIRMER;
	private Long BL_AUDITED;
	private String CENTER_AUDITER;
	private String CENTER_AUDIT_DATE;
	private String CENTER_AUDIT_SITE;
	private String SAVE_DATE;
	private Long BL_APPLY_AUDIT;
	private Long BL_DEST_AUDIT;
	private String APPLY_AUDIT_MAN;
	private String APPLY_AUDIT_DATE;
	private String DEST_AUDIT_MAN;
	private String DEST_AUDIT_DATE;
	/**
	 * The three *_SITE_CODE fields are set separately from APPLY_SITE, DEST_SITE and
	 * CENTER_AUDIT_SITE. Changing a site name does not change its code, and nothing checks that
	 * the two match.
	 */
	private String APPLY_SITE_CODE;
	private String DEST_SITE_CODE;
	private String CENTER_AUDIT_SITE_CODE;
	/**
	 * OLD_VALUE and NEW_VALUE are separate strings, as are OLD_PAYMENT_TYPE and NEW_PAYMENT_TYPE.
	 * The class never compares them or copies one into the other.
	 */
	private String OLD_VALUE;
	private String NEW_VALUE;
	private String NEW_PAYMENT_TYPE;
	private String OLD_PAYMENT_TYPE;
	private String REFUSE_REASON;
	private String REMARK;

	public String getBILL_CODE() {
		return BILL_CODE;
	}

	/**
	 * Each setter's parameter has the field's exact name, so this. is what makes the assignment
	 * reach the field. Dropping it would assign the parameter to itself and leave the field
	 * unchanged.
	 */
	public void setBILL_CODE(String BILL_CODE) {
		this.BILL_CODE = BILL_CODE;
	}

	public String getAPPLY_TYPE() {
		return APPLY_TYPE;
	}

	public void setAPPLY_TYPE(String APPLY_TYPE) {
		this.APPLY_TYPE = APPLY_TYPE;
	}

	public Double getFEE() {
		return FEE;
	}

	/**
	 * Accepts null, zero and negative values alike; no range is checked.
	 */
	public void setFEE(Double FEE) {
		this.FEE = FEE;
	}

	public String getAPPLY_SITE() {
		return APPLY_SITE;
	}

	public void setAPPLY_SITE(String APPLY_SITE) {
		this.APPLY_SITE = APPLY_SITE;
	}

	public String getDEST_SITE() {
		return DEST_SITE;
	}

	public void setDEST_SITE(String DEST_SITE) {
		this.DEST_SITE = DEST_SITE;
	}

	public String getAPPLYER() {
		return APPLYER;
	}

	public void setAPPLYER(String APPLYER) {
		this.APPLYER = APPLYER;
	}

	public String getAPPLY_DATE() {
		return APPLY_DATE;
	}

	public void setAPPLY_DATE(String APPLY_DATE) {
		this.APPLY_DATE = APPLY_DATE;
	}

	public String getAPPLY_MEMO() {
		return APPLY_MEMO;
	}

	public void setAPPLY_MEMO(String APPLY_MEMO) {
		this.APPLY_MEMO = APPLY_MEMO;
	}

	public Long getBL_CONFIRMED() {
		return BL_CONFIRMED;
	}

	public void setBL_CONFIRMED(Long BL_CONFIRMED) {
		this.BL_CONFIRMED = BL_CONFIRMED;
	}

	public String getDEST_CONFIRM_DATE() {
		return DEST_CONFIRM_DATE;
	}

	public void setDEST_CONFIRM_DATE(String DEST_CONFIRM_DATE) {
		this.DEST_CONFIRM_DATE = DEST_CONFIRM_DATE;
	}

	public String getDEST_CONFIRMER() {
		return DEST_CONFIRMER;
	}

	public void setDEST_CONFIRMER(String DEST_CONFIRMER) {
		this.DEST_CONFIRMER = DEST_CONFIRMER;
	}

	public Long getBL_AUDITED() {
		return BL_AUDITED;
	}

	public void setBL_AUDITED(Long BL_AUDITED) {
		this.BL_AUDITED = BL_AUDITED;
	}

	public String getCENTER_AUDITER() {
		return CENTER_AUDITER;
	}

	public void setCENTER_AUDITER(String CENTER_AUDITER) {
		this.CENTER_AUDITER = CENTER_AUDITER;
	}

	public String getCENTER_AUDIT_DATE() {
		return CENTER_AUDIT_DATE;
	}

	public void setCENTER_AUDIT_DATE(String CENTER_AUDIT_DATE) {
		this.CENTER_AUDIT_DATE = CENTER_AUDIT_DATE;
	}

	public String getCENTER_AUDIT_SITE() {
		return CENTER_AUDIT_SITE;
	}

	public void setCENTER_AUDIT_SITE(String CENTER_AUDIT_SITE) {
		this.CENTER_AUDIT_SITE = CENTER_AUDIT_SITE;
	}

	public String getSAVE_DATE() {
		return SAVE_DATE;
	}

	public void setSAVE_DATE(String SAVE_DATE) {
		this.SAVE_DATE = SAVE_DATE;
	}

	public Long getBL_APPLY_AUDIT() {
		return BL_APPLY_AUDIT;
	}

	public void setBL_APPLY_AUDIT(Long BL_APPLY_AUDIT) {
		this.BL_APPLY_AUDIT = BL_APPLY_AUDIT;
	}

	public Long getBL_DEST_AUDIT() {
		return BL_DEST_AUDIT;
	}

	public void setBL_DEST_AUDIT(Long BL_DEST_AUDIT) {
		this.BL_DEST_AUDIT = BL_DEST_AUDIT;
	}

	public String getAPPLY_AUDIT_MAN() {
		return APPLY_AUDIT_MAN;
	}

	public void setAPPLY_AUDIT_MAN(String APPLY_AUDIT_MAN) {
		this.APPLY_AUDIT_MAN = APPLY_AUDIT_MAN;
	}

	public String getAPPLY_AUDIT_DATE() {
		return APPLY_AUDIT_DATE;
	}

	public void setAPPLY_AUDIT_DATE(String APPLY_AUDIT_DATE) {
		this.APPLY_AUDIT_DATE = APPLY_AUDIT_DATE;
	}

	public String getDEST_AUDIT_MAN() {
		return DEST_AUDIT_MAN;
	}

	public void setDEST_AUDIT_MAN(String DEST_AUDIT_MAN) {
		this.DEST_AUDIT_MAN = DEST_AUDIT_MAN;
	}

	public String getDEST_AUDIT_DATE() {
		return DEST_AUDIT_DATE;
	}

	public void setDEST_AUDIT_DATE(String DEST_AUDIT_DATE) {
		this.DEST_AUDIT_DATE = DEST_AUDIT_DATE;
	}

	public String getAPPLY_SITE_CODE() {
		return APPLY_SITE_CODE;
	}

	public void setAPPLY_SITE_CODE(String APPLY_SITE_CODE) {
		this.APPLY_SITE_CODE = APPLY_SITE_CODE;
	}

	public String getDEST_SITE_CODE() {
		return DEST_SITE_CODE;
	}

	public void setDEST_SITE_CODE(String DEST_SITE_CODE) {
		this.DEST_SITE_CODE = DEST_SITE_CODE;
	}

	public String getCENTER_AUDIT_SITE_CODE() {
		return CENTER_AUDIT_SITE_CODE;
	}

	public void setCENTER_AUDIT_SITE_CODE(String CENTER_AUDIT_SITE_CODE) {
		this.CENTER_AUDIT_SITE_CODE = CENTER_AUDIT_SITE_CODE;
	}

	public String getOLD_VALUE() {
		return OLD_VALUE;
	}

	public void setOLD_VALUE(String OLD_VALUE) {
		this.OLD_VALUE = OLD_VALUE;
	}

	public String getNEW_VALUE() {
		return NEW_VALUE;
	}

	public void setNEW_VALUE(String NEW_VALUE) {
		this.NEW_VALUE = NEW_VALUE;
	}

	public String getNEW_PAYMENT_TYPE() {
		return NEW_PAYMENT_TYPE;
	}

	public void setNEW_PAYMENT_TYPE(String NEW_PAYMENT_TYPE) {
		this.NEW_PAYMENT_TYPE = NEW_PAYMENT_TYPE;
	}

	public String getOLD_PAYMENT_TYPE() {
		return OLD_PAYMENT_TYPE;
	}

	public void setOLD_PAYMENT_TYPE(String OLD_PAYMENT_TYPE) {
		this.OLD_PAYMENT_TYPE = OLD_PAYMENT_TYPE;
	}

	public String getREFUSE_REASON() {
		return REFUSE_REASON;
	}

	public void setREFUSE_REASON(String REFUSE_REASON) {
		this.REFUSE_REASON = REFUSE_REASON;
	}

	/**
	 * Like every getter here, this returns the stored reference as is, so a value that was never
	 * set comes back as null.
	 */
	public String getREMARK() {
		return REMARK;
	}

	public void setREMARK(String REMARK) {
		this.REMARK = REMARK;
	}
}

/*
 * Holds ten string values describing an error result, each with a getter and setter that return or
 * store it unchanged. All ten start as null.
 */
package com.bralaren.entity;

public class ErrorBean {
    /**
     * Field names begin with capitals, so a setter whose parameter differs only in case can write
     * ErrorCode = errorCode without this. Renaming such a parameter to the field's exact spelling
     * would turn that line into a self-assignment that leaves the field unchanged.
     */
    private String ErrorCode;
    private String ErrorMsg;
    private String Result_sql;
    private String Code;
    private String ErrorFields;
    private String TableName;
    private String UUIDS;
    private String Field;
    private String Obj;
    private String BILL_CODE;

    public String getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(String errorCode) {
        ErrorCode = errorCode;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        ErrorMsg = errorMsg;
    }

    public String getResult_sql() {
        return Result_sql;
    }

    public void setResult_sql(String result_sql) {
        Result_sql = result_sql;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getErrorFields() {
        return ErrorFields;
    }

    public void setErrorFields(String errorFields) {
        ErrorFields = errorFields;
    }

    public String getTableName() {
        return TableName;
    }

    public void setTableName(String tableName) {
        TableName = tableName;
    }

    public String getUUIDS() {
        return UUIDS;
    }

    /**
     * Here the parameter has the field's exact name, so this. is required, as it is in
     * setBILL_CODE. Without it the parameter would be assigned to itself and the field would stay
     * null.
     */
    public void setUUIDS(String UUIDS) {
        this.UUIDS = UUIDS;
    }

    public String getField() {
        return Field;
    }

    public void setField(String field) {
        Field = field;
    }

    public String getObj() {
        return Obj;
    }

    public void setObj(String obj) {
        Obj = obj;
    }

    public String getBILL_CODE() {
        return BILL_CODE;
    }

    public void setBILL_CODE(String BILL_CODE) {
        this.BILL_CODE = BILL_CODE;
    }
}

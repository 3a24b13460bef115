/*
 * Envelope that Gson fills from each server reply and that the tasks fill themselves on failure.
 * It carries a success flag string, an integer status, a message, a typed payload and an error
 * list. The status constants are the codes AbsBaseAsyncTask assigns and switches on, and getStuast
 * and setStuast read and write the stauts field.
 */
package com.bralaren.asynctask.http;

import com.bralaren.entity.ErrorBean;

import java.io.Serializable;
import java.util.List;

public class HttpFilter <T>  implements Serializable {

    /**
     * AbsBaseAsyncTask compares this against the string "true"; it is never parsed as a boolean.
     */
    String success; // 业务是否成功
    public static final int FAILED = 5;
    public static final int SUCCESS = 4;
    public static final int JsonSyntaxException = 111;
    public static final int Exception = 112;
    public static final int RequestException = 114;

    int stauts ; // 请求是否成功,接口请求返回状态
    /**
     * This default survives when the reply JSON has no msg field, because the field initializer
     * runs before Gson fills the object.
     */
    String msg = "请编辑完成，再上传";

    public T getData() {
        return data;
    }

    T data; //返回数据
    private List<ErrorBean> ErrorList; //错误信息列表
    private T DATABASE;

    public int getStuast() {
        return stauts;
    }

    public void setStuast(int users) {
        this.stauts = users;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String users) {
        this.msg = users;
    }


    public void setData(T data) {
        this.data = data;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String canlishi) {
        this.success = canlishi;
    }

    public List<ErrorBean> getErrorList() {
            return ErrorList;
    }

    public void setErrorList(List<ErrorBean> errorList) {
        ErrorList = errorList;
    }


    public T getDATABASE() {
        return DATABASE;
    }

    public void setDATABASE(T DATABASE) {
        this.DATABASE = DATABASE;
    }
}

/*
 * Callbacks that AbsBaseAsyncTask dispatches to, one per outcome, with onNext called after the
 * outcome callback.
 */
package com.bralaren.asynctask.http;

public interface HttpResponeCallBack<E> {

    public void onSucess(final HttpFilter<E> data);

    public void onSuccessDataNull(String data);

    public void onNext();

    public void otherError(String data);

    public void otherErrorData(HttpFilter<E> data);

    public void serviceError(String data);

    public void JsonError(String data);
}

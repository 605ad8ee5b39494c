/*
 * Both methods run on the main thread, because HttpClient posts replies there.
 */
package com.ixdetec.sop.api.session;

/**
 * The reply of a request, read as the requester's model class.
 */
public interface ResponseCallback<T> {

    void onSuccess(T result);

    void onError(Exception e);
}

/*
 * Two-way result callback that BaseModel uses to hand a request's outcome back to its caller.
 */
package yljy.zkwl.com.lly_new.api;

public interface HttpCallback<T> {
    void onSuccess(T bean);

    void onFail(int errorCode, String errorMsg);
}

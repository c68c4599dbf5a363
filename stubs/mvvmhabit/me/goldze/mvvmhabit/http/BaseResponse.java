// Stand-in for MVVMHabit (me.goldze.mvvmhabit), which no registry serves: the server's reply envelope as Gson fills it.
package me.goldze.mvvmhabit.http;

/**
 * Every server reply: a status code, a message and the payload.
 */
public class BaseResponse<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}

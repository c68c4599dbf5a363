// Stand-in for MVVMHabit (me.goldze.mvvmhabit), which no registry serves: the error every request chain reports.
package me.goldze.mvvmhabit.http;

/**
 * A failed request, with a code and a message fit to show to the user.
 */
public class ResponseThrowable extends Exception {
    public int code;
    public String message;

    public ResponseThrowable(Throwable cause, int code, String message) {
        super(message, cause);
        this.code = code;
        this.message = message;
    }
}

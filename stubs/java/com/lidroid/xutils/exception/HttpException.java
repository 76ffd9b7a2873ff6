/* Stand-in for xUtils 2's HttpException: the failure handed to RequestCallBack.onFailure. */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
	private final int exceptionCode;

	/** code: the HTTP status, or 0 when no reply came (connection or I/O error). */
	public HttpException(int exceptionCode, String msg) {
		super(msg);
		this.exceptionCode = exceptionCode;
	}

	public int getExceptionCode() {
		return exceptionCode;
	}
}

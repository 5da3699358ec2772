/*
 * Unchecked exception carrying a message and the underlying cause.
 */
package com.runqian.base4.util;

public class ReportError extends RuntimeException {
	public ReportError(String msg, Throwable cause){
		super(msg, cause);
	}
}

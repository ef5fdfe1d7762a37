/*
 * Checked exception for recorder setup and start failures. It carries a numeric code from
 * CodeError alongside the message so callers can branch on the cause, and the three-argument
 * constructor also keeps the underlying exception.
 */
package com.calmeren.call.recorder.knn.dva;

public class RecorderException extends Exception {

	/**
	 * Zero matches no CodeError value, and both constructors overwrite it.
	 */
	private int codeError = 0;

	public static class CodeError {
		public static final int ERROR_BUFFER_SIZE = 1;
		public static final int ERROR_BUFFER_SIZE_STEREO = 2;
		public static final int ERROR_INITIALIZE_RECORDER = 3;
		public static final int ERROR_CREATE_FOLDER = 4;
		public static final int ERROR_PATH_IS_EMPTY = 5;
		public static final int ERROR_FILE_IS_EXIST = 6;
		public static final int ERROR_CREATE_FILE = 7;
	}

	public RecorderException(String detailMessage, int codeError) {
		super(detailMessage);
		this.codeError = codeError;
	}

	public RecorderException(String detailMessage, Throwable throwable,
			int codeError) {
		super(detailMessage, throwable);
		this.codeError = codeError;
	}

	public int getCodeError() {
		return codeError;
	}
}

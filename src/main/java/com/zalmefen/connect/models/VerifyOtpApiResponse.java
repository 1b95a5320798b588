/*
 * Holds the reply to an OTP verification call: command name, numeric code, HTTP status, message
 * and success flag, plus a nested data object whose one Boolean says whether the OTP was verified.
 * Values are only stored and returned, never checked.
 */
package com.zalmefen.connect.models;

public class VerifyOtpApiResponse {
	private String cmd;
	private int code;
	private ModelVerifyOtp data;
	private int http_response;
	private String message;
	private boolean success;

	public String getCmd() {
		return cmd;
	}

	public int getCode() {
		return code;
	}

	public ModelVerifyOtp getData() {
		return data;
	}

	public int getHttp_response() {
		return http_response;
	}

	public String getMessage() {
		return message;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setCmd(String cmd) {
		this.cmd = cmd;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setData(ModelVerifyOtp data) {
		this.data = data;
	}

	public void setHttp_response(int http_response) {
		this.http_response = http_response;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	/**
	 * Non-static inner class, so creating one directly needs an enclosing VerifyOtpApiResponse
	 * instance.
	 */
	public class ModelVerifyOtp {

		/**
		 * False until set, though the setter also accepts null.
		 */
		Boolean otp_verified = false;

		public Boolean getOtp_verified() {
			return otp_verified;
		}

		public void setOtp_verified(Boolean otp_verified) {
			this.otp_verified = otp_verified;
		}
	}
}

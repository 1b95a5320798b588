/*
 * Holds the reply to a phone-number update call: command name, numeric code, HTTP status, message
 * and success flag, plus a nested data object whose one Boolean says whether the number was
 * updated. Values are only stored and returned, and none of them is checked.
 */
package com.zalmefen.connect.models;

public class UpdatePhoneApiResponse {

	private String cmd;
	private int code;
	private ModelUpdatePhone data;
	private int http_response;
	private String message;
	private boolean success;

	public String getCmd() {
		return cmd;
	}

	public int getCode() {
		return code;
	}

	public ModelUpdatePhone getData() {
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

	public void setData(ModelUpdatePhone data) {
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
	 * Non-static inner class, so creating one directly needs an enclosing UpdatePhoneApiResponse
	 * instance.
	 */
	public class ModelUpdatePhone {

		/**
		 * Starts as false rather than null, though the setter still accepts null.
		 */
		Boolean number_updated = false;

		public Boolean getNumber_updated() {
			return number_updated;
		}

		public void setNumber_updated(Boolean number_updated) {
			this.number_updated = number_updated;
		}

	}
}

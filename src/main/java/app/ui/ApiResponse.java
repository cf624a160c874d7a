/*
 * Parses a JSON reply into public success, code, message and data fields that keep their defaults
 * when parsing cannot be done.
 */
package app.ui;

import org.json.JSONObject;

public class ApiResponse {

	public boolean success = false;
	public int code = 9999;
	public JSONObject data = null;
	public String message = null;

	public ApiResponse(String jsonStr) {
		parseResponse(jsonStr);
	}

	private void parseResponse(String jsonStr) {
		// Null input leaves the defaults: not successful, code 9999, no data.
		if (jsonStr == null)
			return;
		try {
			JSONObject obj = new JSONObject(jsonStr);
			success = obj.optBoolean("success");
			// optInt yields 0 when code is absent, not the 9999 default.
			code = obj.optInt("code");
			message = obj.optString("msg");
			data = obj.optJSONObject("data");

		} catch (Exception e) {
			e.printStackTrace();
			// Malformed JSON resets the result to the failure defaults.
			success = false;
			code = 9999;
			data = null;
		}
	}

	public JSONObject getData() {
		return this.data;
	}

	public boolean isSuccess() {
		return this.success;
	}

	public int getCode() {
		return this.code;
	}

}

package com.velvetia.bajajdigital.services;

import android.app.Activity;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velvetia.bajajdigital.features.error.models.BDError;
import com.velvetia.bajajdigital.services.model.Status;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JsonObjectRequest that attaches auth headers, saves rotated credentials from each response, and
 * routes the body's Status to the success or error listener.
 */
@SuppressWarnings("ALL")
class BDRequest extends JsonObjectRequest {
		private Response.Listener<JSONObject> listener;
		private Response.ErrorListener errorListener;
		private Activity activity;
	/**
	 * Creates a new request with the given method.
	 * @param method the request {@link Method} to use
	 * @param url URL to fetch the JSON at
	 * @param jsonRequest A {@link JSONObject} to post with the request. Null is allowed and
	 *   indicates no parameters will be posted along with request.
	 * @param activity Activity whose preferences hold the API credentials
	 * @param listener Listener to receive the JSON response
	 * @param errorListener Listener to receive errors
	 */
	public BDRequest(int method, String url, JSONObject jsonRequest,Activity activity, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		super(method, url, jsonRequest, listener, errorListener);

		this.listener=listener;
		this.errorListener=errorListener;
		this.activity=activity;
	}

		@Override
		public Map<String, String> getHeaders() throws AuthFailureError {
			// Reread from preferences for every request, so credentials saved from an earlier
			// response are picked up.
			return ApiAuthentication.getAuthParams(activity); //We pass in request headers to be added with each request here, like key (api)
		}
	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {


			Map<String,String> headers=response.headers;
			// Runs for every response on Volley's worker thread. When the header is absent, null
			// is passed and the stored credentials stay as they are.
			ApiAuthentication.setAuthParams(activity,headers.get("NewCredentials"));
			Response<JSONObject> parsed;
			// An empty body is replaced by {"Status": ...} with code 1, so deliverResponse sends
			// "No products found" to the error listener.
			if(response.data!=null && response.data.length!=0)
				parsed=super.parseNetworkResponse(response);
			else {
				BDError error=new BDError();
				error.setErrorCode(1);
				error.setErrorMessage("No products found");
				Status status=new Status(error);
				JSONObject jsonObject=new JSONObject();
				try {
					jsonObject.put("Status",status.toJSONObject());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				parsed=Response.success(jsonObject, HttpHeaderParser.parseCacheHeaders(response));
			}

		return parsed;
	}

	@Override
	protected void deliverResponse(JSONObject jsonObject) {
		try {
			// Bodies carrying resCode "000" after trimming skip the Status check entirely.
			if(jsonObject.has("resCode") && jsonObject.getString("resCode").trim().equals("000")){
				listener.onResponse(jsonObject);
				return;
			}

			JSONObject status=jsonObject.getJSONObject("Status");
			// StatusCode 0 is success, and 1 becomes a BDError with the server's DisplayMessage.
			// Any other code, a missing Status, or a JSON error falls through to the generic -1
			// error below.
			switch(status.getInt("StatusCode")){

				case 0:listener.onResponse(jsonObject);return;
				case 1:BDError error=new BDError();
				       error.setErrorCode(1);
					   error.setErrorMessage(status.getString("DisplayMessage"));
					   errorListener.onErrorResponse(error);return;
			}

		}catch (JSONException e){
			e.printStackTrace();
		}

		BDError error=new BDError();
		error.setErrorCode(-1);
		error.setErrorMessage("Opps! something went wrong!");
		errorListener.onErrorResponse(error);

	}

}

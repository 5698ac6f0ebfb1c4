package io.dranezo.asynchttp;

import org.json.JSONArray;
import org.json.JSONObject;

import com.loopj.android.http.JsonHttpResponseHandler;

/**
 * Used to intercept and handle the responses from HTTP requests,
 * specifically for JSON
 */
public abstract class OKJsonHttpResponseHandler extends JsonHttpResponseHandler {

	/**
	 * Redeclaring these overrides as abstract forces every subclass to handle each success and
	 * failure shape itself.
	 */
	@Override
	public abstract void onSuccess(JSONObject response);
	
	@Override
	public abstract void onSuccess(JSONArray response);
	
	@Override
	public abstract void onFailure(Throwable e, JSONObject errorResponse);
	
	@Override
	public abstract void onFailure(Throwable e, String errorResponse);
	
	@Override
	public abstract void onFailure(Throwable e, JSONArray errorResponse);
	
	
}

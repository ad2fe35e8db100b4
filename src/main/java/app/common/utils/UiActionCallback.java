/*
 * Single-method callback receiving a response type, request type and JSON response.
 */
package app.common.utils;

import app.request.handler.ApiRequestType;

import org.json.JSONObject;

public interface UiActionCallback
{
    void onUiAction(int responseType,ApiRequestType apiRequestType,JSONObject jsonResponse);
}

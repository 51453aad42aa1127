/*
 * Stand-in for the Tencent QQ open SDK (com.tencent.*), which cannot be had: see QQAuth.
 */
package com.tencent.tauth;

/** The result of a QQ call: a JSONObject on completion. */
public interface IUiListener
{
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}

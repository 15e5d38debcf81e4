/*
 * Pairs a store response code with a message, and only the code decides success or failure.
 */
package com.pelberel.thunderboltslotsfree.util;

/**
 * The outcome of a billing operation: the store's response code (0 is success) and a message.
 */
public class IabResult {
	int mResponse;
	String mMessage;

	public IabResult(int response, String message) {
		mResponse = response;
		// For example, (0, "Success") stores "Success (response: 0)".
		mMessage = message + " (response: " + response + ")";
	}

	public boolean isSuccess() { return mResponse == 0; }
	public boolean isFailure() { return !isSuccess(); }
	public String toString() { return "IabResult: " + mMessage; }
}

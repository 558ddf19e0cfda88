package com.elvavan.cnmeach.common.util;

/**
 * Single-method callback that receives an untyped result.
 */
public interface ResultCallback
{
	void onResult(Object o);

	/**
	 * Completion without a separate result; handled like a result.
	 */
	default void onComplete(Object o) {
		onResult(o);
	}
}

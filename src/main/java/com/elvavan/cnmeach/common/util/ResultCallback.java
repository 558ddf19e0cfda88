package com.elvavan.cnmeach.common.util;

/**
 * Single-method callback that receives an untyped result.
 */
public interface ResultCallback
{
	void onResult(Object o);
}

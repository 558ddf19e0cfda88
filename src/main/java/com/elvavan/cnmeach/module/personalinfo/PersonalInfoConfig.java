/*
 * Holds two private millisecond values: 15 seconds and seven days.
 */
package com.elvavan.cnmeach.module.personalinfo;

public class PersonalInfoConfig {
	private static int requestTimeoutMs = 15000;
	private static int cacheExpireMs = 604800000;
}

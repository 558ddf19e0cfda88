/*
 * Adds nothing to HttpResultWrap except its own serial version id.
 */
package net.dalrira;

public class UploadLbsInfoResult extends HttpResultWrap {

	private static final long serialVersionUID = 1L;

}

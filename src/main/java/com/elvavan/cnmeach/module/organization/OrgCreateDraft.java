/*
 * Holds one static OrganizationEditReq for the lifetime of the loaded class. It is saved, read and
 * cleared through three static methods, and the class cannot be instantiated.
 */
package com.elvavan.cnmeach.module.organization;

import net.dalrira.OrganizationEditReq;

/**
 * The input of the organization being created, kept while the app runs so that reopening
 * OrganizationCreateActivity restores it; cleared once the organization is created.
 */
final class OrgCreateDraft {

	private static OrganizationEditReq draft;

	private OrgCreateDraft() {
	}

	static OrganizationEditReq getDraft() {
		return draft;
	}

	/**
	 * Only the reference is stored, so later changes the caller makes to req are visible through
	 * getDraft.
	 */
	static void saveDraft(OrganizationEditReq req) {
		draft = req;
	}

	static void clearDraft() {
		draft = null;
	}
}

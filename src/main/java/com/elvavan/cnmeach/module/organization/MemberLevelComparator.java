/*
 * Comparator that orders organization members by ascending level; e.g. levels 3 and 1 give 3 - 1 =
 * 2, so the level 1 member sorts first.
 */
package com.elvavan.cnmeach.module.organization;

import java.util.Comparator;

import net.dalrira.OrganizationMember;

class MemberLevelComparator implements Comparator {

    final OrganizationActivityOld activity;

    MemberLevelComparator(OrganizationActivityOld organizationactivityold){
        activity = organizationactivityold;
    }

    @Override
    public int compare(Object obj, Object obj1){
        OrganizationMember organizationmember = (OrganizationMember)obj;
        OrganizationMember organizationmember1 = (OrganizationMember)obj1;
        return organizationmember.getLevel() - organizationmember1.getLevel();
    }
}

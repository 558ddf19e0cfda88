/*
 * Comparator that orders organization members by ascending level by subtracting levels; e.g.
 * levels 2 and 5 give -3, so the first member sorts earlier.
 */
package com.elvavan.cnmeach.module.organization;

import java.util.Comparator;

import net.dalrira.OrganizationMember;

class MemberLevelComparator2 implements Comparator {
    final OrganizationDetailFragment fragment;

    MemberLevelComparator2(OrganizationDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        OrganizationMember p1 = (OrganizationMember) lhs;
        OrganizationMember p2 = (OrganizationMember) rhs;
        return (p1.getLevel() - p2.getLevel());
    }
}

/*
 * Carries a code, description, an ItemGroup bean and a salecount string.
 */
package net.dalrira.event;

import com.elvavan.cnmeach.module.newfind.ItemGroup;

public class GetVisitInfoEvent {
    public int code;
    public String desc;
    public ItemGroup bean;
    public String salecount;
}

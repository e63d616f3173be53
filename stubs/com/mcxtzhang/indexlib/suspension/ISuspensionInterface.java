/*
 * Stand-in for SuspensionIndexBar's com.mcxtzhang.indexlib.suspension.ISuspensionInterface: an item of a grouped
 * list, naming the group title (tag) it belongs to.
 */
package com.mcxtzhang.indexlib.suspension;

public interface ISuspensionInterface {
    boolean isShowSuspension();

    String getSuspensionTag();
}

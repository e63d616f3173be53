/*
 * Stand-in for SuspensionIndexBar's com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean: an item indexed by
 * the text getTarget() returns. The library turns Chinese text into pinyin and indexes by its first letter; there is
 * no pinyin table here, so the index tag is the first character of getTarget() itself (e.g. "北" for "北京"), and
 * "#" when the text is empty.
 */
package com.mcxtzhang.indexlib.IndexBar.bean;

import com.mcxtzhang.indexlib.suspension.ISuspensionInterface;

public abstract class BaseIndexPinyinBean implements ISuspensionInterface {

    public abstract String getTarget();

    @Override
    public boolean isShowSuspension() {
        return true;
    }

    @Override
    public String getSuspensionTag() {
        String target = getTarget();
        if (target == null || target.trim().isEmpty()) {
            return "#";
        }
        target = target.trim();
        return target.substring(0, Character.charCount(target.codePointAt(0)));
    }
}

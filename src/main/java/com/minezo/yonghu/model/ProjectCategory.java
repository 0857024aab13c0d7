package com.minezo.yonghu.model;

/**
 * A fixed project/masseur tab of the older home screens: title and the type code sent with the
 * list request.
 */
public class ProjectCategory extends CategoryInfo {

    public ProjectCategory(String title, String type) {
        super(title, type);
    }

    public String getType() {
        return getCategoryId();
    }
}

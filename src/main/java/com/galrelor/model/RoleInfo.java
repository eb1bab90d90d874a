package com.galrelor.model;

/**
 * 角色信息. roleLevel and roleCreateTime are numbers as text.
 */

public class RoleInfo {
    public String roleId;
    public String roleName;
    public String roleLevel;
    public String roleCreateTime;
    public String zoneId;
    public String zoneName;
}

/*
 * Holds the driver's home-screen snapshot: account lock, active role, work state, daily figures
 * and the roles on offer. Role items are the only mutable part, since their name and selected flag
 * can be set after loading.
 */
package com.brilalio.payxsj.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description 司机首页信息 state: 0 未上班 1 上班 2/3 有未完成的行程
 */
public class HomeInfo implements Serializable {
    private int isLock; // 1 账号被锁定
    private int currentRole;
    private long currentTime;
    private int totalCount; // 总单数
    private String score; // 评分
    private String cancel; // 取消率
    private double seeMoney; // 今日流水
    private int sum; // 今日抢单数
    private int state;
    /**
     * Starts as an empty list, so a fresh HomeInfo returns an empty list rather than null from
     * getRoleList.
     */
    private List<Role> roleList = new ArrayList<>();

    public int getIsLock() {
        return isLock;
    }

    public int getCurrentRole() {
        return currentRole;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public String getScore() {
        return score;
    }

    public String getCancel() {
        return cancel;
    }

    public double getSeeMoney() {
        return seeMoney;
    }

    public int getSum() {
        return sum;
    }

    public int getState() {
        return state;
    }

    public List<Role> getRoleList() {
        return roleList;
    }

    // 司机可选的服务角色
    public static class Role implements Serializable {
        private int role;
        private String name;
        /**
         * Defaults to false until setSelected changes it.
         */
        private boolean selected;

        public int getRole() {
            return role;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}

/*
 * Holds an account summary: two boxed Double amounts, several int counters, an open flag, name and
 * alipayAccount strings, and a duration. balance and settled can be null, while the int and
 * boolean fields read 0 or false when never set.
 */
package com.mb.jiaoguo.networds.responses;

public class TaskAcountResponse {
    /**
     * balance : 10.27
     * settled : 100.8
     * isOpen : false
     */

    private Double balance;
    private Double settled;
    private int bean;
    private int experience;
    private int upExperience;
    private int depth;
    /**
     * Reachable through two accessor pairs, isOpen/setOpen and isIsOpen/setIsOpen; both read and
     * write this one field.
     */
    private boolean isOpen;
    private String name;
    private String alipayAccount;
    private int duration;

    /**
     * Returns the boxed value; unboxing it into a double throws NullPointerException when it was
     * never set.
     */
    public Double getBalance() {
        return balance;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    public Double getSettled() {
        return settled;
    }

    public void setSettled(Double settled) {
        this.settled = settled;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public int getBean() {
        return bean;
    }

    public void setBean(int bean) {
        this.bean = bean;
    }

    public int getExperience() {
        return experience;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

    public int getUpExperience() {
        return upExperience;
    }

    public void setUpExperience(int upExperience) {
        this.upExperience = upExperience;
    }

    public int getDepth() {
        return depth;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public boolean isIsOpen() {
        return isOpen;
    }

    public void setIsOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlipayAccount() {
        return alipayAccount;
    }

    public void setAlipayAccount(String alipayAccount) {
        this.alipayAccount = alipayAccount;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}

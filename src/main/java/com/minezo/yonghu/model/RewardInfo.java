package com.minezo.yonghu.model;

/**
 * Item of the reward list; the list screen reads no field of it.
 */
public class RewardInfo {
}

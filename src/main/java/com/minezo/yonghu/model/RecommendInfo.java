package com.minezo.yonghu.model;

/**
 * Item of the recommend list; the list screen reads no field of it.
 */
public class RecommendInfo {
}

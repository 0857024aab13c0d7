package com.minezo.yonghu;

public class DataBindingInfo {
}

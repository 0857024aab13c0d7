/*
 * Declares an empty public class with no fields or methods.
 */
package com.minezo.yonghu;

public class DataBindingTriggerClass {
}

/*
 * Declares an empty public class with no fields or methods.
 */
package com.youdao.uclass;

public class DataBindingTriggerClass {
}

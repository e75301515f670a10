package com.torvanex.receipt;

/**
 * This class serves as a trigger for data binding to generate the binding classes.
 */
public class DataBindingTriggerClass {
}

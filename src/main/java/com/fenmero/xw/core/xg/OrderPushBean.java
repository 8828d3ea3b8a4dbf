/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.fenmero.xw.core.xg;

public class OrderPushBean {
}

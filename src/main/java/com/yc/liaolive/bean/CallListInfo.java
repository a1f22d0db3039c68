/*
 * Declares an empty class that has no fields or behavior.
 */
package com.yc.liaolive.bean;

public class CallListInfo {
}

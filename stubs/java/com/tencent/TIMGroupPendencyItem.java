/*
 * Stand-in for the Tencent IM SDK, old API (not served by a registry): only named as a parameter
 * type in the app's interfaces; nothing reads it.
 */
package com.tencent;

public class TIMGroupPendencyItem {
}

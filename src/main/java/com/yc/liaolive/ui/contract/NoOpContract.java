/*
 * Declares a contract type with no members, so implementing it adds no methods.
 */
package com.yc.liaolive.ui.contract;

public interface NoOpContract {}

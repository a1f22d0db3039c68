/*
 * One search callback carrying the keyword and two int selectors.
 */
package com.yc.liaolive.listener;

public interface OnSearchListener {
    void  onSearch(String keyword, int type, int searchType);
}

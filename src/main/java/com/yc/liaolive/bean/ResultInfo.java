package com.yc.liaolive.bean;

/**
 * {"code":1,"msg":"SUCCESS","data":null}
 */

public class ResultInfo<T> extends com.kk.securityhttp.domain.ResultInfo<T>{
}

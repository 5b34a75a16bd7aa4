package com.dorlerex.jhbz.bean;

/**
 * 登录结果
 */
public class TokenBean {
}

/*
 * Gson model of the risk check, with its verdict kept as text in data.
 */
package com.dorlerex.jhbz.bean;

/**
 * 风险识别结果："true"：无风险
 */
public class ResultBean {
    private String data;

    public String getData() {
        return data;
    }
}

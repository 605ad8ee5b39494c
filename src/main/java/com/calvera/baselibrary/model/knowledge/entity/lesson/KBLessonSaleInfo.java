/*
 * Read-only lesson prices and validity period; all three are boxed, so a missing price or day
 * count reads as null, and unboxing it would throw.
 */
package com.calvera.baselibrary.model.knowledge.entity.lesson;

/**
 * 课程的售价（元、积分）与有效天数
 */
public class KBLessonSaleInfo {

    private Double price;
    private Double pointPrice;
    private Integer validDays;

    public Double getPrice() {
        return price;
    }

    public Double getPointPrice() {
        return pointPrice;
    }

    public Integer getValidDays() {
        return validDays;
    }
}

/*
 * Read-only exam entity with getters only. Both prices are boxed and may be null. status holds the
 * current user's join and pay state.
 */
package com.calvera.exam.model.entity;

/**
 * 线下考试
 */
public class OfflineExam {

    private String id;
    private String title;
    private Double priceRMB;
    private Double pricePoint;
    private OfflineExamStatus status;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public Double getPriceRMB() {
        return priceRMB;
    }

    public Double getPricePoint() {
        return pricePoint;
    }

    public OfflineExamStatus getStatus() {
        return status;
    }
}

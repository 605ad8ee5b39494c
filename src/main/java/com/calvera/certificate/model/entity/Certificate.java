/*
 * Read-only certificate record with getters for name, number, holder, issuer and issue date. The
 * issue date is plain text, so it is displayed exactly as stored.
 */
package com.calvera.certificate.model.entity;

/**
 * 证书：名称、编号、持证人、发证机构与日期
 */
public class Certificate {

    private String id;
    private String name;
    private String certificateNo;
    private String holderName;
    private String issuer;
    private String issueDate;

    public String getName() {
        return name;
    }

    public String getCertificateNo() {
        return certificateNo;
    }

    public String getHolderName() {
        return holderName;
    }

    public String getIssuer() {
        return issuer;
    }

    public String getIssueDate() {
        return issueDate;
    }
}

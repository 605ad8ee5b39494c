/*
 * Query object carrying one search keyword plus the paging fields inherited from BaseQO.
 */
package com.calvera.certificate.model.qo;

import com.calvera.baselibrary.model.common.BaseQO;

/**
 * 证书查询：按持证人姓名或证书编号
 */
public class CertificateQO extends BaseQO<String> {

    private String keywords;

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }
}

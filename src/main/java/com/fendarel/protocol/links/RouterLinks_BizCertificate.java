package com.fendarel.protocol.links;

public class RouterLinks_BizCertificate {

    public static String CertificateMainActivity = "calvera://hunan-yfyxh/certificate/main|@|com.calvera.certificate.ui.CertificateMainActivity";

}

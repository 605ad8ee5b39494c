/*
 * Certificate search results built on CertificateListFragment. The base class asks this subclass
 * for a paged query, an adapter, a request path and a parser, and reports taps back to it. Each
 * page is requested with the current keywords and page number. It is parsed into Certificate
 * objects and shown as two-line rows, and a tap opens a dialog with all the details.
 */
package com.calvera.certificate.ui.fragment;

import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.widget.TextView;

import com.calvera.baselibrary.engine.net.model.PaginationO;
import com.calvera.baselibrary.model.common.BaseQO;
import com.calvera.baseresource.view.recyclerview.adapter.IAdapter;
import com.calvera.baseresource.view.recyclerview.adapter.TextRowAdapter;
import com.calvera.certificate.model.entity.Certificate;
import com.calvera.certificate.model.qo.CertificateQO;

import java.util.List;

/**
 * 证书查询结果：点开显示证书
 */
public class CertificateQueryFragment extends CertificateListFragment<Certificate> {

    @Override
    protected BaseQO createQuery(int pageIndex, String keywords) {
        CertificateQO qo = new CertificateQO();
        qo.setKeywords(keywords);
        qo.setPageNo(pageIndex);
        // Asks for paginated results, which matches parseItems reading a pagination object.
        qo.setResultType(BaseQO.RESULT_TYPE_PAGINATION);
        return qo;
    }

    @NonNull
    @Override
    protected IAdapter<Certificate> createAdapter() {
        return new TextRowAdapter<Certificate>() {
            @Override
            protected void bind(Certificate certificate, TextView title, TextView subtitle) {
                title.setText(certificate.getName());
                // Joins holder and number with two spaces; a null field appears as the text null.
                subtitle.setText(certificate.getHolderName() + "  " + certificate.getCertificateNo());
            }
        };
    }

    @Override
    protected List<Certificate> parseItems(PaginationO paginationO) {
        // A missing pagination object yields null rather than an empty list.
        return paginationO == null ? null : paginationO.getList(Certificate.class);
    }

    @Override
    protected void onItemClicked(Certificate certificate) {
        // The positive button has no listener, so it only dismisses the dialog.
        new AlertDialog.Builder(getContext()).setTitle(certificate.getName())
                .setMessage("持证人: " + certificate.getHolderName() + "\n证书编号: " + certificate.getCertificateNo()
                        + "\n发证机构: " + certificate.getIssuer() + "\n发证日期: " + certificate.getIssueDate())
                .setPositiveButton("确定", null).show();
    }

    @Override
    protected SpannableString createPromptText() {
        return new SpannableString("请输入持证人姓名或证书编号查询证书");
    }

    @Override
    protected String getRequestUrl() {
        return "/certificate/query";
    }
}

package com.calvera.baselibrary.model.knowledge.qo;

import com.calvera.baselibrary.model.common.BaseQO;

/**
 * 图文资源查询
 */
public class KBArticleQO extends BaseQO<String> {

}

package com.calvera.baselibrary.model.knowledge.qo;

import com.calvera.baselibrary.model.common.BaseQO;

/**
 * 视频或文件资源查询
 */
public class KBFileQO extends BaseQO<String> {

}

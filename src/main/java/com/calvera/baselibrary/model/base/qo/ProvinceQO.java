/*
 * Province query that adds nothing to BaseQO, so only id, result type, paging and projection
 * apply.
 */
package com.calvera.baselibrary.model.base.qo;

import com.calvera.baselibrary.model.common.BaseQO;

public class ProvinceQO extends BaseQO<String> {
}

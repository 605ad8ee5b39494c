package com.calvera.baseresource.base;

/**
 * 医务人员使用的页面
 */
public class BaseMedicalWorkerActivity extends BaseActivity {
}

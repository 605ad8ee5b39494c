/*
 * Keeps the current MedicalWorker as one JSON string in the private "medical_worker_info"
 * preferences file. Three static methods write, read back and clear it, and each one opens the
 * file afresh.
 */
package com.calvera.baselibrary.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.calvera.baselibrary.util.json.JsonUtils;
import com.calvera.baselibrary.model.user.entity.MedicalWorker;

/**
 * 医务人员信息缓存
 */

public final class MedicalWorkerCache {

    /**
     * 把人保存
     */
    public static void saveMedicalWorker(Context context, MedicalWorker doctor) {
        SharedPreferences prefs = context.getSharedPreferences("medical_worker_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Null wipes the whole file; a non-null worker replaces the previous JSON under its single
        // key.
        if (doctor == null) {
            editor.clear().apply();
        } else {
            editor.putString("medical_worker", JsonUtils.toJson(doctor, null)).apply();
        }
    }

    /**
     * 当前人
     */
    public static MedicalWorker getMedicalWorker(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("medical_worker_info", Context.MODE_PRIVATE);
        String doctorJson = prefs.getString("medical_worker", null);
        MedicalWorker medicalWorker = null;
        // fromJson is reached only when a value was stored, so an empty cache returns null without
        // any parsing.
        if (doctorJson != null) {
            medicalWorker = JsonUtils.fromJson(doctorJson, MedicalWorker.class);
        }
        return medicalWorker;
    }

    /**
     * 清除缓存的个人信息
     */
    public static void clearMedicalWorker(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("medical_worker_info", Context.MODE_PRIVATE);
        prefs.edit().clear().apply();
    }
}

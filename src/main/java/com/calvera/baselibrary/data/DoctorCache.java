/*
 * Keeps the current Doctor as one JSON string in the private "doctor_info" preferences file.
 * Saving writes or clears it, reading parses it back, and clearing empties the file; each method
 * opens the file afresh.
 */
package com.calvera.baselibrary.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.calvera.baselibrary.util.json.JsonUtils;
import com.calvera.baselibrary.model.user.entity.Doctor;

/**
 * 医生信息缓存
 */

public final class DoctorCache {

    /**
     * 把人保存
     */
    public static void saveDoctor(Context context, Doctor doctor) {
        SharedPreferences prefs = context.getSharedPreferences("doctor_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Saving null empties the whole file, not just the "doctor" key, and so has the same
        // effect as clearDoctor.
        if (doctor == null) {
            editor.clear().apply();
        } else {
            editor.putString("doctor", JsonUtils.toJson(doctor, null)).apply();
        }
    }

    /**
     * 当前医生信息
     */
    public static Doctor getDoctor(Context context) {
        // Unlike MedicalWorkerCache, a missing value is passed to fromJson as null rather than
        // being checked here first.
        SharedPreferences prefs = context.getSharedPreferences("doctor_info", Context.MODE_PRIVATE);
        String doctorJson = prefs.getString("doctor", null);
        return JsonUtils.fromJson(doctorJson, Doctor.class);
    }

    /**
     * 清除缓存的个人信息
     */
    public static void clearDoctor(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("doctor_info", Context.MODE_PRIVATE);
        prefs.edit().clear().apply();
    }
}

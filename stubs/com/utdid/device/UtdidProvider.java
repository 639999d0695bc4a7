// Stand-in for the UTDID device id SDK: a random id made once and kept for the install.
package com.utdid.device;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class UtdidProvider {

    public static synchronized String getUtdid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("utdid_provider", Context.MODE_PRIVATE);
        String id = prefs.getString("utdid", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("utdid", id).apply();
        }
        return id;
    }
}

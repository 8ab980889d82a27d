// Stand-in for the identity-verification SDK's model storage (com.ixrerex), which is not served here: keeps one model
// per class in memory for the process; called members only.
package com.ixrerex.persistence;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class DataAccess {
    private static final Map<Class<?>, Object> models = new HashMap<>();

    private DataAccess() {
    }

    public static synchronized <T> T load(Context context, Class<T> type) {
        return type.cast(models.get(type));
    }

    public static synchronized <T> void update(Context context, Class<T> type, T model) {
        if (model == null) {
            models.remove(type);
        } else {
            models.put(type, model);
        }
    }
}

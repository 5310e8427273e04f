package com.ixvevik.messages.Activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Helpers the editor, create and saved-pictures tests share.
 */
final class TestSupport {

    private TestSupport() {
    }

    /** The first view of the type in the tree, depth first. */
    static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** FileProvider keeps its roots per authority, while each test gets a new external storage folder. */
    static void clearFileProviderCache() {
        try {
            Field f = FileProvider.class.getDeclaredField("sCache");
            f.setAccessible(true);
            ((Map<?, ?>) f.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}

// Stand-in for icepick.Icepick (frankiesardo:icepick, not served by Maven Central). Writes the
// target's @State fields, its superclasses' included, into a Bundle and reads them back.
package icepick;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public final class Icepick {
    private static final String PARENT_STATE = "icepick.parentState";

    private Icepick() {
    }

    public static void saveInstanceState(Object target, Bundle state) {
        if (state == null) {
            return;
        }
        for (Field field : stateFields(target.getClass())) {
            String key = key(field);
            Object value = read(field, target);
            if (value == null) {
                state.putString(key, null);
            } else if (value instanceof Parcelable) {
                state.putParcelable(key, (Parcelable) value);
            } else if (value instanceof CharSequence) {
                state.putCharSequence(key, (CharSequence) value);
            } else if (value instanceof Serializable) {
                state.putSerializable(key, (Serializable) value);
            } else {
                // Icepick rejects a field type that a Bundle cannot hold at compile time, but this
                // stub finds it only at runtime, when saving.
                throw new IllegalStateException("Field " + key + " can't be put in a Bundle");
            }
        }
    }

    public static void restoreInstanceState(Object target, Bundle state) {
        if (state == null) {
            return;
        }
        state.setClassLoader(target.getClass().getClassLoader());
        for (Field field : stateFields(target.getClass())) {
            String key = key(field);
            if (state.containsKey(key)) {
                try {
                    field.set(target, state.get(key));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /** A view's own state travels in a Bundle that also holds the state its superclass made. */
    public static <T extends View> Parcelable saveInstanceState(T target, Parcelable parentState) {
        Bundle state = new Bundle();
        state.putParcelable(PARENT_STATE, parentState);
        saveInstanceState((Object) target, state);
        return state;
    }

    public static <T extends View> Parcelable restoreInstanceState(T target, Parcelable state) {
        if (!(state instanceof Bundle)) {
            return state;
        }
        Bundle bundle = (Bundle) state;
        restoreInstanceState((Object) target, bundle);
        return bundle.getParcelable(PARENT_STATE);
    }

    private static List<Field> stateFields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(State.class) && !Modifier.isStatic(field.getModifiers())) {
                    // Icepick refuses private @State fields because its generated helpers read
                    // fields directly, but setAccessible lets this stub carry private fields too.
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static String key(Field field) {
        return field.getDeclaringClass().getName() + "." + field.getName();
    }

    private static Object read(Field field, Object target) {
        try {
            return field.get(target);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}

// Stand-in for ButterKnife's entry point (com.jakewharton:butterknife): finds the generated
// <Target>$$ViewBinder of the target (or of its nearest superclass that has one) and runs it.
package butterknife;

import android.view.View;

import com.test.ViewBinder;
import com.test.ViewFinder;

public final class ButterKnife {
    private ButterKnife() {
    }

    /** Binds an activity (or dialog) to its content view. */
    public static Unbinder bind(Object target) {
        return bind(target, target);
    }

    /** Binds a fragment, view holder or other target to the given view. */
    public static Unbinder bind(Object target, View source) {
        return bind(target, (Object) source);
    }

    @SuppressWarnings("unchecked")
    private static Unbinder bind(Object target, Object source) {
        for (Class<?> cls = target.getClass(); cls != null && !cls.getName().startsWith("android."); cls = cls.getSuperclass()) {
            Class<?> binderClass;
            try {
                binderClass = Class.forName(cls.getName() + "$$ViewBinder", true, cls.getClassLoader());
            } catch (ClassNotFoundException e) {
                continue;
            }
            try {
                ViewBinder<Object> binder = (ViewBinder<Object>) binderClass.newInstance();
                return binder.bind(new ViewFinder(), target, source);
            } catch (InstantiationException | IllegalAccessException e) {
                throw new RuntimeException("Unable to create binder for " + cls.getName(), e);
            }
        }
        return new Unbinder() {
            @Override
            public void unbind() {
            }
        };
    }
}

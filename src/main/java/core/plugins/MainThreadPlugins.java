/*
 * Holds a replaceable main-thread test. isMainThread asks customChecker when it is set and the
 * supplied default otherwise, and rethrows checker exceptions unchecked through
 * Exceptions.propagate.
 */
package core.plugins;

import androidx.annotation.Nullable;

import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.BooleanSupplier;

import java.util.Objects;

final public class MainThreadPlugins {

    // When set, used instead of the default checker
    @Nullable
    public static volatile BooleanSupplier customChecker;

    public static boolean isMainThread(BooleanSupplier defaultChecker) {
        Objects.requireNonNull(defaultChecker, "defaultChecker == null");
        // The field is read once into a local, so a concurrent change to the volatile field cannot
        // come between the null check and the call.
        BooleanSupplier checker = customChecker;
        try {
            return (checker == null) ? defaultChecker.getAsBoolean() : checker.getAsBoolean();
        } catch (Exception ex) {
            throw Exceptions.propagate(ex);
        }
    }
}

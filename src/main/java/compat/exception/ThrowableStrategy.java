/*
 * Attaches one throwable to another as suppressed, choosing the route by platform. A nested class
 * reads the Android SDK level once, by reflection. addSuppressed passes the pair to the inherited
 * implementation only when that level is known and below 19; otherwise it calls
 * Throwable.addSuppressed directly.
 */
package compat.exception;

import java.lang.reflect.Field;
import kotlin.internal.PlatformImplementations;
import kotlin.jvm.internal.Intrinsics;

public class ThrowableStrategy extends PlatformImplementations {

    // Uses addSuppressed unless running on Android below SDK 19
    @Override
    public final void addSuppressed(Throwable cause, Throwable exception) {
        // i stays 1, meaning the direct Throwable.addSuppressed call, unless a known level below
        // 19 resets it to 0. A null level, as off Android, keeps the direct call.
        int i = 1;
        Intrinsics.checkNotNullParameter(cause, "cause");
        Intrinsics.checkNotNullParameter(exception, "exception");
        Integer num = AndroidSdk.sdkVersion;
        if (num != null && num.intValue() < 19) {
            i = 0;
        }
        if (i == 0) {
            super.addSuppressed(cause, exception);
        } else {
            cause.addSuppressed(exception);
        }
    }

    public static final class AndroidSdk {
        // Android SDK level read reflectively; null when unavailable or not positive
        static {
            Object receiver = null;
            Integer sdkInt = null;
            try {
                Field field = Class.forName("android.os.Build$VERSION").getField("SDK_INT");
                // SDK_INT is a static field, so it is read with a null receiver.
                Object value = field.get(receiver);
                if (value instanceof Integer) {
                    sdkInt = (Integer)value;
                }
            } catch(Throwable ignoredException){
                sdkInt = null;
            }
            // A missing, non-Integer or non-positive level becomes null, so sdkVersion is only
            // ever a positive number or null.
            int valid = (sdkInt != null && sdkInt.intValue() > 0 ? 1 : 0);
            if(valid == 0) {
                sdkInt = null;
            }
            sdkVersion = sdkInt;
        }

        public static final Integer sdkVersion;
    }

}

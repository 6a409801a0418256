/*
 * Static helpers with no shared state. Several share one set of view-state codes: 1 removed, 2
 * VISIBLE, 3 GONE, 4 INVISIBLE. resolveVisibility and mapVisibility read these from a view,
 * applyEffectVisibility applies them to one, and fragmentStateName turns them into text. The other
 * methods map small integer codes to names or resources, join strings, build single-entry
 * coroutine service iterators, or throw NullPointerException outright. The name lookups return the
 * text "null", not a null reference, for unknown codes.
 */
package app.flashcard;

import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.example.bist.R;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

public final class ViewUtils {

    /**
     * Creates a new Typeface from the view's assets on each call; typefaceName is a path inside
     * the assets folder.
     */
    public static Typeface loadTypeface(View itemView, String typefaceName) {
        return Typeface.createFromAsset(itemView.getContext().getAssets(), typefaceName);
    }

    /**
     * Code 1 detaches the view from its parent, codes 2, 3 and 4 set VISIBLE, GONE and INVISIBLE,
     * 0 throws, and any other code changes nothing. The verbose lines are logged only when
     * FragmentManager verbose logging is on.
     */
    public static final void applyEffectVisibility(int state, View viewToAnimate) {
        int visibility;
        switch (state) {
            case 0:
                // throw null throws a NullPointerException.
                throw null;
            case 2:
                if (androidx.fragment.app.FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + viewToAnimate + " to VISIBLE");
                }
                // VISIBLE returns here; GONE and INVISIBLE fall through to the single
                // setVisibility call after the switch.
                viewToAnimate.setVisibility(View.VISIBLE);
                return;
            case 3:
                if (androidx.fragment.app.FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + viewToAnimate + " to GONE");
                }
                visibility = View.GONE;
                break;
            case 4:
                if (androidx.fragment.app.FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + viewToAnimate + " to INVISIBLE");
                }
                visibility = View.INVISIBLE;
                break;
            case 1:
                // A view with no parent is left as is.
                ViewGroup parent = (ViewGroup)viewToAnimate.getParent();
                if (parent != null) {
                    if (androidx.fragment.app.FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
                        Log.v("FragmentManager", "SpecialEffectsController: Removing view " + viewToAnimate + " from container " + parent);
                    }
                    parent.removeView(viewToAnimate);
                }
                return;
                default:
                    return;
        }
        viewToAnimate.setVisibility(visibility);
    }

    /**
     * Gives the code that applyEffectVisibility understands. Example: alpha 0 with VISIBLE gives
     * 4, while alpha 0 with GONE skips the check and maps GONE to 3.
     */
    public static int resolveVisibility(View view) {

        // a fully transparent visible view counts as invisible
        if ((view.getAlpha() == 0.0F) && (view.getVisibility() == View.VISIBLE)) {
            return 4;
        }


        return mapVisibility(view.getVisibility());
    }

    public static int mapVisibility(int androidVisibility) {
        switch (androidVisibility) {
            case View.VISIBLE:
                return 2;
            case View.GONE:
                return 3;
            case View.INVISIBLE:
                return 4;
            default:
                // Any other value throws, with a message such as "Unknown visibility 5".
                throw new IllegalArgumentException(ViewUtils.concatInt("Unknown visibility ", androidVisibility));
        }
    }

    public static String concatInt(String prefix, int num) {
        return prefix + num;
    }

    /**
     * Shifts codes 1 to 5 down by one, so 3 gives 2; any other code throws NullPointerException.
     */
    public static long ordinalToLong(int ordinal) {
        switch (ordinal) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            case 5:
                return 4;
        }
        throw null;
    }

    /**
     * Code 0 and unknown codes both give the text "null".
     */
    public static String operationName(int value) {
        switch (value) {
            case 0:
                return "null";
            case 1:
                return "NONE";
            case 2:
                return "ADDING";
            case 3:
                return "REMOVING";
        }
        return "null";
    }

    /**
     * Names the codes used by resolveVisibility and applyEffectVisibility, so
     * fragmentStateName(resolveVisibility(v)) reads as VISIBLE, GONE or INVISIBLE.
     */
    public static String fragmentStateName(int value) {
        switch (value) {
            case 0:
                return "null";
            case 1:
                return "REMOVED";
            case 2:
                return "VISIBLE";
            case 3:
                return "GONE";
            case 4:
                return "INVISIBLE";
        }
        return "null";
    }

    /**
     * Same lookup shape: codes 1 to 3 have names, and everything else gives "null".
     */
    public static String requestTypeName(int value) {
        switch (value) {
            case 0:
                return "null";
            case 1:
                return "INITIALIZE";
            case 2:
                return "SWITCH_TO_SOURCE_SERVICE";
            case 3:
                return "DECODE_DATA";
        }
        return "null";
    }

    /**
     * Codes 1 to 6 have names; 0 and unknown codes give "null".
     */
    public static String loadStrategyName(int value) {
        switch (value) {
            case 0:
                return "null";
            case 1:
                return "INITIALIZE";
            case 2:
                return "RESOURCE_CACHE";
            case 3:
                return "DATA_CACHE";
            case 4:
                return "SOURCE";
            case 5:
                return "ENCODE";
            case 6:
                return "FINISHED";
        }
        return "null";
    }

    /**
     * Codes 1 to 8 have names; 0 and unknown codes give "null".
     */
    public static String constraintName(int value) {
        switch (value) {
            case 0:
                return "null";
            case 1:
                return "UNKNOWN";
            case 2:
                return "HORIZONTAL_DIMENSION";
            case 3:
                return "VERTICAL_DIMENSION";
            case 4:
                return "LEFT";
            case 5:
                return "RIGHT";
            case 6:
                return "TOP";
            case 7:
                return "BOTTOM";
            case 8:
                return "BASELINE";
        }
        return "null";
    }

    /**
     * Maps codes 1 to 4 to font resource ids; 0 and any other code throw NullPointerException.
     */
    public static int getFont(int value) {
        switch (value) {
            case 0:
                throw null;
            case 1:
                return R.font.light;
            case 2:
                return R.font.bold;
            case 3:
                return R.font.ultra_light;
            case 4:
                return R.font.ocra;
        }
        throw null;
    }

    /**
     * There is no code 0 here; it and any unknown value fall to the default.
     */
    public static String priorityName(final int priority) {
        switch(priority) {
            case 1:
                return "LOW";
            case 2:
                return "NORMAL";
            case 3:
                return "HIGH";
            case 4:
                return "IMMEDIATE";
            default:
                return "null";
        }
    }
    public static String concat(String prefix,String num) {
        return prefix + num;
    }

    public static String concatThree(String string1, String string2,String string3) {
        return string1 + string2 + string3;
    }

    /**
     * Appends to the caller's builder, so the result includes any earlier content: a builder
     * holding "a" with "b" and "c" returns "abc" and keeps it.
     */
    public static String appendAndBuild(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }
    /**
     * Iterator over a single AndroidDispatcherFactory; any Throwable from creating it is rethrown
     * as ServiceConfigurationError with the same message and cause.
     */
    public static Iterator loadInitialServices() {
        try {
            return Arrays.asList(new kotlinx.coroutines.internal.MainDispatcherFactory[]{new kotlinx.coroutines.android.AndroidDispatcherFactory()}).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }

    /**
     * Ignores its argument and always throws NullPointerException.
     */
    public static void failOnNull(Object value) {
        throw null;
    }

    /**
     * 1 gives 6, 2 gives 1, and anything else throws NullPointerException.
     */
    public static int toStyleFlag(int value) {
        switch(value) {
            case 1:
                return 6;
            case 2:
                return 1;
            default:
                throw null;
        }
    }

    /**
     * Same wrapping as loadInitialServices, for a single AndroidExceptionPreHandler.
     */
    public static Iterator loadServices() {
        try {
            return Arrays.asList(new kotlinx.coroutines.CoroutineExceptionHandler[]{new kotlinx.coroutines.android.AndroidExceptionPreHandler()}).iterator();
        } catch (Throwable e) {

            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }

    /**
     * The condition is an int: only 0 fails, and any other value passes.
     */
    public static void checkArgument(String message, int condition) {
        if (condition == 0) {
            throw new IllegalArgumentException(message);
        }
    }

    public static String concatLong(String prefix,long longNumber) {
        return prefix + longNumber;
    }

    /**
     * Linear map around threshold: value 5, threshold 2, scale 3 and offset 1 give 1 + 3 * 3 = 10.
     */
    public static float scaleAndOffset(float value, float threshold, float scale, float offset) {
        return offset + scale * (value - threshold);
    }

    /**
     * Always throws NullPointerException; the arguments are not read.
     */
    public static void throwUnsupported(int boxHeight, int boxWidth, Class viewClass) {
        throw null;
    }

    public static String concatFragment(String prefix,androidx.fragment.app.Fragment fragment,String text) {
        return prefix + fragment + text;
    }

    /**
     * Tokens 1 to 10 have names; any other value gives "null".
     */
    public static String jsonTokenName(final int token) {
        switch(token) {
            case 1:
                return "BEGIN_ARRAY";
            case 2:
                return "END_ARRAY";
            case 3:
                return "BEGIN_OBJECT";
            case 4:
                return "END_OBJECT";
            case 5:
                return "NAME";
            case 6:
                return "STRING";
            case 7:
                return "NUMBER";
            case 8:
                return "BOOLEAN";
            case 9:
                return "NULL";
            case 10:
                return "END_DOCUMENT";
            default:
                return "null";
        }
    }

    /**
     * Always throws NullPointerException, whatever it is passed.
     */
    public static void failStub(Object value, int first, int second, int third) {
        throw null;
    }
}

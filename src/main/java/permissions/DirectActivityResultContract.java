/*
 * Passes the caller's intent through unchanged and wraps the returned code and data into an
 * ActivityResult, so any intent can be launched and its raw result read back.
 */
package permissions;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContract;

public final class DirectActivityResultContract extends ActivityResultContract<Intent, ActivityResult> {

  @Override
  public final Intent createIntent(Context context, Intent input) {
    return input;
  }

  @Override
  public final ActivityResult parseResult(int resultCode, Intent intent) {
    return new ActivityResult(resultCode, intent);
  }
}

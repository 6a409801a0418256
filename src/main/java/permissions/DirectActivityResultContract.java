package permissions;

import android.content.Intent;

import contract.ResultContract;

/**
 * Passes the intent and result code through together, without parsing either.
 */
public final class DirectActivityResultContract extends ResultContract {

  public DirectActivityResultContract() {
    super(0);
  }

  @Override
  public final Object parseResult(Intent intent, int resultCode) {
    return new androidx.activity.result.a_2(intent, resultCode);
  }
}

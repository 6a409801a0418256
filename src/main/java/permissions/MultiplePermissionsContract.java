/*
 * Requests several runtime permissions at once through an intent carrying the androidx
 * permission-request action and extras, then turns the returned grant codes into a map from
 * permission name to whether it was granted. parseResult reads the names and grant results back,
 * pairs them by position and builds the map.
 */
package permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.activity.result.contract.ActivityResultContract;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class MultiplePermissionsContract extends ActivityResultContract<String[], Map<String, Boolean>> {

  @Override
  public final Intent createIntent(Context context, String[] input) {
    return new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
        .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input);
  }

  @Override
  public final Map<String, Boolean> parseResult(int resultCode, Intent intent) {
    // Returned as is when the result is not OK, the intent is null, or either array extra is
    // missing.
    Map<String, Boolean> map = MapsKt.emptyMap();
    if ((resultCode == Activity.RESULT_OK) && (intent != null)) {
      final String[] stringArrayExtra = intent
          .getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
      int[] intArrayExtra = intent
          .getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
      if ((intArrayExtra == null) || (stringArrayExtra == null))
        return map;

      List<Boolean> listOfBoolean = new ArrayList(intArrayExtra.length);
      int length = intArrayExtra.length;

      for(int i = 0; i < length; ++i) {
        int grantResult = intArrayExtra[i];
        listOfBoolean.add(grantResult == PackageManager.PERMISSION_GRANTED);
      }

      List<String> listOfString = new ArrayList();
      int length_stringArrayExtra = stringArrayExtra.length;

      // Null names are dropped before pairing, which shifts later names against the grant list:
      // names [A, null, B] with grants [granted, denied, granted] pair as A to true and B to
      // false.
      for(int i = 0; i < length_stringArrayExtra; ++i) {
        String element = stringArrayExtra[i];
        if (element != null) {
          listOfString.add(element);
        }
      }

      Iterator iter1 = listOfString.iterator();
      Iterator iter2 = listOfBoolean.iterator();

      List<Pair<String, Boolean>> listOfPairs = new ArrayList(Math.min(CollectionsKt.collectionSizeOrDefault(listOfString, 10),
          CollectionsKt.collectionSizeOrDefault(listOfBoolean, 10)));

      {
        // Pairing stops at the shorter list, so surplus names or grant results stay out of the
        // map.
        while(iter1.hasNext() && iter2.hasNext()) {
          Pair item = new Pair(iter1.next(), iter2.next());
          listOfPairs.add(item);
        }
      }

      // A name that appears twice keeps the value of its last pair.
      return MapsKt.toMap(listOfPairs);
    } else {
      return map;
    }
  }
}

package permissions;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import collect.CollectionSizes;
import collect.EmptyEntries;
import collect.MapConversions;

import contract.ResultContract;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import tuple.Couple;

/**
 * Turns a permission request result into a map from each permission name to whether it was
 * granted.
 */
public final class MultiplePermissionsContract extends ResultContract {

  public MultiplePermissionsContract() {
    super(0);
  }

  @Override
  public final Object parseResult(Intent intent, int resultCode) {
    Map map = EmptyEntries.INSTANCE;
    // A non-OK result, a null intent or either missing array yields the empty map.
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

      // Null names are dropped before pairing.
      for(int i = 0; i < length_stringArrayExtra; ++i) {
        String element = (String) stringArrayExtra[i];
        if (element != null) {
          listOfString.add(element);
        }
      }

      Iterator iter1 = listOfString.iterator();
      Iterator iter2 = listOfBoolean.iterator();

      List<Couple> listOfMaps = new ArrayList(Math.min(CollectionSizes.sizeOrDefault(listOfString),
          CollectionSizes.sizeOrDefault(listOfBoolean)));

      {
        // Pairs are made by position and stop at the shorter list. For example, 3 names and 2
        // results give 2 entries.
        while(iter1.hasNext() && iter2.hasNext()) {
          Couple item = (Couple) (new Couple(iter1.next(), iter2.next()));
          listOfMaps.add(item);
        }
      }

      return MapConversions.toMap(listOfMaps);
    } else {
      return map;
    }
  }
}

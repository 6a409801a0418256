#!/bin/bash
# Run by Maven at generate-sources, after dependency:copy-dependencies has put every AAR in target/aars.
# 1. each AAR's classes.jar (and libs/*.jar) -> target/classes, so javac, kotlinc and surefire see them;
# 2. app res + every library's res -> Debian aapt (API 29 framework) -> target/app.ap_ (Robolectric loads it)
#    and R.java for the app package and every library package -> compiled into target/classes.
set -euo pipefail
cd "$(dirname "$0")"
FW=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f $FW ]; then
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res >/dev/null
fi
T=target
# 0. sources: src/main/java and the stand-ins in stubs/
rm -rf $T/src && mkdir -p $T/src && cp -r src/main/java/. stubs/. $T/src/
mkdir -p $T/classes/server && cp -r stubs/server/data.tsv stubs/server/pdf $T/classes/server/  # the backend stand-in's content
mkdir -p $T/classes/gateway && cp stubs/gateway/data.tsv $T/classes/gateway/  # the gateway stand-in's content
# SQLCipher's stand-in (stubs/net/zetetic) needs no native code, but the app loads "sqlcipher"
# first: an empty library of that name for this machine, on java.library.path in the tests.
mkdir -p $T/native && gcc -shared -o $T/native/libsqlcipher.so -x c /dev/null
rm -rf $T/aar $T/r && mkdir -p $T/aar $T/r $T/classes
S=() P=()
for f in $T/aars/*.aar; do
  d=$T/aar/$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d $T/classes; fi; done
  # the old support library's resources are all in its androidx successors (some attrs in another
  # format, which aapt refuses twice): only its R classes are made, from the androidx ones
  if [ -d "$d/res" ] && [[ $d != */com.android.support.* ]]; then S+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then P+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
done

# aapt 10 predates the aapt2-built AARs. Rewrite what it cannot read:
# -v30+ folders need framework res newer than API 29: drop them.
rm -rf $T/aar/*/res/*-v3[0-9]*
# <id/>, format= on android: attrs, percent dimens, android:lStar (API 31) in values
find $T/aar -path '*/res/values*' -name '*.xml' -exec sed -i -E \
  -e 's#<id name="([^"]*)"/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
  -e 's#<dimen name="([^"]*)">([-0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
  -e 's#<attr name="android:lStar"/>##g' {} +
# forward @id/ references and android:lStar in layouts, colors, drawables
find $T/aar -path '*/res/*' ! -path '*/res/values*' -name '*.xml' -exec sed -i -E \
  -e 's#"@id/#"@+id/#g' -e 's# android:lStar="[^"]*"##g' {} +
# <macro> (material >= 1.9): inline @macro/x references, then drop the definitions
for v in $T/aar/*/res/values/values.xml; do
  m=$(sed -n 's#.*<macro name="\([^"]*\)">\([^<]*\)</macro>.*#s|@macro/\1\\b|\2|g#p' "$v")
  if [ -n "$m" ]; then find "${v%/values/values.xml}" -name '*.xml' -exec sed -i -e "$m" -e '/<macro name=/d' {} +; fi
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I $FW -S src/main/res -A src/main/assets "${S[@]}" \
  --extra-packages "$(printf '%s\n' "${P[@]}" | sort -u | paste -sd:)" -J $T/r -F $T/app.ap_
# androidx.core >= 1.7 reads R.styleable.ColorStateListItem_android_lStar: alias it to the app-namespace lStar
sed -i -E 's#^( *)public static final int ColorStateListItem_lStar = ([0-9]+);#&\n\1public static final int ColorStateListItem_android_lStar = \2;#' \
  $(find $T/r -name R.java)
javac -nowarn -d $T/classes $(find $T/r -name R.java)

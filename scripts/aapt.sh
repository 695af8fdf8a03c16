#!/bin/bash
# Run by Maven in generate-sources (from ../shared/build-recipe): AAR classes -> target/(test-)classes; app + AAR res -> R.java + resources apk (aapt v1).
set -eu
T=$PWD/target G=$PWD/target/generated-sources/r M=src/main/AndroidManifest.xml S=() P=()
pkg() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1"; }
mkdir -p $T/classes $T/test-classes/com/android/tools $G $T/ids/values
for a in $T/aar/*/*.aar; do
  d=${a%.aar}; rm -rf $d; unzip -qo $a -d $d
  out=$T/classes; [[ $a != */test/* ]] || out=$T/test-classes
  for j in $d/classes.jar $d/libs/*.jar; do [ ! -f $j ] || unzip -qo $j -d $out; done
  [[ -d $d/res && $out == $T/classes ]] || continue
  # aapt2-only syntax in AAR values: <id .../> tags, format= on android: attrs
  find $d/res -path '*/values*/*.xml' -exec sed -i -E 's#<id name=("[^"]*") */>#<item type="id" name=\1/>#g;
    s#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
  S+=(-S $d/res) P+=($(pkg $d/AndroidManifest.xml))
done
# aapt v1 knows an id only after its @+id is seen: pre-declare all of them
{ echo '<resources>'; grep -rhoE '@\+id/\w+' src/main/res $T/aar/*/*/res | sort -u |
  sed -E 's#@\+id/(.*)#<item type="id" name="\1"/>#'; echo '</resources>'; } > $T/ids/values/ids.xml
aapt package -f -m --auto-add-overlay -M $M -A src/main/assets -S src/main/res "${S[@]}" -S $T/ids \
  -I /usr/share/android-framework-res/framework-res.apk -J $G -F $T/resources.ap_
# library R classes (absent from AARs) inherit the app's fields
A=$(pkg $M); R=$G/${A//.//}/R.java; sed -i 's/public static final class/public static class/' $R
for p in $(printf '%s\n' "${P[@]}" com.evnolia.mobile | sort -u); do mkdir -p $G/${p//.//}
  { echo "package $p; public final class R {"; sed -n "s/^ *public static class \([a-z]*\).*/public static final class \1 extends $A.R.\1 {}/p" $R; echo '}'; } > $G/${p//.//}/R.java
done
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n' \
  $T/resources.ap_ $PWD/$M $A > $T/test-classes/com/android/tools/test_config.properties

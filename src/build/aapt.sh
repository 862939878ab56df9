#!/usr/bin/env bash
# Build step, run by Maven in generate-sources after the AARs are copied to target/aar: puts each
# AAR's classes on the class path (target/classes), compiles the resources with Debian's aapt into
# target/resources.ap_ and the R sources, and writes the config that tells Robolectric where they are.
set -euo pipefail
t=target; x=$t/aar-x; gen=$t/generated-sources/r
rm -rf $x $gen; mkdir -p $x $gen $t/classes/com/android/tools
res=(); pkgs=()
for aar in $t/aar/*.aar; do
  d=$x/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d $t/classes
  done
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)
  if [ -f "$d/classes.jar" ] && grep -qa "${pkg//.//}/R\\$" <(unzip -p "$d/classes.jar"); then pkgs+=("$pkg"); fi
  [ -d "$d/res" ] || continue
  # Debian's aapt predates some of the AARs' resource syntax: each line below rewrites one form.
  rm -rf "$d"/res/*-v3[0-9]*
  sed -nE 's|.*<macro name="([^"]*)">([^<]*)</macro>.*|s#@macro/\1([<"])#\2\\1#g|p' "$d"/res/values*/*.xml > $x/macros.sed 2>/dev/null || true
  find "$d/res" -name '*.xml' -exec sed -i -E -f $x/macros.sed -e '/<macro /d' \
    -e 's|<id name="([^"]*)"\s*/>|<item type="id" name="\1"/>|g' \
    -e 's|(<attr name="android:[^"]*") format="[^"]*"|\1|g' -e 's|<attr format="[^"]*" (name="android:)|<attr \1|g' \
    -e 's|<dimen (name="[^"]*")>([0-9.]+%)</dimen>|<item type="dimen" \1>\2</item>|g' -e 's|"@id/|"@+id/|g' \
    -e 's|<attr name="android:lStar"/>|<attr name="android_lStar" format="float"/>|' {} +
  res+=(-S "$d/res")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J $gen \
  -F $t/resources.ap_ --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > $t/classes/com/android/tools/test_config.properties <<END
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=ralvivan.dhammamp3.mm
END

#!/usr/bin/env bash
# Run by Maven before compiling: unpacks the AARs that it copied to target/aar (their classes into
# target/classes), makes R for the app and for every AAR's package with Debian's aapt, and tells
# Robolectric where the manifest and the resource package are.
set -e
cd "$(dirname "$0")"
top=$PWD; out=$top/target
mkdir -p $out/classes $out/generated-sources/r $out/test-classes/com/android/tools
res=(); pkgs=()
for a in $out/aar/*.aar; do
  d=${a%.aar}; rm -rf $d; unzip -qo $a -d $d
  [ ! -f $d/classes.jar ] || unzip -qo $d/classes.jar -d $out/classes
  [ ! -d $d/res ] || res+=(-S $d/res)
  pkgs+=($(grep -o 'package="[^"]*' $d/AndroidManifest.xml | cut -d'"' -f2))
done
# Debian's aapt takes an id in values only in its own form.
find $out/aar -path '*/res/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --extra-packages $extra -I /usr/share/android-framework-res/framework-res.apk \
  -J $out/generated-sources/r -F $out/resources.apk
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=noviaprims.twice\n' \
  $top/src/main/AndroidManifest.xml $out/resources.apk > $out/test-classes/com/android/tools/test_config.properties

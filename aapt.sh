#!/bin/bash
# Unpacks the support AARs, puts their classes on the class path and links the app's resources
# with theirs into R.java (for the manifest package, the app's module packages and each AAR's
# package) and a resource APK for Robolectric.
set -e
cd "$(dirname "$0")"
T=$PWD/target; S=""
EP="com.calvera.baseresource:com.calvera.certificate:com.calvera.conference:com.calvera.doctor:com.calvera.exam:com.calvera.group:com.calvera.guide:com.calvera.home:com.calvera.knowledge:com.calvera.learning:com.calvera.school:com.calvera.setting:com.calvera.user"
for a in $T/aar/*.aar; do
  d=${a%.aar}; mkdir -p "$d"; (cd "$d" && jar xf "$a")
  [ -f "$d/classes.jar" ] && (cd $T/classes && jar xf "$d/classes.jar")
  if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then
    S="$S -S $d/res"; EP="$EP:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r --extra-packages "$EP" -F $T/resources.ap_
# Robolectric finds the resources through this file.
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.calvera.hnyf
P

#!/usr/bin/env bash
# Android resource step, run by Maven in generate-sources: unpacks the AARs that the
# dependency plugin listed, compiles resources and R with Debian's aapt, and writes
# the test config through which Robolectric finds the manifest and resources.
set -euo pipefail
T=$PWD/target A=$PWD/target/android
rm -rf "$A" && mkdir -p "$A/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
res=() pkgs=()
for f in $(tr : ' ' < "$T/aar-test"); do
  d=$A/aar/$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  out=$T/test-classes
  grep -qF "$f" "$T/aar-main" && out=$T/classes
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ ! -f "$j" ] || unzip -qo "$j" -d "$out"
  done
  [ -n "$(ls -A "$d/res" 2>/dev/null)" ] || continue
  res+=(-S "$d/res")
  pkgs+=("$(grep -o 'package="[^"]*' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
done
# aapt 1 rejects some aapt2-era library resources: patch the unpacked copies.
find "$A/aar" -path '*/res/values*' -name '*.xml' -exec sed -i \
  -e 's/<id name=/<item type="id" name=/g' \
  -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
  -e 's/\(<attr name="android:[^"]*"\) format="[^"]*"/\1/g' {} +
find "$A/aar" -path '*/res/*' ! -path '*/res/values*' -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
# The libraries' Firebase component registrars, as Gradle's manifest merger would add them.
meta=$(grep -oh 'com\.google\.firebase\.components:[^"]*' "$A"/aar/*/AndroidManifest.xml |
  sed 's/.*/<meta-data android:name="&" android:value="com.google.firebase.components.ComponentRegistrar"\/>/' | tr -d '\n')
sed "s#</application>#<service android:name=\"com.google.firebase.components.ComponentDiscoveryService\" android:exported=\"false\">$meta</service></application>#" \
  src/main/AndroidManifest.xml > "$A/AndroidManifest.xml"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$A/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  -J "$T/generated-sources/r" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$A/resources.ap_"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.calteto.deepgalidesawar\n' \
  "$A/AndroidManifest.xml" "$A/resources.ap_" > "$T/test-classes/com/android/tools/test_config.properties"

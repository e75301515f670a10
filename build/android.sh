#!/usr/bin/env bash
# Android part of the Maven build (run by exec-maven-plugin in generate-sources):
# unpacks the resolved AARs, puts their classes on the class path (target/classes, test-only ones
# in target/test-classes), compiles the resources with Debian's aapt into R.java and a resource
# APK, compiles R, and writes the test config that tells Robolectric where manifest and resources are.
set -euo pipefail
T=$1                       # target directory
FRAMEWORK=$2               # framework-res.apk
cd "$T/.."
A=$T/aar
mkdir -p "$A" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

aars() { tr ':' '\n' < "$1" | grep '\.aar$' || true; }
aars "$T/aar-compile.txt" > "$T/aar-compile.lst"
aars "$T/aar-test.txt" | grep -vxF -f "$T/aar-compile.lst" > "$T/aar-test.lst" || true

remap=$(tr ':' '\n' < "$T/aar-test.txt" | grep -E '/org/ow2/asm/asm(-commons)?/' | paste -sd:)

unpack_classes() { # aar-dir, destination
  for jar in "$1"/classes.jar "$1"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -qqo "$jar" -d "$2"
  done
  rm -rf "$2/META-INF/MANIFEST.MF" "$2/META-INF/versions" "$2/module-info.class"
}

RES=() PKGS=()
while read -r aar; do
  d=$A/$(basename "$aar" .aar)
  if [ ! -d "$d" ]; then
    unzip -qo "$aar" -d "$d"
    if [[ $aar == */vlayout-* ]]; then
      java -cp "$remap" build/RemapSupport.java "$d/classes.jar" "$d/classes-remapped.jar"
      mv "$d/classes-remapped.jar" "$d/classes.jar"
    fi
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*' -name '*.xml' -exec perl -0pi -e 's/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g; s/<attr format="[^"]*" name="(android:[^"]+)"/<attr name="$1"/g; s/(<attr name="android:[^"]+")\s+format="[^"]*"/$1/g' {} +
      find "$d/res" -name '*.xml' ! -path '*/values*' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
    fi
  fi
  [ -f "$d/.unpacked" ] || { unpack_classes "$d" "$T/classes"; touch "$d/.unpacked"; }
  [ -d "$d/res" ] && RES+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    PKGS+=("$(perl -ne 'print $1 if /package="([^"]+)"/' "$d/AndroidManifest.xml")")
  fi
done < "$T/aar-compile.lst"

while read -r aar; do
  [ -n "$aar" ] || continue
  d=$A/$(basename "$aar" .aar)
  [ -d "$d" ] || { unzip -qo "$aar" -d "$d"; unpack_classes "$d" "$T/test-classes"; }
done < "$T/aar-test.lst"

rm -rf "$T/generated-sources/r"/*
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" -F "$T/resources.ap_"

# Ids are inlined: when the app's R changes, its compiled classes must be rebuilt.
sum=$(md5sum < "$T/generated-sources/r/com/torvanex/receipt/R.java")
if [ "$sum" != "$(cat "$T/r.sum" 2>/dev/null)" ]; then
  rm -rf "$T/classes/com/torvanex"
  find "$T/generated-sources/r" -name R.java > "$T/r-sources.lst"
  javac -nowarn -encoding UTF-8 -d "$T/classes" @"$T/r-sources.lst"
  echo "$sum" > "$T/r.sum"
fi

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.torvanex.receipt
EOF

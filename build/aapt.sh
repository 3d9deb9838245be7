#!/bin/bash
# Run by the pom at generate-sources, after the AARs are copied to target/aar-files.
# Unpacks each into target/aar/<artifact>, mends the AARs' resources that aapt v1 rejects, makes R and the resource table with Debian's aapt,
# and puts each AAR's classes on the class path (test-only AARs in target/test-libs, on the test class path).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar $T/generated-sources/r $T/classes $T/test-libs $T/res
res_args=() packages=()
for file in $T/aar-files/*.aar; do
  name=$(basename "$file" .aar) aar=$T/aar/$(basename "$file" .aar)
  [ -d "$aar" ] || unzip -qo "$file" -d "$aar"
  case "$name" in monitor|espresso-idling-resource) dest=$T/test-libs; test=1 ;; *) dest=$T/classes; test=0 ;; esac
  if [ ! -f "$aar/.unpacked" ]; then
    [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$dest" -x 'META-INF/*'
    for jar in "$aar"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$dest" -x 'META-INF/*'; done
    if [ -d "$aar/res" ]; then
      find "$aar/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's/<id name="([^"]*)"\s*\/>/<item type="id" name="\1"\/>/g' \
        -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' \
        -e 's/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="\1"/g' {} +
      find "$aar/res" -path '*/layout*/*.xml' -exec sed -i -e 's/="@id\//="@+id\//g' {} +
    fi
    touch "$aar/.unpacked"
  fi
  if [ $test = 0 ] && [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res_args+=(-S "$aar/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I $FRAMEWORK -J $T/generated-sources/r -F $T/res/resources.ap_ --extra-packages "$extra"

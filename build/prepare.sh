#!/usr/bin/env bash
# Unpacks the AAR dependencies onto Maven's class paths and makes R with Debian's aapt.
# Called by pom.xml (exec-maven-plugin, phase generate-sources): prepare.sh TARGET_DIR FRAMEWORK_RES_APK
set -euo pipefail
target=$1; framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/aapt"

unpack() { # $1 = aar folder, $2 = class folder
  for aar in "$target/aar/$1"/*.aar; do
    [ -e "$aar" ] || continue
    dir="$target/aar-x/$(basename "$aar" .aar)"
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir"
      (cd "$dir" && jar xf "$aar")
    fi
    for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -e "$j" ] || continue
      stamp="$target/aar-x/.$(basename "$dir")-$(basename "$j").$1"
      [ -e "$stamp" ] && continue
      (cd "$target/$2" && jar xf "$j" && rm -rf META-INF/MANIFEST.MF)
      touch "$stamp"
    done
  done
}
unpack main classes
unpack test test-classes

# Resources: the app's first so it wins; AndroidX AARs redeclare support attributes, so their res stays out.
res_args=(-S "$base/src/main/res")
packages=()
for dir in "$target"/aar-x/*/; do
  name=$(basename "$dir")
  case "$name" in androidx.*|*test*|*monitor*) continue;; esac
  [ -f "$dir/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] || continue
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  [ -f "$dir/R.txt" ] && [ -s "$dir/R.txt" ] && packages+=("$pkg")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" "${res_args[@]}" \
  $( [ -d "$base/src/main/assets" ] && echo -A "$base/src/main/assets") \
  -J "$target/generated-sources/aapt" -F "$target/resources.ap_" \
  ${extra:+--extra-packages "$extra"}

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=it.evvibex.mario
PROPS

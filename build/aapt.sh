#!/usr/bin/env bash
# unpack: unzips each AAR that Maven copied into aar-files/ into aars/<name>/.
# link: links the app's resources with those of every unpacked AAR: writes each R.java into
# generated-sources/r, the resource apk Robolectric loads, and its test_config.properties.
set -euo pipefail
step=$1; out=$2
root=$(cd "$(dirname "$0")/.." && pwd)
if [ "$step" = unpack ]; then
  for f in "$out"/aar-files/*.aar; do
    d="$out/aars/$(basename "$f" .aar)"
    [ -d "$d" ] || { mkdir -p "$d" && (cd "$d" && jar xf "$f"); }
  done
  exit 0
fi
framework=$3
args=() pkgs=()
# stubs/aar/*: the res of libraries that have stand-ins in stubs/java (the AAR is not served)
for d in "$out"/aars/*/ "$root"/stubs/aar/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  args+=(-S "$d/res"); pkgs+=("$pkg")
done
mkdir -p "$out/generated-sources/r" "$out/test-classes/com/android/tools"
extra=$(IFS=:; echo "${pkgs[*]}")
[ -d "$root/src/main/assets" ] && args+=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${args[@]}" \
  -I "$framework" --extra-packages "$extra" \
  -J "$out/generated-sources/r" -F "$out/resources.apk"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_resources=$root/src/main/res
android_merged_assets=$root/src/main/assets
android_resource_apk=$out/resources.apk
android_custom_package=com.ixveno.njtapp
PROPS

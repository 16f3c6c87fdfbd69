#!/usr/bin/env bash
# Android build steps that Maven has no plugin for: the classes of every unpacked AAR go
# into target/classes, and aapt links src/main/res with every AAR's res into R classes
# (the app's, one per library package, and butterknife.R) and app.ap_ for Robolectric.
set -euo pipefail
base=$1 target=$2 framework=$3
mkdir -p "$target/classes" "$target/generated-sources/r"
res=() packages=(butterknife)
for file in "$target"/aar/*.aar; do
  name=$(basename "$file" .aar) aar="$target/aar/$(basename "$file" .aar)"
  [ -d "$aar" ] || unzip -qo "$file" -d "$aar"
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$target/classes"
  for lib in "$aar"/libs/*.jar; do [ -f "$lib" ] && unzip -qo "$lib" -d "$target/classes"; done
  # constraintlayout's res re-declares android:alpha, which aapt 1 rejects; its classes link without it.
  if [ -d "$aar/res" ] && [ "$name" != constraintlayout ]; then res+=(-S "$aar/res"); fi
  if [ -f "$aar/AndroidManifest.xml" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done
rm -rf "$target/classes/META-INF"
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" "${assets[@]}" \
  -I "$framework" -J "$target/generated-sources/r" -F "$target/app.ap_" --extra-packages "$extra"

#!/usr/bin/env bash
# Puts the unpacked AARs' classes on the class path and makes R and resources.ap_ with Debian's aapt.
set -euo pipefail
T=$1
cd "$(dirname "$0")"
mkdir -p "$T/aars" "$T/classes" "$T/test-classes" "$T/generated-sources/r" "$T/merged-assets"
res_args=() pkgs=()
for f in "$T"/aar-files/*.aar; do
  d="$T/aars/$(basename "$f" .aar)"
  [ -d "$d" ] || unzip -qo "$f" -d "$d"
done
for d in "$T"/aars/*/; do
  dest="$T/classes"
  case "$d" in */monitor-*) dest="$T/test-classes" ;; esac
  if [ ! -e "$d/.done" ]; then
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$dest"; done
    find "$d" -path '*/res/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"( )?/>#<item type="id" name="\1"/>#g' {} +
    touch "$d/.done"
  fi
  [ "$dest" = "$T/classes" ] || continue
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  [ -d "$d/assets" ] && cp -r "$d/assets/." "$T/merged-assets/"
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
[ -d src/main/assets ] && cp -r src/main/assets/. "$T/merged-assets/"
extra=$(IFS=:; echo "${pkgs[*]}"):com.engagement:com.cuckoo:com.appboy.ui:com.zalmefen.getaways
aapt package -f -m --auto-add-overlay -M "${MANIFEST:-src/main/AndroidManifest.xml}" -S src/main/res "${res_args[@]}" \
  -A "$T/merged-assets" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$extra"

#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aars, puts their classes where javac and
# surefire find them, and has aapt make R (for the app and each library package) and the
# resource APK from AndroidManifest.xml, res/, the libraries' res/ and assets/.
set -euo pipefail
target=$1
framework=$2
root=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target/aar" "$target/classes" "$target/test-classes" "$target/generated-sources/r"
res_args=(-S "$root/res")
packages=()
for aar in "$target"/aars/test/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar/$name"
  out="$target/test-classes"
  [ -f "$target/aars/main/$name.aar" ] && out="$target/classes"
  if [ ! -f "$dir/.unpacked" ]; then
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$out" -x 'META-INF/*'
    done
    touch "$dir/.unpacked"
  fi
  if [ "$out" = "$target/classes" ]; then
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$root/AndroidManifest.xml" "${res_args[@]}" \
  -A "$root/assets" -I "$framework" --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"

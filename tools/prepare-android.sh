#!/usr/bin/env bash
# Build step run by Maven in generate-sources: puts the AARs' classes on the class path and makes R
# and the resource APK with aapt (see pom.xml).
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
out=$1
framework=$2
mkdir -p "$out/classes" "$out/generated-sources/r" "$out/aar-res"
res_args=(-S "$root/src/main/res")
packages=()
for aar in "$out"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$out/aar-res/$name"
    rm -rf "$dir"
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        (cd "$out/classes" && unzip -qq -o "$dir/classes.jar")
    fi
    for jar in "$dir"/libs/*.jar; do
        [ -f "$jar" ] && (cd "$out/classes" && unzip -qq -o "$jar")
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$root/src/main/AndroidManifest.xml" \
    "${res_args[@]}" "${assets[@]}" \
    -I "$framework" \
    -J "$out/generated-sources/r" \
    -F "$out/resources.ap_" \
    --extra-packages "$extra"

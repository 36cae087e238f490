#!/bin/bash
# Run by Maven (exec:exec, generate-sources) after dependency:copy-dependencies has put every
# AAR of the build into target/aar. Usage: aapt.sh <project.build.directory>
#  1. unpacks each AAR into target/aar/<name>/ and its classes.jar into target/classes;
#  2. runs aapt (v1, Debian package `aapt`) over src/main/res and every AAR's res/:
#     R.java for the app and for each AAR package that has resources (--extra-packages, same
#     ids) into target/generated-sources/r (a file is rewritten only when it changed, so a
#     second build compiles nothing), and target/app.ap_ (binary resources, manifest, assets)
#     that Robolectric loads through com/android/tools/test_config.properties;
#  3. packs each language folder of src/main/assets/resource (one holding a BehavioralFile/) into
#     assets/resources.zip, entries relative to that folder (<LANG>/...), which MainActivity's
#     first-run install unzips into the app's resource folder when the behavioural file is absent.
set -euo pipefail
cd "$(dirname "$0")/../.."   # the project folder
target=$(realpath "$1")
framework=/usr/share/android-framework-res/framework-res.apk
unpack() {  # unpack ZIP $1 into folder $2
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else mkdir -p "$2" && (cd "$2" && jar xf "$1"); fi
}
res=() packages=()
for aar in "$target"/aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir"
  unpack "$aar" "$dir"
  unpack "$dir/classes.jar" "$target/classes"
  # androidx 1.0 resources clash with support 28 ones; their R classes still come from --extra-packages
  case "$dir" in */androidx.*) ;; *) if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi ;; esac
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
assets=(); if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
rm -rf "$target/assets" && mkdir -p "$target/assets"
languages=(); for dir in src/main/assets/resource/*/BehavioralFile; do [ -d "$dir" ] && languages+=(-C src/main/assets/resource "$(basename "$(dirname "$dir")")"); done
if [ ${#languages[@]} -gt 0 ]; then jar cMf "$target/assets/resources.zip" "${languages[@]}" && assets+=(-A "$target/assets"); fi
rm -rf "$target/aapt" && mkdir -p "$target/aapt" "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res "${res[@]}" "${assets[@]}" \
  -J "$target/aapt" -F "$target/app.ap_" \
  --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)"
cd "$target/aapt"
for f in $(find . -name R.java); do
  cmp -s "$f" "../generated-sources/r/$f" || install -D -m 644 "$f" "../generated-sources/r/$f"
done

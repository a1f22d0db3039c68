#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources) after dependency:copy-dependencies has put
#   the compile-scope AARs in target/aar-files and the test-scope ones in target/aar-test-files.
# 1. unpacks each AAR to target/aar/NAME and expands its classes.jar into target/classes
#    (test AARs: into target/test-classes), which puts them on javac's and surefire's class paths;
# 2. runs aapt on src/main/res plus every AAR's res/: R.java for the app package and for each
#    library package (--extra-packages) into target/generated-sources/r, and the binary resources
#    (with manifest and the merged assets of target/assets) into target/resources.ap_ for Robolectric.
# Usage: tools/android-prep.sh <project basedir> <build dir> <java home>
set -euo pipefail
base=$1
build=$2
java_home=${3:-${JAVA_HOME:-/usr}}
framework=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework not found: apt-get install -y android-framework-res" >&2; exit 1; }

extract() { # extract ZIP into DIR (unzip if present, else the JDK's jar tool)
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && "$java_home/bin/jar" xf "$(readlink -f "$1")"); fi
}

aar=$build/aar
rm -rf "$aar"; mkdir -p "$aar" "$build/classes" "$build/test-classes"
for f in "$build"/aar-files/*.aar; do
  name=$(basename "$f" .aar)
  extract "$f" "$aar/$name"
  if [ -f "$aar/$name/classes.jar" ]; then extract "$aar/$name/classes.jar" "$build/classes"; fi
  for j in "$aar/$name"/libs/*.jar; do [ -f "$j" ] && extract "$j" "$build/classes"; done
done
for f in "$build"/aar-test-files/*.aar; do
  [ -e "$f" ] || continue
  name=$(basename "$f" .aar)
  extract "$f" "$build/aar-test/$name"
  if [ -f "$build/aar-test/$name/classes.jar" ]; then extract "$build/aar-test/$name/classes.jar" "$build/test-classes"; fi
done
rm -rf "$build/classes/META-INF" "$build/test-classes/META-INF"

gen=$build/generated-sources/r
rm -rf "$gen" "$build/assets"; mkdir -p "$gen" "$build/assets"
res=(-S "$base/src/main/res")   # first -S wins: the app's resources override the libraries'
pkgs=()
for d in "$aar"/*/; do
  d=${d%/}
  has_res=false
  if [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f -print -quit)" ]; then
    res+=(-S "$d/res"); has_res=true
  fi
  # an R class for its package when it has resources or sees some (non-empty R.txt)
  if $has_res || [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
  if [ -d "$d/assets" ]; then cp -r "$d/assets/." "$build/assets/"; fi
done
if [ -d "$base/src/main/assets" ]; then cp -r "$base/src/main/assets/." "$build/assets/"; fi   # the app's win
extra=$(printf "%s\n" "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I "$framework" \
  "${res[@]}" -A "$build/assets" \
  --extra-packages "$extra" \
  -J "$gen" \
  -F "$build/resources.ap_"

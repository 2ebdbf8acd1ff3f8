#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin
# has copied every AAR to target/aar/main/*.aar (compile+runtime scope) and target/aar/test/*.aar (test only).
#  1. unzips each AAR under target/aar/x/ and extracts its classes.jar (and libs/*.jar) into
#     target/classes, so javac and surefire see them (test-only AARs: into target/test-classes)
#  2. runs Debian's aapt over the app's res + every AAR's res: R.java for the app package and for every
#     AAR package (--extra-packages), plus a resources apk (resources.arsc, binary manifest, res/, assets/)
#  3. writes com/android/tools/test_config.properties, which Robolectric reads from the test class path
set -euo pipefail
BASE=$1          # ${project.basedir}
TARGET=$2        # ${project.build.directory}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }

MANIFEST=$BASE/src/main/AndroidManifest.xml
pkg_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }   # <manifest package="...">
PKG=$(pkg_of "$MANIFEST")
GEN=$TARGET/generated-sources/aapt
CFG=$TARGET/generated-test-resources/aapt/com/android/tools
APK=$TARGET/resources.ap_
mkdir -p "$TARGET/classes" "$TARGET/test-classes" "$CFG"
rm -rf "$GEN"; mkdir -p "$GEN"

extract() {  # extract <aar dir> <class output dir>
  local d=$1 out=$2 j
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out"
  for j in "$d"/libs/*.jar; do unzip -qo "$j" -d "$out"; done
  return 0
}

unpack() {  # unpack <aar file> -> prints the folder
  local d=$TARGET/aar/x/$(basename "$1" .aar)
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$1" -d "$d"
  # aapt2-only shorthand that Debian's aapt (aapt1) rejects: <id name="x"/> -> <item type="id" name="x"/>
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*/values*' -name '*.xml' -exec \
      sed -i 's#<id name="\([^"]*\)"[^>]*/>#<item type="id" name="\1"/>#g' {} +
  fi
  echo "$d"
}

RES_ARGS=()   # the first -S wins: the app's res override the AARs' res
[ -d "$BASE/src/main/res" ] && RES_ARGS=(-S "$BASE/src/main/res")
EXTRA=(com.raltavan com.renrenix lib.res lib.module.fonts app.core.fontpack app.ads2 app.util)   # R packages the code imports
shopt -s nullglob
for aar in "$TARGET"/aar/main/*.aar; do
  d=$(unpack "$aar")
  extract "$d" "$TARGET/classes"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES_ARGS+=(-S "$d/res")
  fi
  # an R class for the AAR's package, unless its R.txt says it uses no resources
  if [ ! -f "$d/R.txt" ] || [ -s "$d/R.txt" ]; then
    p=$(pkg_of "$d/AndroidManifest.xml")
    [ -n "$p" ] && [ "$p" != "$PKG" ] && EXTRA+=("$p")
  fi
done
for aar in "$TARGET"/aar/test/*.aar; do extract "$(unpack "$aar")" "$TARGET/test-classes"; done

ASSET_ARGS=()
[ -d "$BASE/src/main/assets" ] && ASSET_ARGS=(-A "$BASE/src/main/assets")
EXTRA_ARG=()
[ ${#EXTRA[@]} -gt 0 ] && EXTRA_ARG=(--extra-packages "$(printf '%s\n' "${EXTRA[@]}" | sort -u | paste -sd:)")

aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  -I "$FRAMEWORK" -J "$GEN" "${EXTRA_ARG[@]}" -F "$APK"

cat > "$CFG/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$PKG
EOF

#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied, puts their classes on the
# class path (main AARs -> target/classes, test-only AARs -> target/test-classes),
# then runs Debian's aapt (v1) to make R.java (app + library packages) and the
# resource APK Robolectric loads.  Called by exec-maven-plugin in generate-sources.
set -euo pipefail

BASE=${1:?usage: android-res.sh <project.basedir> [build dir]}
T=${2:-$BASE/target}
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

U=$T/aar-unpacked
rm -rf "$U"
mkdir -p "$U/main" "$U/test" "$T/classes" "$T/test-classes"

# $1 = dir with *.aar, $2 = unpack dir, $3 = classes dir, $4 = dir of AARs to skip
unpack() {
  local f n d l
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    n=$(basename "$f" .aar)
    if [ -n "${4:-}" ] && [ -e "$4/$n.aar" ]; then continue; fi
    d=$2/$n
    mkdir -p "$d"
    (cd "$d" && jar xf "$f")
    if [ -f "$d/classes.jar" ]; then (cd "$3" && jar xf "$d/classes.jar"); fi
    for l in "$d"/libs/*.jar; do
      if [ -e "$l" ]; then (cd "$3" && jar xf "$l"); fi
    done
  done
  rm -f "$3/META-INF/MANIFEST.MF"
}
unpack "$T/aar/main" "$U/main" "$T/classes"
unpack "$T/aar/test" "$U/test" "$T/test-classes" "$T/aar/main"

# aapt v1 does not know the AAPT2 shorthand <id name="x"/> (lifecycle, savedstate).
{ grep -rlZ '<id ' "$U"/main/*/res/values* 2>/dev/null || true; } \
  | xargs -0 -r sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g'

RES_ARGS=()
PKGS=()
for d in "$U"/main/*; do
  [ -d "$d/res" ] && RES_ARGS+=(-S "$d/res")
  # R for every library whose R.txt is not empty: its classes use <pkg>.R
  if [ -s "$d/R.txt" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)

GEN=$T/generated-sources/r
rm -rf "$GEN"
mkdir -p "$GEN"
set -x
"$AAPT" package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${RES_ARGS[@]}" \
  -A "$BASE/src/main/assets" \
  -I "$FRAMEWORK_RES" \
  --extra-packages "$EXTRA" \
  -J "$GEN" \
  -F "$T/resources.ap_"
set +x
